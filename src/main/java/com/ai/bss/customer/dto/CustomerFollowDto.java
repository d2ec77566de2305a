/*
 * Carries the object a caller follows or unfollows, as a type and an id, but no follower. In the
 * service tests the operator comes from the session, an empty type is refused on save and a null
 * id on delete.
 */
package com.ai.bss.customer.dto;

public class CustomerFollowDto {
    private String followObjectType;
    private Long followObjectId;

    public String getFollowObjectType() {
        return followObjectType;
    }

    public void setFollowObjectType(String followObjectType) {
        this.followObjectType = followObjectType;
    }

    public Long getFollowObjectId() {
        return followObjectId;
    }

    public void setFollowObjectId(Long followObjectId) {
        this.followObjectId = followObjectId;
    }
}
