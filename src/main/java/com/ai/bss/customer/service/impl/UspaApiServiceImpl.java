/*
 * Checks a user name and password against the remote user-auth URL set by uspa.userAuth.url. The
 * credentials go out as a UTF-8 form post with the caller's headers. The reply must be non-empty
 * JSON whose CODE is "0". Its RESULT field holds nested JSON whose CODE must equal the submitted
 * user name for the check to pass.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.dto.UserAuthDto;
import com.ai.bss.customer.service.UspaApiService;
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

/**
 * @Description: uspa实现类
 **/
@Service
public class UspaApiServiceImpl implements UspaApiService {

	private static final Logger log = LoggerFactory.getLogger(UspaApiServiceImpl.class);

    @Value("${uspa.userAuth.url:Empty}")
	private String uspaUserAuthUrl;

	@Override
	public boolean userAuth(UserAuthDto userAuthDto,Map headerMap) {
		if(userAuthDto == null|| StringUtils.isEmpty(userAuthDto.getUseName()) || StringUtils.isEmpty(userAuthDto.getPassWord())){
			throw new BaseException("参数不得为空!");
		}
		boolean resultValue = true;
		String returnStr = "";
		Map<String, String> data = new HashMap<String, String>(2);
		data.put("userCode", userAuthDto.getUseName());
		data.put("passWord", userAuthDto.getPassWord());
		String userCode = "";
		try {
			String userInfo = HttpServiceUtil.sendPost(uspaUserAuthUrl, data, Charset.forName("UTF-8"),headerMap);
			log.error("############################ login   userInfo====" + userInfo);
			if(StringUtils.isEmpty(userInfo)){
				resultValue = false;
				throw new BaseException("10001", "服务异常");
			}
			JSONObject userJson = JSONObject.parseObject(userInfo);
			if(userJson == null){
				resultValue = false;
				throw new BaseException("10001", "服务异常");
			}
			String code = userJson.getString("CODE");
			// A missing CODE is compared as an empty string, so it counts as failure and the
			// remote MESSAGE becomes the exception text.
			if (!"0".equals(code == null ? "" : code)) {
				resultValue = false;
				throw new BaseException("10001", userJson.getString("MESSAGE"));
			}
			returnStr = userJson.getString("RESULT");
			JSONObject uspaInfoJson = JSONObject.parseObject(returnStr);
			userCode = uspaInfoJson.getString("CODE");
		} catch (BaseException e) {
			// Only BaseException is caught; it is rethrown with code 10001 and the same message,
			// so callers see one error code for these remote failures.
			resultValue = false;
			throw new BaseException("10001", e.getMessage());
		}
		// False here means the service accepted the call but returned a different user code, for
		// example submitting admin and getting back guest.
		if (!userCode.equals(userAuthDto.getUseName())) {
			resultValue = false;
		}
		return resultValue;
	}

}
