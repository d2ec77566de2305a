/*
 * Declares saving, deleting and finding follows; save and delete name only the followed object,
 * and the tests show the follower taken from the session.
 */
package com.ai.bss.customer.service;

import com.ai.bss.customer.dto.CustomerFollowDto;
import com.ai.bss.customer.model.CustomerFollow;

import java.util.List;

public interface CustomerFollowService {
    CustomerFollow saveCustomerFollow(CustomerFollowDto customerFollowDto);

    void deleteCustomerFollow(CustomerFollowDto customerFollowDto);

    /**
     * In the tests a null customer id, and likewise a search by type, gives only the signed-in
     * operator's follows.
     */
    List<CustomerFollow> findCustomerFollowsByCustId(Long customerId);

    List<CustomerFollow> findCustomerFollowsByFollowObjectType(String followObjectType);

    List<CustomerFollow> findCustomerFollowsByFollowObjectTypeAndFollowObjectId(String followObjectType, Long followObjectId);
}
