/*
 * Signals an email send that has no recipients, with code 601 and a fixed message. Only the
 * no-argument constructor is public, so outside code cannot supply its own message or cause.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * 邮件发送收件者为 NULL 时异常
 */
public class EmailNotFoundToException extends DefaultException {

    @Override
    public int getCode() {
        return 601;
    }

    public EmailNotFoundToException() {
        super("不存在收件人。");
    }

    private EmailNotFoundToException(String message) {
        super(message);
    }

    private EmailNotFoundToException(String message, Throwable cause) {
        super(message, cause);
    }

    private EmailNotFoundToException(Throwable cause) {
        super(cause);
    }

    private EmailNotFoundToException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
