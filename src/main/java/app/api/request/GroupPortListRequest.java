/*
 * Asks for the port group list of one port type, along with a last update time string that the
 * caller formats.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class GroupPortListRequest
        implements IRequestApi
{
    private String lastUpdateTime;

    // String: 港组类型
    private String portType;

    /**
     * The value is stored as given; its format is neither parsed nor checked.
     */
    public GroupPortListRequest setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public GroupPortListRequest setPortType(String portType) {
        this.portType = portType;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/getGroupPortList";
    }
}
