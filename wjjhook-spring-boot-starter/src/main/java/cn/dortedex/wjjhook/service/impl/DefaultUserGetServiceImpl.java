/*
 * Implements the user lookup contract with both methods returning null, so callers must handle an
 * absent user.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.dortedex.wjjhook.service.IUserGetService;

public class DefaultUserGetServiceImpl implements IUserGetService {
    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public Object getTokenUser() {
        return null;
    }
}
