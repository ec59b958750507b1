/*
 * Builds the batch order cancel call, with one reason for every order id; callers chain the two
 * setters and then pass the object to the HTTP layer.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.config.IRequestApi;

public final class BatchCancelOrderRequest
        extends JsonHttpConfig
        implements IRequestApi
{
    // String: 订单取消理由
    private String cancelReason;

    // String[]: 需要被取消的订单 id
    private String[] orderIds;

    public BatchCancelOrderRequest setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
        return this;
    }

    /**
     * The field keeps the caller's own array, so edits to that array before sending change the
     * request.
     */
    public BatchCancelOrderRequest setOrderIds(String[] orderIds) {
        this.orderIds = orderIds;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/batchCancelOrder";
    }
}
