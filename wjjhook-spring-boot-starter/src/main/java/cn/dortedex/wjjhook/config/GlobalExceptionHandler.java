/*
 * Turns exceptions that escape controllers into Result bodies that carry the error code.
 */
package cn.dortedex.wjjhook.config;

import cn.dortedex.wjjhook.exceptions.DefaultException;
import cn.dortedex.wjjhook.rest.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理，异常以 Result 返回
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * Spring picks the most specific handler, so every DefaultException subclass lands here; it is
     * logged at warn without a stack trace and keeps its own code.
     */
    @ExceptionHandler(DefaultException.class)
    public Result<Object> defaultException(DefaultException e) {
        log.warn(e.getMessage());
        return new Result<>(e.getCode(), e.getMessage(), null, null);
    }

    /**
     * Every other exception gets code 500 and a logged stack trace; the HTTP status itself is not
     * set here.
     */
    @ExceptionHandler(Exception.class)
    public Result<Object> exception(Exception e) {
        log.error(e.getMessage(), e);
        return new Result<>(500, e.getMessage(), null, null);
    }
}
