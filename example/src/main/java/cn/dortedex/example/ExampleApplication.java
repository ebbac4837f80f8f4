/*
 * Starts a Spring Boot application with wjjhook enabled, declaring one API documentation group
 * that scans the cn.dortedex.wjjhook.controller package and is named and titled wjjhook.
 */
package cn.dortedex.example;

import cn.dortedex.wjjhook.annotation.ApiSelectorPackage;
import cn.dortedex.wjjhook.annotation.EnableWjjhook;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableWjjhook(apiSelectorPackages = @ApiSelectorPackage(value = "cn.dortedex.wjjhook.controller", groupName = "wjjhook", title = "wjjhook"))
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
