/*
 * Describes one API documentation group and is kept at runtime so it can be read: the package
 * whose controllers are scanned, a group name, display metadata, and flags that limit the listed
 * methods or add a token header.
 */
package cn.dortedex.wjjhook.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口文档分组
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiSelectorPackage {

    /**
     * 扫描的包
     */
    String value();

    /**
     * 分组名称，不可重复
     */
    String groupName() default "default";

    String title() default "";

    String description() default "";

    String contact() default "";

    String version() default "1.0";

    /**
     * 只展示带有@ApiOperation的方法
     */
    boolean operationFlag() default false;

    /**
     * 添加请求头token
     */
    boolean apiTokenFlag() default false;
}
