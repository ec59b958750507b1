/*
 * Sends a grab order for one published source, named by its id, together with the tonnage to
 * carry.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class GrabbingOrderTallyingRequest
        implements IRequestApi
{
    // String: 吨数
    private String carriageTons;

    // String: ID
    private String publishedSourcesId;

    /**
     * The tonnage is kept as text, so nothing here checks it as a number; "12.5" passes through
     * unchanged.
     */
    public GrabbingOrderTallyingRequest setCarriageTons(String carriageTons) {
        this.carriageTons = carriageTons;
        return this;
    }

    public GrabbingOrderTallyingRequest setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }

    @Override
    public String getApi() {
        return "/publishedSources/grabbingOrderTallying";
    }
}
