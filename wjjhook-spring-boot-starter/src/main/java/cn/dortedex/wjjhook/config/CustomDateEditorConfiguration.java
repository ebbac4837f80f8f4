/*
 * Registers editors for every controller that parse request-parameter strings into LocalDate,
 * LocalDateTime and LocalTime using hutool's standard patterns.
 */
package cn.dortedex.wjjhook.config;

import cn.hutool.core.date.DatePattern;
import cn.dortedex.wjjhook.config.initbinder.BindLocalDateEditor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * 请求参数中的日期绑定
 */
@ControllerAdvice
public class CustomDateEditorConfiguration {

    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // The patterns are yyyy-MM-dd for dates, yyyy-MM-dd HH:mm:ss for date-times and HH:mm:ss
        // for times.
        binder.registerCustomEditor(LocalDate.class, new BindLocalDateEditor(DatePattern.NORM_DATE_FORMATTER, LocalDate.class));
        binder.registerCustomEditor(LocalDateTime.class, new BindLocalDateEditor(DatePattern.NORM_DATETIME_FORMATTER, LocalDateTime.class));
        binder.registerCustomEditor(LocalTime.class, new BindLocalDateEditor(DatePattern.NORM_TIME_FORMATTER, LocalTime.class));
    }
}
