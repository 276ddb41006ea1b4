/*
 * Loads a classpath properties file into a plain map of string keys to string values.
 */
package com.tortedex.core.mvc.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取classpath下的properties文件
 */
public class PropertyUtil {

    /**
     * Reads the classpath properties file as UTF-8 into a new map that the caller may change.
     */
    public static Map<String, Object> getPropertyMap(String name) {
        Properties properties = new Properties();
        // getResourceAsStream yields null for a missing name, and the reader constructor then
        // throws instead of returning an empty map.
        try (InputStream in = PropertyUtil.class.getClassLoader().getResourceAsStream(name)) {
            // A UTF-8 reader lets values hold non-Latin text, which Properties.load on a raw
            // stream would decode as ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Map<String, Object> map = new HashMap<>();
        // stringPropertyNames keeps only entries whose key and value are both Strings.
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
