/*
 * Throws ParamNotExistException at the first null argument; calling it with no arguments throws
 * nothing.
 */
package cn.dortedex.wjjhook.utils;

import cn.dortedex.wjjhook.exceptions.ParamNotExistException;

public class BizAssertUtil {

    /**
     * 任一参数为null时抛出参数缺失异常
     */
    public static void verifyAllNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new ParamNotExistException();
            }
        }
    }
}
