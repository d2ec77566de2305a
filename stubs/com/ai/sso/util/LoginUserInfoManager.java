// Plain stand-in for the maker's SSO client (com.ai.sso), a sign-in service that is not rebuilt here:
// the signed-in user comes as JSON in the request's "user-info" header.
package com.ai.sso.util;

import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;

public class LoginUserInfoManager {
    public static JSONObject getUserInfo(HttpServletRequest request) {
        return JSONObject.parseObject(request.getHeader("user-info"));
    }
}
