/*
 * Tells the user that a method of IPlugInMethodService still needs an implementation, with code
 * 605. Outside code has only the name-taking constructor.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * IPlugInMethodService 方法未实现提示
 */
public class MethodUnrealizedException extends DefaultException {

    @Override
    public int getCode() {
        return 605;
    }

    private MethodUnrealizedException() {
        super("请实现该接口的相关方法：IPlugInMethodService");
    }

    /**
     * The name is appended after a dot, so passing send yields a message ending in
     * IPlugInMethodService.send.
     */
    public MethodUnrealizedException(String methodName) {
        super("请实现该接口的相关方法：IPlugInMethodService." + methodName);
    }

    private MethodUnrealizedException(String message, Throwable cause) {
        super(message, cause);
    }

    private MethodUnrealizedException(Throwable cause) {
        super(cause);
    }

    private MethodUnrealizedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
