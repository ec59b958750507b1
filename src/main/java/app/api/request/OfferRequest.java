/*
 * Places a price offer on one published source, named by its id. Both values are Strings, so the
 * price is sent exactly as the caller wrote it.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class OfferRequest
        implements IRequestApi
{
    // String: 价格
    private String price;

    // String: 货盘 id
    private String publishedSourcesId;

    public OfferRequest setPrice(String price) {
        this.price = price;
        return this;
    }

    public OfferRequest setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }

    @Override
    public String getApi() {
        return "/publishedSources/offer";
    }
}
