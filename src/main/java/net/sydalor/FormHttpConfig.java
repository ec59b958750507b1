package net.sydalor;

import app.shipping.AppConfig;
import e.k.d.o.f_2;
import e.k.d.o.m_2;
import e.k.d.o.n_2;
import e.k.d.s.a_2;
import e.k.d.s.b_2;

import okhttp3.OkHttpClient;

/**
 * Matches JsonHttpConfig except that c() returns a_2.FORM.
 */
public class FormHttpConfig implements n_2 {
    @Override
    public a_2 c() {
        return a_2.FORM;
    }

    @Override
    public String d() {
        // Asked of AppConfig on every call rather than stored here.
        return AppConfig.getServerUrl();
    }

    @Override
    public b_2 a() {
        return m_2.b(this);
    }

    @Override
    public long b() {
        return m_2.c(this);
    }

    @Override
    public OkHttpClient e() {
        return f_2.a(this);
    }
}
