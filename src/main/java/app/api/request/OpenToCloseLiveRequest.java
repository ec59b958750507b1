/*
 * Switches a live stream, named by its id, for a user, with type giving the numeric state. It
 * implements IRequestType to choose the body format.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class OpenToCloseLiveRequest
        implements IRequestApi, IRequestType
{
    // String: ID
    private String id;

    // int: 状态
    private int type;

    // String: 用户id
    private String user_id;

    /**
     * Returning JSON makes the three fields go out as a JSON body instead of as form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public OpenToCloseLiveRequest setId(String id) {
        this.id = id;
        return this;
    }

    public OpenToCloseLiveRequest setType(int type) {
        this.type = type;
        return this;
    }

    public OpenToCloseLiveRequest setUserId(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/live/openToCloseLive";
    }
}
