/*
 * Loads FreeMarker templates from the classpath with UTF-8 as the default encoding.
 */
package com.tortedex.core.mvc.util;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.IOException;

/**
 * 读取classpath下的FreeMarker模板
 */
public class FreemarkerUtil {
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_28);

    public FreemarkerUtil() {
        // Paths given to getTemplate resolve from the classpath root.
        configuration.setClassForTemplateLoading(FreemarkerUtil.class, "/");
        configuration.setDefaultEncoding("UTF-8");
    }

    public Template getTemplate(String path) throws IOException {
        return configuration.getTemplate(path);
    }
}
