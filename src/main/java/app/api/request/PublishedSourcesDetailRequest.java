/*
 * Fetches the detail of one published source; its only parameter is the id, set through the
 * chaining setter.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class PublishedSourcesDetailRequest
        implements IRequestApi
{
    private String publishedSourcesId;

    public PublishedSourcesDetailRequest setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }

    @Override
    public String getApi() {
        return "/publishedSources/getPublishedSourcesDetail";
    }
}
