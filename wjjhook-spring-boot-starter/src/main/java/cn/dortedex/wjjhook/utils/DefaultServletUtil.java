/*
 * Holds a public static HookConfigure reference, which stays null until something assigns it.
 */
package cn.dortedex.wjjhook.utils;

import cn.dortedex.wjjhook.property.HookConfigure;

public class DefaultServletUtil {

    /**
     * 由 HookConfigure.afterPropertiesSet 设置
     */
    public static HookConfigure configure;
}
