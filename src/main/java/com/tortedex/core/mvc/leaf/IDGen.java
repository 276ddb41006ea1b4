/*
 * Contract for an ID source: init() returns a success flag, and get() returns a Long.
 */
package com.tortedex.core.mvc.leaf;

public interface IDGen {
    Long get();

    boolean init();
}
