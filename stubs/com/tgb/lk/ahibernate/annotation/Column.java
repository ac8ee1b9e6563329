// Stand-in for the AHibernate ORM (com.tgb.lk.ahibernate), which no registry serves: a small working replacement with only the members this app calls.
package com.tgb.lk.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps an entity field to a table column. The SQL type is taken from the field's Java type
 * (Integer/Long -> INTEGER, String -> TEXT); type is kept as a descriptive label only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	String type() default "";
}
