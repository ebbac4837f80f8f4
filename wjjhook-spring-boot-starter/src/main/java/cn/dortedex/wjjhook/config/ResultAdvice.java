/*
 * Wraps each response body from application controllers in a success Result before it is written.
 * Void methods and the endpoints of springfox and Spring itself are left untouched.
 */
package cn.dortedex.wjjhook.config;

import cn.dortedex.wjjhook.rest.Result;

import com.alibaba.fastjson2.JSON;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 将接口返回值包装为 Result
 */
@RestControllerAdvice
public class ResultAdvice implements ResponseBodyAdvice<Object> {

    /**
     * 不处理无返回值的方法，以及接口文档（springfox）和 Spring 自身的接口
     */
    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Excluded endpoints are recognised by the package prefix of the method's declaring class.
        String declaringClass = returnType.getDeclaringClass().getName();
        return returnType.getParameterType() != void.class
                && !declaringClass.startsWith("springfox.")
                && !declaringClass.startsWith("org.springframework.");
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        // Bodies that are already a Result, such as those GlobalExceptionHandler returns, pass
        // through unchanged instead of being wrapped twice.
        if (body instanceof Result) {
            return body;
        }
        // String 返回值由 StringHttpMessageConverter 写出，只能返回字符串
        if (body instanceof String) {
            return JSON.toJSONString(Result.OK(body));
        }
        // A null body becomes a success Result with null data.
        return Result.OK(body);
    }
}
