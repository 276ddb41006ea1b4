/*
 * Mutable bean describing one database table by its name, storage engine, comment and creation
 * time, as the generator service's table lookups return it.
 */
package com.tortedex.core.mvc.gen.dto;

import java.util.Date;

/**
 * A row of information_schema.tables. BaseDao.getSelectSql selects every declared field, so each
 * field is a column there.
 */
public class TableDto {
    /**
     * Matched as a whole value by findTable, so "note" finds the note table and a name holding
     * quotes finds nothing and yields null.
     */
    private String tableName;
    private String engine;
    private String tableComment;
    private Date createTime;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
