/*
 * Checks the follow service against the database within the Spring context. @Transactional rolls
 * back each test, so rows saved in one test do not reach the next. The follower is never passed
 * in: signIn puts an operator id on the session and the service reads it from there, so each save
 * or delete acts as the last operator signed in. Results are compared as sorted custId:type:id
 * strings, so the database's row order does not matter.
 */
package com.ai.bss.customer.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.dto.CustomerFollowDto;
import com.ai.bss.customer.model.CustomerFollow;
import com.ai.bss.customer.service.CustomerFollowService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class CustomerFollowServiceImplTest {
    @Autowired
    CustomerFollowService customerFollowService;

    private static CustomerFollowDto dto(String type, Long id) {
        CustomerFollowDto dto = new CustomerFollowDto();
        dto.setFollowObjectType(type);
        dto.setFollowObjectId(id);
        return dto;
    }

    private static void signIn(String operatorId) {
        // The operator set here stays in effect for later calls in the same test until the next
        // signIn; several tests save or delete without signing in again.
        SessionManager.getInstance().getSession().getSessionContext().setOperatorId(operatorId);
    }

    private static List<String> follows(List<CustomerFollow> list) {
        // For example, operator 1 following PRODUCT 10 gives "1:PRODUCT:10"; sorting makes the
        // comparison independent of row order.
        return list.stream().map(f -> f.getCustId() + ":" + f.getFollowObjectType() + ":" + f.getFollowObjectId())
                .sorted().collect(Collectors.toList());
    }

    private void follow(String operatorId, String type, long id) {
        signIn(operatorId);
        customerFollowService.saveCustomerFollow(dto(type, id));
    }

    @Test
    void savingTheSamePairAgainKeepsOneRow() {
        follow("1", "PRODUCT", 10);
        // Still signed in as 1, saving the same pair again returns a row whose opId is 1. The list
        // below shows it is the existing row, not a second one.
        CustomerFollow again = customerFollowService.saveCustomerFollow(dto("PRODUCT", 10L));
        assertEquals("1", again.getOpId());
        assertEquals(List.of("1:PRODUCT:10"), follows(customerFollowService.findCustomerFollowsByCustId(null)));
    }

    @Test
    void deleteRemovesOnlyThatFollowOfTheOperator() {
        follow("2", "PRODUCT", 10);
        follow("1", "PRODUCT", 10);
        follow("1", "DEVICE", 20);
        // Operator 1 is the last signed in, so only its PRODUCT 10 goes and operator 2's follow of
        // the same object stays. Deleting PRODUCT 99, which was never followed, passes without
        // error.
        customerFollowService.deleteCustomerFollow(dto("PRODUCT", 10L));
        customerFollowService.deleteCustomerFollow(dto("PRODUCT", 99L));
        assertEquals(List.of("1:DEVICE:20"), follows(customerFollowService.findCustomerFollowsByCustId(null)));
        // The by-object lookup is not limited to the signed-in operator, so it still finds
        // operator 2's row.
        assertEquals(List.of("2:PRODUCT:10"), follows(customerFollowService.findCustomerFollowsByFollowObjectTypeAndFollowObjectId("PRODUCT", 10L)));
    }

    @Test
    void findsTheOperatorsFollowsAllOrOfOneType() {
        follow("2", "PRODUCT", 11);
        follow("1", "PRODUCT", 10);
        follow("1", "DEVICE", 20);
        // Operator 2's PRODUCT 11 is missing from both lists, so both finders are limited to
        // operator 1, the last signed in.
        assertEquals(List.of("1:DEVICE:20", "1:PRODUCT:10"), follows(customerFollowService.findCustomerFollowsByCustId(null)));
        assertEquals(List.of("1:PRODUCT:10"), follows(customerFollowService.findCustomerFollowsByFollowObjectType("PRODUCT")));
    }

    @Test
    void findsEveryFollowerOfOneObject() {
        follow("1", "PRODUCT", 10);
        follow("2", "PRODUCT", 10);
        follow("2", "PRODUCT", 11);
        follow("2", "DEVICE", 10);
        // Only PRODUCT 10 matches: operator 2's PRODUCT 11 differs by id, and DEVICE 10 differs by
        // type.
        assertEquals(List.of("1:PRODUCT:10", "2:PRODUCT:10"),
                follows(customerFollowService.findCustomerFollowsByFollowObjectTypeAndFollowObjectId("PRODUCT", 10L)));
    }

    @Test
    void aFollowWithoutTypeOrIdIsRefused() {
        signIn("1");
        // An empty type on save and a null id on delete each throw a BaseException with a message
        // of its own.
        assertEquals("关注对象类型错误", assertThrows(BaseException.class,
                () -> customerFollowService.saveCustomerFollow(dto("", 10L))).getMessage());
        assertEquals("关注对象参数错误", assertThrows(BaseException.class,
                () -> customerFollowService.deleteCustomerFollow(dto("PRODUCT", null))).getMessage());
    }
}
