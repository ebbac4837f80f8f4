/*
 * Reports a malformed Redis cache expiry setting with code 604. Only the no-argument constructor
 * is public, and its fixed message asks for the separator format to be checked.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * redis接口缓存过期时间配置异常
 */
public class RedisCacheTtlException extends DefaultException {

    @Override
    public int getCode() {
        return 604;
    }

    public RedisCacheTtlException() {
        super("设置redis过期时间格式不合法，请检查分隔符规范");
    }

    private RedisCacheTtlException(String message) {
        super(message);
    }

    private RedisCacheTtlException(String message, Throwable cause) {
        super(message, cause);
    }

    private RedisCacheTtlException(Throwable cause) {
        super(cause);
    }

    private RedisCacheTtlException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
