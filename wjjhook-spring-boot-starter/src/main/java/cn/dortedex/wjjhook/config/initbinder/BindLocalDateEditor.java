/*
 * Converts request text into a LocalDate, LocalDateTime or LocalTime, chosen by the class given at
 * construction and parsed with the given formatter, so it can be registered as a property editor
 * for data binding.
 */
package cn.dortedex.wjjhook.config.initbinder;

import cn.hutool.core.util.StrUtil;

import java.beans.PropertyEditorSupport;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日期格式化
 */
public class BindLocalDateEditor extends PropertyEditorSupport {
    private static final Logger log = LoggerFactory.getLogger(BindLocalDateEditor.class);

    DateTimeFormatter dateTimeFormatter;

    Class clz;

    public BindLocalDateEditor(DateTimeFormatter dateFormatter, Class clz) {
        this.dateTimeFormatter = dateFormatter;
        this.clz = clz;
    }

    @Override
    public void setAsText(String text) {
        // Blank input, including null or whitespace only, binds as null instead of reaching the
        // parser.
        if (StrUtil.isBlank(text)) {
            super.setValue(null);
        } else {
            if (clz == LocalDate.class) {
                super.setValue(LocalDate.parse(text, this.dateTimeFormatter));
            } else if (clz == LocalDateTime.class) {
                super.setValue(LocalDateTime.parse(text, this.dateTimeFormatter));
            } else if (clz == LocalTime.class) {
                super.setValue(LocalTime.parse(text, this.dateTimeFormatter));
            } else {
                // Any other target class only logs an error; no value is set for it.
                log.error("请求参数错误异常:" + "此处理器无法识别" + clz.getName() + "类型!");
            }
        }
    }
}
