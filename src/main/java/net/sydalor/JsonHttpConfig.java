/*
 * Server config that request classes extend to get JSON bodies: getBodyType returns JSON, and
 * getHost reads AppConfig.getServerUrl() on each call.
 */
package net.sydalor;

import app.shipping.AppConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class JsonHttpConfig implements IRequestServer {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    @Override
    public String getHost() {
        return AppConfig.getServerUrl();
    }
}
