/*
 * Server config for form-encoded requests: getBodyType returns FORM, and getHost reads
 * AppConfig.getServerUrl() on every call.
 */
package net.sydalor;

import app.shipping.AppConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class FormHttpConfig implements IRequestServer {
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {
        return AppConfig.getServerUrl();
    }
}
