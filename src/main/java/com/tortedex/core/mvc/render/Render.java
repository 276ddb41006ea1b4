/*
 * Builds the body that API calls return. Static factories fill in the success code and message
 * from ResultEnum, and okPage also records the element count across all pages.
 */
package com.tortedex.core.mvc.render;

import java.io.Serializable;

/**
 * 统一返回数据封装: code and msg from ResultEnum, data, and total for a page.
 */
public class Render implements Serializable {
    private int code;
    private String msg;
    private Object data;
    /**
     * Stays null unless the Render is built by okPage.
     */
    private Long total;

    public static Render ok() {
        return ok(null);
    }

    public static Render ok(Object data) {
        Render render = new Render();
        render.code = ResultEnum.SUCCESS.val();
        render.msg = ResultEnum.SUCCESS.msg();
        render.data = data;
        return render;
    }

    /**
     * data gets only the current page's content, while total gets the count across all pages. For
     * example, page size 1 over 2 rows gives one item and total 2.
     */
    public static Render okPage(org.springframework.data.domain.Page<?> page) {
        Render render = ok(page.getContent());
        render.total = page.getTotalElements();
        return render;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
