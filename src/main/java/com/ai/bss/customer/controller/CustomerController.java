/*
 * Serves GET /dmp/customer/findCustomerInfo, which reads the logged-in user's details from the
 * incoming request through LoginUserInfoManager and returns that JSON wrapped in a success
 * ResponseResult.
 */
package com.ai.bss.customer.controller;

import com.ai.bss.customer.service.CustomerFollowService;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.sso.util.LoginUserInfoManager;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/dmp/customer")
public class CustomerController {
    @Autowired
    CustomerFollowService customerFollowService;

    @RequestMapping(value = "findCustomerInfo", method = RequestMethod.GET)
    public ResponseResult findCustomerInfo(ServletRequest request) {
        // The cast relies on Spring MVC running in a servlet container, where every request object
        // is an HttpServletRequest; LoginUserInfoManager needs that HTTP form.
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        JSONObject userJson = LoginUserInfoManager.getUserInfo(httpServletRequest);
        return ResponseResult.sucess(userJson);
    }
}
