/*
 * Marks a field so that Jackson writes it through DesensitizedSerializer;
 * @JacksonAnnotationsInside lets Jackson find the nested @JsonSerialize through this annotation.
 */
package cn.dortedex.wjjhook.annotation;

import cn.dortedex.wjjhook.enums.DesensitizedType;
import cn.dortedex.wjjhook.serializers.DesensitizedSerializer;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段脱敏
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@JacksonAnnotationsInside
@JsonSerialize(using = DesensitizedSerializer.class)
public @interface Desensitized {

    /**
     * Has no default, so it must be given on every use; it picks the masking rule, and each other
     * attribute only matters for the types its own comment names.
     */
    DesensitizedType value();

    /**
     * [前缀保留位数]，CUSTOMER 使用
     */
    int prefixNo() default 0;

    /**
     * [后缀保留位数]，CUSTOMER 使用
     */
    int suffixNo() default 0;

    /**
     * [替换符号]，CUSTOMER 使用
     */
    char symbol() default '*';

    /**
     * [屏蔽比例]，CUSTOMER_PERCENTAGE 使用
     */
    double percentage() default 0.5;
}
