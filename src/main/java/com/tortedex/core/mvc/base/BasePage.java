/*
 * Gives subclasses the servlet request and response bound to the current thread by Spring's
 * RequestContextHolder; both calls work only while a servlet request is being handled on that
 * thread.
 */
package com.tortedex.core.mvc.base;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * BasePage
 *
 */
public abstract class BasePage {
    protected HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    protected HttpServletResponse getResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
    }
}
