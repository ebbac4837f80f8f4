/*
 * A response envelope of code, message, data and an optional total; Lombok generates its accessors
 * and both constructors.
 */
package cn.dortedex.wjjhook.rest;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统一返回结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result<T> {

    private Integer code;

    private String message;

    private T data;

    /**
     * 数据总数，分页时使用
     */
    private Long total;

    /**
     * Sets code 200 and message success, and leaves total null.
     */
    public static <T> Result<T> OK(T data) {
        return new Result<>(200, "success", data, null);
    }
}
