/*
 * Spring Data derives each query from its method name, matching rows on the fields joined by And.
 * The single-result finder returns null when no row matches and throws if more than one row
 * matches a type, object and customer.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.CustomerFollow;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CustomerFollowRepository extends JpaRepository<CustomerFollow, Long> {
    CustomerFollow findCustomerFollowsByFollowObjectTypeAndFollowObjectIdAndCustId(String followObjectType, Long followObjectId, Long custId);

    List<CustomerFollow> findCustomerFollowsByCustId(Long custId);

    List<CustomerFollow> findCustomerFollowsByFollowObjectTypeAndCustId(String followObjectType, Long custId);

    List<CustomerFollow> findCustomerFollowsByFollowObjectTypeAndFollowObjectId(String followObjectType, Long followObjectId);
}
