/*
 * Marks a faulty key-strategy setting for access rate limiting, reported under code 603. Callers
 * outside the class can create it only with no arguments or with a message, because the
 * constructors taking a cause are private.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * 接口限流 key配置策略 异常
 */
public class AccessLimitKeyStrategyException extends DefaultException {

    /**
     * Code 603; each exception type here returns its own value between 600 and 607.
     */
    @Override
    public int getCode() {
        return 603;
    }

    public AccessLimitKeyStrategyException() {
    }

    public AccessLimitKeyStrategyException(String message) {
        super(message);
    }

    private AccessLimitKeyStrategyException(String message, Throwable cause) {
        super(message, cause);
    }

    private AccessLimitKeyStrategyException(Throwable cause) {
        super(cause);
    }

    private AccessLimitKeyStrategyException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
