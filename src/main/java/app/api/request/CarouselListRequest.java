package app.api.request;

import e.k.d.o.d_2;

/**
 * Carries no parameters, so only the endpoint path identifies this request.
 */
public final class CarouselListRequest
        implements d_2
{
    @Override
    public String getApi() {
        return "/websitePublic/getCarouselList";
    }
}
