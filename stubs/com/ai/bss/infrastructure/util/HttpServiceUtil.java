// Stand-in for the maker's HTTP helper (com.ai.bss.infrastructure), which no registry serves.
package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.StringJoiner;

public class HttpServiceUtil {
    /** POSTs data as a form encoded in charset and answers the response body; a failed call throws. */
    public static String sendPost(String url, Map<?, ?> data, Charset charset, Map<?, ?> headerMap) {
        StringJoiner form = new StringJoiner("&");
        data.forEach((k, v) -> {
            if (v != null) {
                form.add(URLEncoder.encode(k.toString(), charset) + "=" + URLEncoder.encode(v.toString(), charset));
            }
        });
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset.name());
            if (headerMap != null) {
                headerMap.forEach((k, v) -> {
                    if (v != null) {
                        connection.setRequestProperty(k.toString(), v.toString());
                    }
                });
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("POST " + url + " failed", e);
        }
    }
}
