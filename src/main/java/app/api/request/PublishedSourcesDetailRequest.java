package app.api.request;

import e.k.d.o.d_2;

public final class PublishedSourcesDetailRequest
        implements d_2
{
    private String publishedSourcesId;

    /**
     * Stores the ID unchecked, and an unset request carries null.
     */
    public PublishedSourcesDetailRequest setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }

    @Override
    public String getApi() {
        return "/publishedSources/getPublishedSourcesDetail";
    }
}
