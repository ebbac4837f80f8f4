/*
 * Declares a public class with no fields or methods.
 */
package cn.dortedex.wjjhook.bean;

public class RedisUtils {
}
