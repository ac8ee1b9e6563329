package com.videogo.openapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段与JSON键的对应: ReflectionUtils fills a field from the JSON value under this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Serializable {
    /**
     * Runtime retention lets ReflectionUtils find this; an empty name makes it skip the field.
     */
    String name();
}
