/*
 * Minimal entity with one name column. The tests use it to show BaseService removing rows outright
 * where Note rows are only flagged.
 */
package com.tortedex.core.mvc.base;

import javax.persistence.Entity;

/**
 * Test entity without @LogicalDelete.
 */
@Entity
public class Item extends BaseEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
