package app.api.request;

import app.quamedor.model.ShipExceptionInfo;
import e.k.d.o.d_2;
import e.k.d.o.o_2;
import e.k.d.s.a_2;

public final class ShipExceptionReportRequest
        implements d_2, o_2
{
    private ShipExceptionInfo exception;

    @Override
    public a_2 c() {
        return a_2.JSON;
    }

    /**
     * Keeps the given ShipExceptionInfo reference, so later changes to that object show up in this
     * request.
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
