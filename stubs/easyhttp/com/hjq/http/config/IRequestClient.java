// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.config;

import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;

public interface IRequestClient {

    default OkHttpClient getOkHttpClient() {
        return EasyConfig.getInstance().getClient();
    }
}
