/*
 * Registers a post-processor that trims springfox's request-handler provider so it only sees
 * handler mappings without a PathPatternParser.
 */
package cn.dortedex.wjjhook.config;

import java.lang.reflect.Field;
import java.util.List;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.servlet.mvc.method.RequestMappingInfoHandlerMapping;

import springfox.documentation.spring.web.plugins.WebMvcRequestHandlerProvider;

/**
 * springfox 3 只能读取基于 AntPathMatcher 的 handler mapping，跳过基于 PathPattern 的
 */
@Configuration
public class BeanPostProcessorConfig {

    /**
     * Static so Spring can create this post-processor early without first instantiating the
     * enclosing configuration class.
     */
    @Bean
    public static BeanPostProcessor springfoxHandlerProviderBeanPostProcessor() {
        return new BeanPostProcessor() {
            @Override
            @SuppressWarnings("unchecked")
            public Object postProcessAfterInitialization(Object bean, String beanName) {
                if (bean instanceof WebMvcRequestHandlerProvider) {
                    // Reaches the provider's private handlerMappings list by field name and edits
                    // that list in place.
                    Field field = ReflectionUtils.findField(bean.getClass(), "handlerMappings");
                    ReflectionUtils.makeAccessible(field);
                    List<RequestMappingInfoHandlerMapping> mappings = (List<RequestMappingInfoHandlerMapping>) ReflectionUtils.getField(field, bean);
                    // Removes each mapping that has a PathPatternParser set; mappings left on
                    // AntPathMatcher, as CustomMvcConfiguration arranges for the application's
                    // controllers, stay visible to springfox.
                    mappings.removeIf(mapping -> mapping.getPatternParser() != null);
                }
                return bean;
            }
        };
    }
}
