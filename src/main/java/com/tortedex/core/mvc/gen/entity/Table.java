/*
 * Carries one table's names and columns into the code templates: the schema name and comment, the
 * class name in two casings, the primary-key column and two column lists. Generated paths follow
 * from these names, so table note in module example gives NoteApi mapped at /api/example/note and
 * the views under admin/example/note. Every field is set through its own setter, and nothing here
 * checks that they agree.
 */
package com.tortedex.core.mvc.gen.entity;

import java.util.List;

/**
 * 表数据, as GenUtil fills it for the templates.
 */
public class Table {
    /**
     * The database name as it is read from the schema. GenUtil.tableToJava turns such a name into
     * a class name after stripping a listed prefix, so sys_user with prefixes "tb_,sys_" becomes
     * User.
     */
    private String tableName;
    private String tableComment;
    // 类名, e.g. SysUser
    private String className;
    // 类名, e.g. sysUser
    private String classname;
    // 主键
    private Column PK;
    // 表格列
    private List<Column> columnList;
    private List<Column> allColumns;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public Column getPK() {
        return PK;
    }

    public void setPK(Column PK) {
        this.PK = PK;
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    public List<Column> getAllColumns() {
        return allColumns;
    }

    public void setAllColumns(List<Column> allColumns) {
        this.allColumns = allColumns;
    }
}
