/*
 * Declares a subclass of WangjjTaskModule that adds no members.
 */
package cn.dortedex.wjjhook.module;

public class WjjhookTaskModule extends WangjjTaskModule {
}
