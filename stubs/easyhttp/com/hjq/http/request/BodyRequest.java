// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.RequestBody;

/** A request with a body: the api's fields, unless a body is given. */
public abstract class BodyRequest<T extends BodyRequest<?>> extends HttpRequest<T> {

    BodyRequest(LifecycleOwner lifecycleOwner, String method) {
        super(lifecycleOwner, method);
    }

    @SuppressWarnings("unchecked")
    public T body(RequestBody body) {
        mBody = body;
        return (T) this;
    }
}
