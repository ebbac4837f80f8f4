/*
 * Makes Spring MVC match request paths with AntPathMatcher by clearing the PathPatternParser,
 * which keeps the application's mappings visible to springfox.
 */
package cn.dortedex.wjjhook.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class CustomMvcConfiguration implements WebMvcConfigurer {

    /**
     * 使用 AntPathMatcher 匹配路径，接口文档（springfox）才能读取到项目的接口
     */
    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        configurer.setPatternParser(null);
    }
}
