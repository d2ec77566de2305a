// Stand-in for the maker's auth helper (com.ai.bss.iot.auth), which no registry serves.
package com.ai.bss.iot.auth.util;

import javax.servlet.http.HttpServletRequest;

public class HttpServletRequestUtils {
    public static String getSessionId(HttpServletRequest request) {
        return request.getHeader("session-id");
    }

    public static String getSign(HttpServletRequest request) {
        return request.getHeader("sign");
    }
}
