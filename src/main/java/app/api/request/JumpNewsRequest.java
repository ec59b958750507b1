/*
 * Names one news item by its String id for the jumpNews call, through a setter that returns this.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class JumpNewsRequest
        implements IRequestApi
{
    // String: 新闻 ID
    private String id;

    public JumpNewsRequest setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/tool/jumpNews";
    }
}
