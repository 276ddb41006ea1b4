package com.tortedex.core.mvc.gen.entity;

import com.tortedex.core.mvc.dict.FastDict;

import java.util.List;

/**
 * 列数据, as GenUtil fills it for the templates.
 */
public class Column {
    private String columnName;
    private String dataType;
    private String columnComment;
    private String columnKey;
    private String extra;
    // 属性名, e.g. UserName
    private String attrName;
    // 属性名, e.g. userName
    private String attrname;
    // Java类型
    private String attrType;
    // 字典
    private List<FastDict> dictList;
    private int component;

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

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public List<FastDict> getDictList() {
        return dictList;
    }

    public void setDictList(List<FastDict> dictList) {
        this.dictList = dictList;
    }

    public int getComponent() {
        return component;
    }

    public void setComponent(int component) {
        this.component = component;
    }
}
