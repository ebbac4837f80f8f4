/*
 * Reports a project configuration error with code 606. The one public constructor takes a reason
 * and prefixes it with a fixed text meaning configuration error, reason:, so messages built from
 * outside the class carry that lead-in.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * wjjhook配置错误
 */
public class WjjhookWrongException extends DefaultException {

    @Override
    public int getCode() {
        return 606;
    }

    private WjjhookWrongException() {
        super("请实现该接口的相关方法：IPlugInMethodService");
    }

    public WjjhookWrongException(String reason) {
        super("项目配置错误，原因：" + reason);
    }

    private WjjhookWrongException(String message, Throwable cause) {
        super(message, cause);
    }

    private WjjhookWrongException(Throwable cause) {
        super(cause);
    }

    private WjjhookWrongException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
