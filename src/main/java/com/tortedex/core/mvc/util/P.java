/*
 * Holds paging and sorting request parameters and serves them as a Spring Data Pageable. Page
 * numbers arrive one-based and are stored zero-based, and the offset is the page index times the
 * page size. Sorting comes from two comma-separated strings, one of directions and one of property
 * names, matched by position. The defaults are ten rows per page, sorted descending by createTime.
 * The navigation methods return null and hasPrevious returns false.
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
 * <p>存储请求分页参数的VO对象<p/>
 */
public class P implements Pageable, Serializable {

	//当前页码
	private int pageNumber = 0;
	//每页数量
	private int pageSize = 10;
	//正序或倒序
	private String sortOrder = Sort.Direction.DESC.name();
	//排序字段
	private String sortName = "createTime";

	/**
	 * 注意传进来都是要-1的
	 * @param pageNumber 页码
	 */
	public void setPageNumber(int pageNumber) {
		// Inputs of 1, 0 or any negative number all map to index 0; an input of 3 maps to index 2.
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
		// The product is computed in int and then widened to long; page index 2 with size 10 gives
		// an offset of 20.
		return pageNumber * pageSize;
	}

	@Override
	public Sort getSort() {
		String[] sortOrders = StrUtil.split(sortOrder, ",");
		String[] sortNames = StrUtil.split(sortName, ",");
		// The result is unsorted when there are no direction parts or when the raw sortName string
		// is empty.
		if ((sortOrders.length == 0) || (sortName.length() == 0)) {
			return Sort.unsorted();
		}
		// When the counts differ, Hutool's Assert.state throws IllegalStateException with "params
		// error".
		Assert.state(sortOrders.length == sortNames.length, "params error");
		List<Sort.Order> orders = new ArrayList<>();
		for (int i = 0; i < sortOrders.length; i++) {
			// For example, sortOrder "ASC,DESC" with sortName "name,id" gives name ascending, then
			// id descending. fromString ignores case and rejects any other word with
			// IllegalArgumentException.
			Sort.Order order = new Sort.Order(Sort.Direction.fromString(sortOrders[i]), sortNames[i]);
			orders.add(order);
		}
		return Sort.by(orders);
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
