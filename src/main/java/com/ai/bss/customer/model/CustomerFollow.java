/*
 * JPA entity for one follow. opId and custId record who follows, and followObjectType with
 * followObjectId record what is followed. In the service tests custId shows as the signed-in
 * operator's id, and saving the same object twice leaves a single row.
 */
package com.ai.bss.customer.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CustomerFollow {
    /**
     * The database assigns the key through an identity column on insert. With no setter, id stays
     * null until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String opId;
    private Long custId;
    private String followObjectType;
    private Long followObjectId;

    public Long getId() {
        return id;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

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
