package com.tortedex.core.mvc.dict;

import java.io.Serializable;

/**
 * 字典项, one "k:v" piece of a @Gen dict.
 */
public class FastDict implements Serializable {
    private String key;
    private String value;

    public FastDict(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
