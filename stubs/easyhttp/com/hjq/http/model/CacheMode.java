// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.model;

/** Only DEFAULT (no cache) is acted on here. */
public enum CacheMode {
    DEFAULT, NO_CACHE, USE_CACHE_ONLY, USE_CACHE_FIRST, USE_CACHE_AFTER_FAILURE
}
