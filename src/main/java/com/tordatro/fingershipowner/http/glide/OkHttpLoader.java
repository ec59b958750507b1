/*
 * Lets Glide fetch URL images through the OkHttp client it is given; the loader and its Factory
 * only pass that client to Glide's OkHttp integration classes.
 */
package com.tordatro.fingershipowner.http.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.OkHttpClient;

/**
 * Loads Glide's network images through the app's OkHttp client.
 */
public final class OkHttpLoader extends OkHttpUrlLoader {

    public OkHttpLoader(OkHttpClient client) {
        super(client);
    }

    public static final class Factory extends OkHttpUrlLoader.Factory {

        public Factory(OkHttpClient client) {
            super(client);
        }
    }
}
