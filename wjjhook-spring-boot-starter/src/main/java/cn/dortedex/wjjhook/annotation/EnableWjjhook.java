package cn.dortedex.wjjhook.annotation;

import cn.dortedex.wjjhook.starter.support.WjjhookConfigureSelector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启wjjhook
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(WjjhookConfigureSelector.class)
public @interface EnableWjjhook {

    /**
     * 接口文档分组，每个包对应一个分组
     */
    ApiSelectorPackage[] apiSelectorPackages() default {};
}
