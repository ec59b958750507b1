/*
 * Reports one ship exception by wrapping a ShipExceptionInfo and sending it as a JSON body.
 */
package app.api.request;

import app.quamedor.model.ShipExceptionInfo;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class ShipExceptionReportRequest
        implements IRequestApi, IRequestType
{
    private ShipExceptionInfo exception;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The field keeps the caller's own object, so changes made to it before sending are included
     * in the report.
     */
    public ShipExceptionReportRequest setException(ShipExceptionInfo exception) {
        this.exception = exception;
        return this;
    }

    @Override
    public String getApi() {
        return "/websitePublic/reportShipException";
    }
}
