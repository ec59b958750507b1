/*
 * Requests a redirect to a contract page, giving the contract id and the target page. Like the
 * other JsonHttpConfig subclasses here, it is filled through chaining setters.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.config.IRequestApi;

public final class RedirectContractPageRequest
        extends JsonHttpConfig
        implements IRequestApi
{
    // 合同id
    private String contractId;

    // 目标页面
    private String targetPage;

    public RedirectContractPageRequest setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public RedirectContractPageRequest setTargetPage(String targetPage) {
        this.targetPage = targetPage;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/user/redirectContractPage";
    }
}
