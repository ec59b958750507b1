// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, "POST");
    }
}
