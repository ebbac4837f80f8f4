/*
 * Answers a GET on the root path with a redirect to doc.html under the configured servlet context
 * path.
 */
package cn.dortedex.wjjhook.controller;

import cn.dortedex.wjjhook.annotation.JwtIgnore;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * 当访问URL为项目根目录时，重定向至文档页面
 */

@Controller
public class RedirectDocController {


    /**
     * Defaults to an empty string, so with no context path set the redirect target is just
     * /doc.html; with /api it becomes /api/doc.html.
     */
    @Value("${server.servlet.context-path:}")
    private String contextPath;

    @GetMapping("/")
    @JwtIgnore
    @SneakyThrows
    public void doc(HttpServletResponse response) {
        // 重定向至文档页面
        response.sendRedirect(contextPath + "/doc.html");
    }
}
