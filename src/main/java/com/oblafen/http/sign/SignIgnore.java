package com.oblafen.http.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Signer使用，参数拼接时是否忽略该参数（如PassWord等）
 * 用法：
 * public class BaseRequest{
 *      private String token;
 *      @SignIgnore
 *      private String passWord;
 * }
 * 如果passWord设置注解，将被忽略。
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SignIgnore {
}
