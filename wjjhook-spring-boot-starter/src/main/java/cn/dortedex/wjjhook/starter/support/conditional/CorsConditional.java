/*
 * Condition that turns on CORS support unless the property wjjhook.cors-flag reads as false.
 */
package cn.dortedex.wjjhook.starter.support.conditional;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 *
 * 开启Cors的条件
 *
 */
public class CorsConditional implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        Environment environment = context.getEnvironment();
        Boolean crossFlag = Convert.toBool(environment.getProperty("wjjhook.cors-flag"));
        // A missing or unconvertible value gives null, which still matches, so CORS is on by
        // default.
        return ObjectUtil.isEmpty(crossFlag) || crossFlag;
    }
}
