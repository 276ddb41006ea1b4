/*
 * Mutable bean holding one column's schema facts as strings: its name, SQL type, comment, key
 * marker and extra text. Column extends it, so the same values travel on into the code templates.
 */
package com.tortedex.core.mvc.gen.dto;

/**
 * A row of information_schema.columns. BaseDao.getSelectSql selects every declared field, so each
 * field is a column there.
 */
public class ColumnDto {
    private String columnName;
    private String dataType;
    /**
     * The note table's id reads "bigint" here, which is the raw SQL type name and not a Java type.
     */
    private String columnComment;
    /**
     * Holds "PRI" for a primary-key column, as the note table's id column shows.
     */
    private String columnKey;
    private String extra;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
