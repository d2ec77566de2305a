/*
 * Drives the application's USPA endpoints through MockMvc while a local UspaServer answers the
 * outbound calls, and calls UspaApiService directly for sign-in. The server starts while Spring
 * gathers properties, and every job URL is pointed at it. The server and the Spring context are
 * shared by all tests and nothing is cleared between them. Each test therefore works in its own
 * GROUP and filters by it, and orgs left by one test stay on the server.
 */
package com.ai.bss.customer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.dto.UserAuthDto;
import com.ai.bss.customer.service.UspaApiService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;
import uspa.UspaServer;

/** Virtual organisations and the sign-in jobs, against the USPA stand-in started in-process. */
@SpringBootTest
@AutoConfigureMockMvc
class UspaJobsTest {
    static HttpServer uspa;

    @Autowired
    MockMvc mockMvc;
    @Autowired
    UspaApiService uspaApiService;

    @DynamicPropertySource
    static void startUspa(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system pick a free port, read back below; the server accepts only the
        // one user in this map.
        uspa = UspaServer.start(0, Map.of("admin", "secret"));
        String base = "http://localhost:" + uspa.getAddress().getPort() + "/uspa/";
        // Registers query.virtual.org, create.virtual.org, update.virtual.org and
        // delete.virtual.org, each ending in virtualOrg/ plus the job, to match the server's paths
        // such as /uspa/virtualOrg/query.
        for (String job : new String[] {"query", "create", "update", "delete"}) {
            registry.add(job + ".virtual.org", () -> base + "virtualOrg/" + job);
        }
        registry.add("uspa.userAuth.url", () -> base + "userAuth");
    }

    @AfterAll
    static void stopUspa() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        uspa.stop(0);
    }

    /**
     * Sends GET /dmp/uspa/<job> with session-id and sign headers, and returns the body parsed as
     * JSON. params must come as name, value pairs, for example "condition", "{...}".
     */
    private JSONObject call(String job, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get("/dmp/uspa/" + job).header("session-id", "s1").header("sign", "x");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // If the handler throws, perform rethrows the error wrapped in a NestedServletException,
        // which the refusal test relies on.
        return JSONObject.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Creates an org through createVirtualOrg and returns RESULT, the stored org including the
     * CODE the server assigned.
     */
    private JSONObject create(String group, String name, int sort) throws Exception {
        String org = new JSONObject().fluentPut("GROUP", group).fluentPut("NAME", name).fluentPut("SORT", sort).toJSONString();
        return call("createVirtualOrg", "ins_value", org).getJSONObject("RESULT");
    }

    private String find(String condition, String... orderBy) throws Exception {
        // orderBy is optional; only its first value is used as order_by.
        JSONArray found = call("findVirtualOrg", "condition", condition, "order_by", orderBy.length > 0 ? orderBy[0] : null).getJSONArray("RESULT");
        // Joins the NAMEs of RESULT in order. For example, [{NAME:A},{NAME:B}] gives "A,B", and an
        // empty RESULT gives "".
        return String.join(",", found.stream().map(o -> ((JSONObject) o).getString("NAME")).toArray(String[]::new));
    }

    @Test
    void createdOrgsAreFoundByConditionInTheGivenOrder() throws Exception {
        assertEquals("B", create("find", "B", 2).getString("NAME"));
        create("find", "A", 1);
        create("other", "C", 0);
        // B (SORT 2) was created before A (SORT 1), and C sits in another group, so "A,B" shows
        // both the GROUP filter and ascending SORT at work.
        assertEquals("A,B", find("{\"GROUP\":\"find\"}", "SORT"));
        // A two-key condition matches only orgs equal on both keys, so only B (GROUP find, SORT 2)
        // is found.
        assertEquals("B", find("{\"GROUP\":\"find\",\"SORT\":2}"));
    }

    @Test
    void updateSetsTheNewValueOnTheMatchingOrg() throws Exception {
        // CODE is assigned by the server, so it is read back to build a condition that hits
        // exactly one org.
        String code = create("update", "old", 1).getString("CODE");
        create("update", "kept", 2);
        // The fields of upd_value are merged into the matching org: only NAME changes, and SORT 1
        // keeps it ahead of "kept".
        call("updateVirtualOrg", "condition", "{\"CODE\":\"" + code + "\"}", "upd_value", "{\"NAME\":\"new\"}");
        assertEquals("new,kept", find("{\"GROUP\":\"update\"}", "SORT"));
    }

    @Test
    void deleteRemovesTheMatchingOrg() throws Exception {
        String code = create("delete", "gone", 1).getString("CODE");
        create("delete", "kept", 2);
        // The condition names one CODE, so only "gone" is removed and "kept" remains in the group.
        call("deleteVirtualOrg", "condition", "{\"CODE\":\"" + code + "\"}");
        assertEquals("kept", find("{\"GROUP\":\"delete\"}"));
    }

    @Test
    void anEmptyOrgIsRefusedWithUspasMessage() {
        // An empty ins_value is refused by the server. The test receives a NestedServletException
        // whose cause is a BaseException carrying the server's message.
        NestedServletException e = assertThrows(NestedServletException.class, () -> call("createVirtualOrg", "ins_value", ""));
        assertEquals("ins_value is empty", ((BaseException) e.getCause()).getMessage());
    }

    @Test
    void findCustomerInfoGivesTheUserThatTheRequestCarries() throws Exception {
        // The user JSON from the user-info header comes back as data; without the header success
        // is still true and data is absent.
        mockMvc.perform(get("/dmp/customer/findCustomerInfo").header("user-info", "{\"userCode\":\"admin\"}"))
                .andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data.userCode").value("admin"));
        mockMvc.perform(get("/dmp/customer/findCustomerInfo"))
                .andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.data").doesNotExist());
    }

    private static UserAuthDto user(String name, String password) {
        UserAuthDto user = new UserAuthDto();
        user.setUseName(name);
        user.setPassWord(password);
        return user;
    }

    @Test
    void userAuthChecksTheUserWithUspa() {
        // Called directly, with no headers: the right password gives true, and a wrong one throws
        // a BaseException with the server's message.
        assertTrue(uspaApiService.userAuth(user("admin", "secret"), Map.of()));
        assertEquals("wrong user code or password",
                assertThrows(BaseException.class, () -> uspaApiService.userAuth(user("admin", "wrong"), Map.of())).getMessage());
        // An empty password is refused with its own message, distinct from the wrong-password one.
        assertEquals("参数不得为空!", assertThrows(BaseException.class, () -> uspaApiService.userAuth(user("admin", ""), Map.of())).getMessage());
    }
}
