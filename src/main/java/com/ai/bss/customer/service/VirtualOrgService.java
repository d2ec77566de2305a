/*
 * Declares finding, creating, updating and deleting virtual organisations; the tests fill
 * conditions and values with JSON and read JSON back.
 */
package com.ai.bss.customer.service;

import java.util.Map;

public interface VirtualOrgService {
	String findVirtualOrg(String order_by, String condition, Map headerMap);

	String createVirtualOrg(Map headerMap, String ins_value);

	String updateVirtualOrg(String bo, String bc, String condition, String upd_value, Map headerMap);

	String deleteVirtualOrg(String condition, Map headerMap);
}
