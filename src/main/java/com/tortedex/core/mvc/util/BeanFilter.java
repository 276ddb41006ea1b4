/*
 * Converts objects to a target class by serializing them with fastjson to a JSON string and
 * parsing that string back as the target type, so only the properties the target declares carry
 * over. Variants cover a single object, lists, arrays and Spring Data pages. The Camel variants
 * serialize through a shared config whose naming strategy writes property names in camel case
 * before parsing. Empty or null lists, and empty arrays, return a new ArrayList without touching
 * JSON.
 */
package com.tortedex.core.mvc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.util.CollectionUtils;

/**
 * <p>过滤实体中的某些属性，主要用于去掉返回给前端无用重复的属性<p/>
 */
public class BeanFilter {
    private final static Logger log = LoggerFactory.getLogger(BeanFilter.class);

    /**
     * A shared static config: the static block sets its naming strategy once at class load, and
     * every Camel method reads it.
     */
    public static SerializeConfig camelCaseConfig = new SerializeConfig();

    static {
        camelCaseConfig.propertyNamingStrategy = PropertyNamingStrategy.CamelCase;
    }

    /**
     * 过滤数据方法
     *
     * @param source 过滤之前的实体
     * @param t      需要转换成的数据类型
     * @param <T>    范型
     * @return 返回过滤后的数据
     */
    public static <T> T filter(Object source, Class<T> t) {
        return JSON.parseObject(JSON.toJSONString(source), t);
    }

    public static <T> T filterCamel(Object source, Class<T> t) {
        return JSON.parseObject(JSON.toJSONString(source, camelCaseConfig), t);
    }

    public static <T> List filterList(List list, Class<T> t) {
        // CollectionUtils.isEmpty treats null as empty, so both null and an empty list give a new
        // empty list.
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList();
        }
        return JSON.parseArray(JSON.toJSONString(list), t);
    }

    public static <T> PageImpl<T> filterPage(Page page, Class<T> t) {
        // Only the content list is converted; the original pageable and total element count are
        // reused, so the paging metadata is unchanged.
        return new PageImpl(JSON.parseArray(JSON.toJSONString(page.getContent()), t), page.getPageable(), page.getTotalElements());
    }

    public static <T> List filterCamelList(List list, Class<T> t) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList();
        }
        return JSON.parseArray(JSON.toJSONString(list, camelCaseConfig), t);
    }

    public static <T> List filterArray(Object[] array, Class<T> t) {
        if (array.length == 0) {
            return new ArrayList();
        }
        return JSON.parseArray(JSON.toJSONString(array), t);
    }
}
