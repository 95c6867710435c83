/*
 * A Volley request that turns the response body into a String and gives it to the success listener
 * passed in at construction. Volley calls parseNetworkResponse first, which decodes the bytes with
 * the charset named in the headers and attaches cache data. It then calls deliverResponse, which
 * casts the result and hands it on through a.
 */
package com.google.android.gms.b;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class c extends Request {
    /**
     * Request keeps only the error listener, so the success listener is stored here for a to call.
     */
    private final Response.Listener listener;

    public c(int i, String str, Response.Listener listener, Response.ErrorListener errorListener) {
        super(i, str, errorListener);
        this.listener = listener;
    }

    public c(String str, Response.Listener listener, Response.ErrorListener errorListener) {
        // This overload passes 0 as the first argument.
        this(0, str, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String str;
        try {
            // If the charset name is unsupported, the body is decoded with the platform default
            // charset.
            str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            str = new String(response.data);
        }
        // The cache entry is parsed from the same response's headers, so Volley can cache the
        // decoded String.
        return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object o) {
        // A non-String value throws ClassCastException here.
        a((String) o);
    }

    /**
     * Protected, so a subclass can change what happens to the decoded body.
     */
    protected void a(String str) {
        this.listener.onResponse(str);
    }
}
