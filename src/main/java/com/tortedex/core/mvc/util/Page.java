/*
 * A Spring Data Pageable built from request values: a one-based page number stored zero-based, a
 * page size, and comma-separated sort directions and field names that getSort pairs by position.
 * The defaults give the first page of 10 rows, sorted by createTime descending.
 */
package com.tortedex.core.mvc.util;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * 分页工具
 */
public class Page implements Pageable, Serializable {

    private int pageNumber = 0;
    private int pageSize = 10;
    private String sortOrder = Sort.Direction.DESC.name();
    private String sortName = "createTime";

    /**
     * 页码从 1 开始传入，内部按从 0 开始保存
     */
    public void setPageNumber(int pageNumber) {
        // Any input of 1 or less, including 0 and negatives, maps to page 0, while 3 maps to 2.
        if (pageNumber - 1 <= 0) {
            this.pageNumber = 0;
        } else {
            this.pageNumber = pageNumber - 1;
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public long getOffset() {
        // Zero-based page 2 with size 10 gives offset 20.
        return pageNumber * pageSize;
    }

    @Override
    public Sort getSort() {
        // "DESC,ASC" with "createTime,name" yields createTime descending, then name ascending.
        String[] sortOrders = StrUtil.split(sortOrder, ",");
        String[] sortNames = StrUtil.split(sortName, ",");
        // An empty direction list or an empty name string means no sorting.
        if (sortOrders.length == 0 || sortName.length() == 0) {
            return Sort.unsorted();
        }
        // Each direction needs a matching field, so "DESC" with "a,b" fails here with "params
        // error".
        Assert.state(sortOrders.length == sortNames.length, "params error");
        List<Sort.Order> orders = new ArrayList<>();
        for (int i = 0; i < sortOrders.length; i++) {
            // Direction.fromString accepts asc or desc in any letter case and throws for any other
            // word.
            Sort.Order order = new Sort.Order(Sort.Direction.fromString(sortOrders[i]), sortNames[i]);
            orders.add(order);
        }
        return new Sort(orders);
    }

    @Override
    public Pageable next() {
        return null;
    }

    @Override
    public Pageable previousOrFirst() {
        return null;
    }

    @Override
    public Pageable first() {
        return null;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }
}
