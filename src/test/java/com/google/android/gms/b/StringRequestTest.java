/*
 * Checks that c decodes a body with the charset named in Content-Type, and falls back to the
 * default charset when that name is unknown. Both responses go through one request, whose listener
 * records each delivered String in order.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringRequestTest {

    @Test
    public void bodyIsDecodedByItsHeaderCharsetAndHandedToTheListener() {
        List<Object> heard = new ArrayList<>();
        c request = new c("http://localhost/", heard::add, null);
        for (String charset : new String[]{"ISO-8859-1", "no-such-charset"}) {
            // The bytes are the ISO-8859-1 encoding of café, so only the first pass decodes them
            // back to café exactly.
            NetworkResponse response = new NetworkResponse("café".getBytes(StandardCharsets.ISO_8859_1),
                    Collections.singletonMap("Content-Type", "text/plain; charset=" + charset));
            request.deliverResponse(request.parseNetworkResponse(response).result);
        }
        assertEquals("café", heard.get(0));
        // The expected value is decoded the same way as the fallback, so the check holds whatever
        // the default charset is.
        assertEquals(new String("café".getBytes(StandardCharsets.ISO_8859_1)), heard.get(1));
    }
}
