/*
 * Logs the local application address and its doc.html page once startup completes.
 */
package cn.dortedex.wjjhook.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.env.Environment;

/**
 * 启动完成后打印项目与接口文档地址
 */
public class PrintApplicationRunnerInfoImpl implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(PrintApplicationRunnerInfoImpl.class);

    @Autowired
    private Environment environment;

    @Override
    public void run(ApplicationArguments args) {
        // local.server.port holds the port actually bound, which matters when server.port is 0;
        // otherwise server.port is used, then 8080.
        String port = environment.getProperty("local.server.port", environment.getProperty("server.port", "8080"));
        String address = "http://localhost:" + port + environment.getProperty("server.servlet.context-path", "");
        log.info("Application started: {} , doc: {}/doc.html", address, address);
    }
}
