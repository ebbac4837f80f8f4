/*
 * Sends a browser that opens the application root on to the doc.html page under the configured
 * servlet context path.
 */
package cn.dortedex.wjjhook.starter.support;

import cn.dortedex.wjjhook.annotation.JwtIgnore;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class RedirectDocController {

    /**
     * With the property unset this stays empty, so the redirect goes to plain /doc.html.
     */
    @Value("${server.servlet.context-path:}")
    private String contextPath;

    /**
     * Lets the IOException from sendRedirect escape without a throws clause.
     */
    @SneakyThrows
    @GetMapping("/")
    @JwtIgnore
    public void doc(HttpServletResponse response) {
        response.sendRedirect(contextPath + "/doc.html");
    }
}
