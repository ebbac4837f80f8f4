/*
 * Declares two lookups: the current user id and the user object, both kept in a token.
 */
package cn.dortedex.wjjhook.service;

public interface IUserGetService {

    /**
     *
     * <p>实现此方法，取出 存储于token中的用户id<br/>
     */
    public String getUserId();

    /**
     *
     * <p>实现此方法，取出 存储于token中的用户对象<br/>
     */
    public Object getTokenUser();
}
