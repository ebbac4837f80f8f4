/*
 * Implementation whose getUserId returns null, so callers receive no user id.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.dortedex.wjjhook.service.IUserIdGetService;

public class DefaultUserIdGetServiceImpl implements IUserIdGetService {
    @Override
    public String getUserId() {
        return null;
    }
}
