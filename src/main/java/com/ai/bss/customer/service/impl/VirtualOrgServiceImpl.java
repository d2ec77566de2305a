/*
 * Forwards virtual organization queries, creates, updates and deletes to remote HTTP endpoints
 * whose URLs come from configuration. Each public method builds a form map and passes it, with the
 * caller's header map, to doInterface. doInterface posts the form and throws BaseException for an
 * empty reply, a null parse result or a CODE other than "0". Otherwise it returns the raw reply
 * text.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.service.VirtualOrgService;
import com.ai.bss.infrastructure.util.HttpServiceUtil;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VirtualOrgServiceImpl implements VirtualOrgService {
	private static final Logger log = LoggerFactory.getLogger(VirtualOrgServiceImpl.class);

	/**
	 * Each URL defaults to the literal text Empty when its property is missing, rather than
	 * failing at startup.
	 */
	@Value("${query.virtual.org:Empty}")
	private String queryVirtualOrg;

	@Value("${create.virtual.org:Empty}")
	private String createVirtualOrg;

	@Value("${delete.virtual.org:Empty}")
	private String deleteVirtualOrg;

	@Value("${update.virtual.org:Empty}")
	private String updateVirtualOrg;

	@Value("${create.employee:Empty}")
	private String createEmployee;

	@Value("${delete.employee:Empty}")
	private String deleteEmployee;

	@Value("${update.employee:Empty}")
	private String updateEmployee;

	@Value("${query.employee:Empty}")
	private String queryEmployee;

	@Value("${query.relation.employee.list:Empty}")
	private String queryRelationEmployeeList;

	@Value("${query.available.role.list:Empty}")
	private String queryAvailableRoleList;

	@Value("${delete.user.virtual.org:Empty}")
	private String deleteUserVirtualOrg;

	@Value("${add.user.virtual.org:Empty}")
	private String addUserVirtualOrg;

	/**
	 * Posts data as UTF-8 with headerMap and returns the body only when it is non-empty, parses to
	 * a JSON object and carries CODE "0". For example, {"CODE":"1","MESSAGE":"x"} throws with
	 * message x.
	 */
	private String doInterface(String url , Map data ,Map headerMap){
		String resultStr = "";
		try {
			resultStr = HttpServiceUtil.sendPost(url, data, Charset.forName("UTF-8"),headerMap);
			log.error("############################ resultStr====" + resultStr);
			if(StringUtils.isEmpty(resultStr)){
				throw new BaseException("10001", "服务异常");
			}
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			if(resultJson == null){
				throw new BaseException("10001", "服务异常");
			}
			String code = resultJson.getString("CODE");
			if (!"0".equals(code == null ? "" : code)) {
				throw new BaseException("10001", resultJson.getString("MESSAGE"));
			}
		} catch (BaseException e) {
			// Rewrapping keeps the message but forces code 10001; other exception types, such as a
			// JSON parse error, are not caught here.
			throw new BaseException("10001", e.getMessage());
		}
		return resultStr;
	}
	/**
	 * Form key under which each write operation names its validator class.
	 */
	String validation_method = "validation_method" ;



	/**
	 * 查询虚拟机构列表
	 */
	@Override
	public String findVirtualOrg(String order_by,String condition,Map headerMap) {
		// Blank filters are left out of the form rather than sent empty.
		Map<String, String> data = new HashMap<String, String>(2);
		if (!StringUtils.isEmpty(order_by)) {
			data.put("order_by", order_by);
		}
		if (!StringUtils.isEmpty(condition)) {
			data.put("condition", condition);
		}
		 return doInterface(queryVirtualOrg,data,headerMap);
	}

	/**
	 * 创建虚拟机构
	 */
	@Override
	public String createVirtualOrg(Map headerMap, String ins_value) {
		Map<String, String> data = new HashMap<String, String>(2);
		// The validator and init values are fixed class names sent as plain form values; only
		// ins_value comes from the caller.
		data.put(validation_method, "com.wframe.usermanager.services.valid.VirtualOrganizeCreateValidator");
		data.put("init_method", "com.wframe.usermanager.services.impl.GenerateCodeCommon");
		data.put("ins_value", ins_value);
		return doInterface(createVirtualOrg,data,headerMap);
	}

	/**
	 * 修改虚拟机构
	 */
	@Override
	public String updateVirtualOrg(String bo, String bc , String condition,String upd_value ,Map headerMap) {
		Map<String, String> data = new HashMap<String, String>(2);
		data.put(validation_method, "com.wframe.usermanager.services.valid.VirtualOrganizeUpdateValidator");
		// All four values are put even when null, unlike the query method, which drops blanks.
		data.put("bo", bo);
		data.put("bc", bc);
		data.put("upd_value", upd_value);
		data.put("condition", condition);
		return doInterface(updateVirtualOrg,data,headerMap);
	}

	/**
	 * 删除虚拟机构
	 */
	@Override
	public String deleteVirtualOrg(String condition ,Map headerMap) {
		Map<String, String> data = new HashMap<String, String>(2);
		data.put(validation_method, "com.wframe.usermanager.services.valid.VirtualOrganizeDeleteValidator");
		data.put("condition", condition);
		return doInterface(deleteVirtualOrg,data,headerMap);
	}
}
