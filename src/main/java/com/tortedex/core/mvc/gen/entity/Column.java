/*
 * Adds to the schema column the values templates read for each column, so one object gives a
 * template both the database name and the Java names. Setters fill it field by field, and nothing
 * here keeps the fields consistent with one another.
 */
package com.tortedex.core.mvc.gen.entity;

import com.tortedex.core.mvc.dict.FastDict;
import com.tortedex.core.mvc.gen.dto.ColumnDto;

import java.util.List;

/**
 * 列数据: the ColumnDto that GenUtil copies, and what it adds for the templates.
 */
public class Column extends ColumnDto {
    // 属性名, e.g. UserName
    private String attrName;
    // 属性名, e.g. userName
    private String attrname;
    // Java类型
    private String attrType;
    // 字典
    private List<FastDict> dictList;
    private int component;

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

    /**
     * Each entry becomes one select option in generated forms. The note status dict
     * "0:draft,1:published" yields option 0 labelled draft and option 1 labelled published.
     */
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
