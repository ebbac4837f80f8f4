/*
 * Declares a public class with no fields or methods.
 */
package cn.dortedex.wjjhook.property;

public class JwtConfig {
}
