/*
 * Base of the starter's runtime exceptions. Each subclass supplies an error code, and the
 * constructors only pass the message, cause and stack-trace options to RuntimeException.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * wjjhook异常基类，每个子类返回自己的错误码
 */
public abstract class DefaultException extends RuntimeException {

    /**
     * GlobalExceptionHandler copies this value into the code of the Result it returns.
     */
    public abstract int getCode();

    public DefaultException() {
    }

    public DefaultException(String message) {
        super(message);
    }

    public DefaultException(String message, Throwable cause) {
        super(message, cause);
    }

    public DefaultException(Throwable cause) {
        super(cause);
    }

    public DefaultException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
