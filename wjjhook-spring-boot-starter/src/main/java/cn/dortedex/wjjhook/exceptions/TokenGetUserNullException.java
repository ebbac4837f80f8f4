/*
 * Defines a DefaultException subtype whose error code is 607; code outside the class can create it
 * with no arguments or with a message, but never with a cause.
 */
package cn.dortedex.wjjhook.exceptions;

public class TokenGetUserNullException  extends DefaultException{

    @Override
    public int getCode() {
        // Every instance reports the fixed code 607.
        return 607;
    }

    /**
     * No message is forwarded, so the message is left to DefaultException's no-argument
     * constructor.
     */
    public TokenGetUserNullException() {
    }

    public TokenGetUserNullException(String errorMessage){
        super(errorMessage);
    }

    /**
     * Only the no-argument and message constructors are public.
     */
    private TokenGetUserNullException(String message, Throwable cause) {
        super(message, cause);
    }

    private TokenGetUserNullException(Throwable cause) {
        super(cause);
    }

    /**
     * Forwards the suppression and stack-trace flags to the parent unchanged.
     */
    private TokenGetUserNullException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
