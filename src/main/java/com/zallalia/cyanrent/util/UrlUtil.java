package com.zallalia.cyanrent.util;

import cdsp.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtil {

    /**
     * The parameters as a query string that starts with "?", to go straight after a path; null
     * values are left out, and no parameters give "".
     */
    public static String encodeParams(RequestParams params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            if (entry.getValue() != null) {
                query.append(query.length() == 0 ? "?" : "&")
                        .append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
