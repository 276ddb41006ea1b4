/*
 * Checks P and Page paging and sorting: page numbers given from one are stored from zero, and
 * comma lists of directions and property names pair up into a Sort.
 */
package com.tortedex.core.mvc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.data.domain.Sort;

public class PTest {

    @Test
    public void pageNumbersStartFromOne() {
        P p = new P();
        p.setPageNumber(3);
        p.setPageSize(10);
        // Page 3 becomes index 2, and the offset is 2 times size 10, so 20; a page of 0 stays 0
        // instead of going to -1.
        assertEquals(2, p.getPageNumber());
        assertEquals(20, p.getOffset());
        p.setPageNumber(0);
        assertEquals(0, p.getPageNumber());
    }

    @Test
    public void sortPairsOrdersWithNames() {
        P p = new P();
        p.setSortOrder("DESC,ASC");
        p.setSortName("createTime,id");
        assertEquals(Sort.by(Sort.Order.desc("createTime"), Sort.Order.asc("id")), p.getSort());
    }

    @Test
    public void emptySortOrderOfAPageIsUnsorted() {
        Page page = new Page();
        page.setSortOrder("");
        assertEquals(Sort.unsorted(), page.getSort());
    }

    @Test(expected = IllegalStateException.class)
    public void unequalSortListsThrow() {
        P p = new P();
        p.setSortOrder("DESC,ASC");
        p.setSortName("createTime");
        p.getSort();
    }

    @Test(expected = IllegalArgumentException.class)
    public void badDirectionThrows() {
        P p = new P();
        // UP names no sort direction, so getSort rejects it with IllegalArgumentException.
        p.setSortOrder("UP");
        p.getSort();
    }
}
