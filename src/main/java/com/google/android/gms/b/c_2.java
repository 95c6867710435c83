package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;

public class c_2 extends vj {
    private final wm a;

    public c_2(int i, String str, wm listener, wl errorListener) {
        super(i, str, errorListener);
        this.a = listener;
    }

    public c_2(String str, wm listener, wl errorListener) {
        // This overload passes 0 as the first argument.
        this(0, str, listener, errorListener);
    }

    @Override
    protected wk a(qw response) {
        String str;
        try {
            // If the charset name is unsupported, the body is decoded with the platform default
            // charset.
            str = new String(response.b, yy.a(response.c));
        } catch (UnsupportedEncodingException e) {
            str = new String(response.b);
        }
        return wk.a(str, yy.a(response));
    }

    @Override
    protected void a(Object o) {
        // A non-String value throws ClassCastException here.
        a((String) o);
    }

    protected void a(String str) {
        this.a.a(str);
    }
}
