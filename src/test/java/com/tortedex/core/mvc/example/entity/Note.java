/*
 * Example entity with title and status columns on top of the shared base fields.
 */
package com.tortedex.core.mvc.example.entity;

import com.tortedex.core.mvc.annotation.LogicalDelete;
import com.tortedex.core.mvc.base.BaseEntity;
import com.tortedex.core.mvc.gen.Gen;

import javax.persistence.Entity;

/**
 * Example entity of a kit user: table note, logically deleted.
 */
@Entity
@LogicalDelete
public class Note extends BaseEntity {
    private String title;

    /**
     * The dict drives the options in generated forms, so status 0 shows as draft and status 1 as
     * published.
     */
    @Gen(dict = "0:draft,1:published")
    private Integer status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
