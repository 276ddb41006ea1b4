package com.tortedex.core.mvc.gen;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 代码生成注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Gen {
    /**
     * 0 table and form, 1 table only, 2 form only, 3 neither.
     */
    int type() default 0;

    /**
     * 字典, "k:v,k:v".
     */
    String dict() default "";

    int component() default 0;
}
