/*
 * JWT parsing failure with code 602; outside code must always supply a message.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * jwt解析失败异常
 */
public class JwtValidateException extends DefaultException {

    @Override
    public int getCode() {
        return 602;
    }

    private JwtValidateException() {
    }

    public JwtValidateException(String message) {
        super(message);
    }
}
