/*
 * Exposes GET endpoints under /dmp/uspa that list, create, update and delete virtual organizations
 * by delegating to VirtualOrgService. Each handler reads the session id and sign from the incoming
 * request through HttpServletRequestUtils and puts them into a header map keyed by SESSION_ID and
 * SIGN. It passes that map, with the query values, to the service. The string each handler returns
 * is the remote service's response body, sent back unchanged.
 */
package com.ai.bss.customer.controller;

import com.ai.bss.customer.service.VirtualOrgService;
import com.ai.bss.iot.auth.util.HttpServletRequestUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/dmp/uspa")
public class VirtualOrgController {
  @Autowired
  VirtualOrgService virtualOrgService;

  /**
   * Both filters are optional, and the service leaves out any that is null or empty, so a bare
   * request lists with neither ordering nor condition.
   */
  @RequestMapping(value = "findVirtualOrg", method = RequestMethod.GET)
  public String findVirtualOrg(@RequestParam(required = false) String order_by ,
                               @RequestParam(required = false) String condition,
                               HttpServletRequest httpServletRequest){
    String sessionId = HttpServletRequestUtils.getSessionId(httpServletRequest);
    String sign = HttpServletRequestUtils.getSign(httpServletRequest);
    Map headerMap = new HashMap();
    headerMap.put(SESSION_ID,sessionId);
    headerMap.put(SIGN,sign);
    return virtualOrgService.findVirtualOrg(order_by,condition,headerMap);
  }

  /**
   * These are the header names under which the caller's session id and sign are forwarded. As
   * instance fields they are set at construction, before any handler runs, even though they sit
   * after the first method.
   */
  String SESSION_ID = "session-id";
  String SIGN = "sign";
  /**
   * ins_value is required, so Spring rejects a request without it before this body runs.
   */
  @RequestMapping(value = "createVirtualOrg", method = RequestMethod.GET)
  public String createVirtualOrg( @RequestParam String ins_value, HttpServletRequest httpServletRequest){
    String sessionId = HttpServletRequestUtils.getSessionId(httpServletRequest);
    String sign = HttpServletRequestUtils.getSign(httpServletRequest);
    Map headerMap = new HashMap();
    headerMap.put(SESSION_ID,sessionId);
    headerMap.put(SIGN,sign);
    return virtualOrgService.createVirtualOrg(headerMap,ins_value);
  }

  @RequestMapping(value = "updateVirtualOrg", method = RequestMethod.GET)
  public String updateVirtualOrg(
                             String bo,
                             String bc,
                             String condition,
                             String upd_value , HttpServletRequest httpServletRequest){
    String sessionId = HttpServletRequestUtils.getSessionId(httpServletRequest);
    String sign = HttpServletRequestUtils.getSign(httpServletRequest);
    Map headerMap = new HashMap();
    headerMap.put(SESSION_ID,sessionId);
    headerMap.put(SIGN,sign);
    return virtualOrgService.updateVirtualOrg(bo,bc,condition,upd_value,headerMap);
  }
  @RequestMapping(value = "deleteVirtualOrg", method = RequestMethod.GET)
  public String deleteVirtualOrg(String condition , HttpServletRequest httpServletRequest){
    String sessionId = HttpServletRequestUtils.getSessionId(httpServletRequest);
    String sign = HttpServletRequestUtils.getSign(httpServletRequest);
    Map headerMap = new HashMap();
    headerMap.put(SESSION_ID,sessionId);
    headerMap.put(SIGN,sign);
    return virtualOrgService.deleteVirtualOrg(condition,headerMap);
  }
}
