/*
 * Extension hooks whose defaults refuse to work: monitorCustomRun logs its JSON and then throws
 * MethodUnrealizedException, and getUserId throws at once.
 */
package cn.dortedex.wjjhook.service;

import cn.hutool.core.lang.Console;
import cn.dortedex.wjjhook.exceptions.MethodUnrealizedException;

import com.alibaba.fastjson2.JSONObject;

public interface IPlugInMethodService {

    /**
     * 扩展监控方法，默认打印监控信息后抛出未实现异常
     *
     * @param data Object将json化之后的数据
     */
    default void monitorCustomRun(JSONObject data) {
        Console.log("监控信息为：\n" + data.toJSONString());
        // Stack frame 1 is the current method, so the exception names "monitorCustomRun".
        throw new MethodUnrealizedException(Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    /**
     * 获取用户ID，默认未实现，需由使用方提供
     * @return String
     */
    default String getUserId() {
        throw new MethodUnrealizedException(Thread.currentThread().getStackTrace()[1].getMethodName());
    }
}
