/*
 * Reports a missing request parameter with code 600. Only the no-argument constructor is public;
 * it gives a fixed message telling the caller to consult the interface documentation.
 */
package cn.dortedex.wjjhook.exceptions;

/**
 * 校验 RequestDto 时判断参数是否存在
 *
 */
public class ParamNotExistException extends DefaultException {

    @Override
    public int getCode() {
        return 600;
    }

    public ParamNotExistException() {
        super("参数缺失,请参阅接口文档。");
    }

    private ParamNotExistException(String message) {
        super(message);
    }

    private ParamNotExistException(String message, Throwable cause) {
        super(message);
    }

    private ParamNotExistException(Throwable cause) {
        super(cause);
    }

    private ParamNotExistException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
