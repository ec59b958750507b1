// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
