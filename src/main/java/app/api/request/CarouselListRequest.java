/*
 * Carries no parameters; it only names the carousel list endpoint.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class CarouselListRequest
        implements IRequestApi
{
    @Override
    public String getApi() {
        return "/websitePublic/getCarouselList";
    }
}
