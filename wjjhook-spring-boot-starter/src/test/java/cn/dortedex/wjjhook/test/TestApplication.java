package cn.dortedex.wjjhook.test;

import cn.dortedex.wjjhook.annotation.ApiSelectorPackage;
import cn.dortedex.wjjhook.annotation.EnableWjjhook;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The application side: switches the starter on with two doc groups over the test controller.
 */
@SpringBootApplication
@EnableWjjhook(apiSelectorPackages = {
        @ApiSelectorPackage(value = "cn.dortedex.wjjhook.test.web", groupName = "all", apiTokenFlag = true),
        @ApiSelectorPackage(value = "cn.dortedex.wjjhook.test.web", groupName = "operations", operationFlag = true)})
public class TestApplication {
}
