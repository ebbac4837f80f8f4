/*
 * Supplies a user id as a string; implementations choose where it comes from.
 */
package cn.dortedex.wjjhook.service;

public interface IUserIdGetService {
    String getUserId();
}
