/*
 * Checks a user's code and password with USPA; in the tests a refusal throws a BaseException.
 */
package com.ai.bss.customer.service;

import com.ai.bss.customer.dto.UserAuthDto;

import java.util.Map;

public interface UspaApiService {
	boolean userAuth(UserAuthDto userAuthDto, Map headerMap);
}
