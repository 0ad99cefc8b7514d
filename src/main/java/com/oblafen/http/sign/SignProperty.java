/*
 * Marks a field whose value Signer stores under the given name; an empty value keeps the field's
 * own name.
 */
package com.oblafen.http.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Signer使用，参数拼接时使用指定的参数名，如不指定则使用字段名称
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SignProperty {
    String value() default "";
}
