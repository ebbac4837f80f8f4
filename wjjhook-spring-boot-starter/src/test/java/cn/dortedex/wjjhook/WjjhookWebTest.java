/*
 * Boots TestApplication on a random port and drives its HTTP side through MockMvc. It covers the
 * startup log, /systemInfo with monitoring off, the doc redirect, Swagger groups per
 * @ApiSelectorPackage, CORS defaults, date binding, field masking, error codes and the async
 * thread prefix. One test instead starts a separate non-web application whose two selector
 * packages end up with the same group name, and expects startup to fail.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.annotation.ApiSelectorPackage;
import cn.dortedex.wjjhook.annotation.EnableWjjhook;
import cn.dortedex.wjjhook.exceptions.WjjhookWrongException;
import cn.dortedex.wjjhook.test.TestApplication;
import cn.dortedex.wjjhook.test.web.TestController;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(classes = TestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class WjjhookWebTest {

    @Autowired
    private MockMvc mockMvc;

    @LocalServerPort
    private int port;

    @Test
    void startsAndLogsDocAddress(CapturedOutput output) {
        // The logged doc address must carry the actual random port.
        assertThat(output.getOut()).contains("http://localhost:" + port + "/doc.html");
    }

    @Test
    void systemInfoWithMonitoringOffAnswersCode500() throws Exception {
        // With monitoring off, the endpoint answers JSON code 500 whose message names the property
        // that switches it on.
        mockMvc.perform(get("/systemInfo"))
               .andExpect(content().contentType("application/json;charset=utf-8"))
               .andExpect(jsonPath("$.code").value(500))
               .andExpect(jsonPath("$.message", containsString("system-monitor.enable-monitor")));
    }

    @Test
    void rootRedirectsToServedDocPage() throws Exception {
        mockMvc.perform(get("/")).andExpect(redirectedUrl("/doc.html"));
        mockMvc.perform(get("/doc.html")).andExpect(status().isOk());
    }

    @Test
    void eachApiSelectorPackageIsASwaggerGroup() throws Exception {
        // The two groups come from TestApplication's two @ApiSelectorPackage entries.
        mockMvc.perform(get("/swagger-resources"))
               .andExpect(jsonPath("$[*].name").value(org.hamcrest.Matchers.containsInAnyOrder("all", "operations")));
        // "all" sets apiTokenFlag, so an X-Token header security definition is added, and it lists
        // every test endpoint.
        mockMvc.perform(get("/v2/api-docs").param("group", "all"))
               .andExpect(jsonPath("$.paths['/test/dates']").exists())
               .andExpect(jsonPath("$.paths['/test/user']").exists())
               .andExpect(jsonPath("$.securityDefinitions['X-Token'].in").value("header"));
        // "operations" sets operationFlag, so only methods with @ApiOperation appear. /test/user
        // has one and /test/dates does not, and no token is defined here.
        mockMvc.perform(get("/v2/api-docs").param("group", "operations"))
               .andExpect(jsonPath("$.paths['/test/user']").exists())
               .andExpect(jsonPath("$.paths['/test/dates']").doesNotExist())
               .andExpect(jsonPath("$.securityDefinitions").doesNotExist());
    }

    @Test
    void duplicateGroupNameStopsTheStart() {
        // Neither selector package sets groupName, so both get the same name. The failure is
        // caught as any Throwable because Spring wraps it during startup.
        Throwable thrown = assertThrows(Throwable.class, () -> new SpringApplicationBuilder(DuplicateGroupApplication.class)
                .web(WebApplicationType.NONE).run().close());
        // The cause at the root of the wrapping must be the starter's own exception.
        assertThat(NestedExceptionUtils.getRootCause(thrown)).isInstanceOf(WjjhookWrongException.class);
    }

    @Test
    void corsHeadersAreSentByDefault() throws Exception {
        // The default CORS setup echoes the request's origin back and does not allow credentials.
        mockMvc.perform(get("/test/user").header("Origin", "http://example.test"))
               .andExpect(header().string("Access-Control-Allow-Origin", "http://example.test"))
               .andExpect(header().doesNotExist("Access-Control-Allow-Credentials"));
    }

    @Test
    void dateParametersBind() throws Exception {
        // Each parameter binds from its own pattern: yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and HH:mm:ss.
        // LocalDateTime's toString puts back the ISO "T".
        mockMvc.perform(get("/test/dates").param("date", "2024-05-01")
                                          .param("dateTime", "2024-05-01 10:20:30")
                                          .param("time", "10:20:30"))
               .andExpect(jsonPath("$.code").value(200))
               .andExpect(jsonPath("$.data").value("2024-05-01|2024-05-01T10:20:30|10:20:30"));
        // A blank date binds as null, and the parameters that are not sent stay null too.
        mockMvc.perform(get("/test/dates").param("date", " "))
               .andExpect(jsonPath("$.data").value("null|null|null"));
        // An unparseable date gives code 500, and the message includes the bad value.
        mockMvc.perform(get("/test/dates").param("date", "2024/05/01"))
               .andExpect(jsonPath("$.code").value(500))
               .andExpect(jsonPath("$.message", containsString("2024/05/01")));
    }

    @Test
    void desensitizedFieldsAreMaskedAndOthersUntouched() throws Exception {
        // Masks traced from TestController.User: 张三丰 keeps its first character (张**), and the
        // 18-digit ID keeps 1 leading and 2 trailing digits with 15 stars. The custom rule keeps
        // prefix 2 and suffix 1 with # (ab####g). Half of the 10-digit percentage string is
        // masked, leaving 123 before and 90 after. The unannotated plain field and the blank email
        // stay unchanged.
        mockMvc.perform(get("/test/user"))
               .andExpect(jsonPath("$.code").value(200))
               .andExpect(jsonPath("$.data.plain").value("13812345678"))
               .andExpect(jsonPath("$.data.name").value("张**"))
               .andExpect(jsonPath("$.data.idCard").value("1***************34"))
               .andExpect(jsonPath("$.data.fixedPhone").value("0108*****66"))
               .andExpect(jsonPath("$.data.mobile").value("138****5678"))
               .andExpect(jsonPath("$.data.address").value("北京市海淀区********"))
               .andExpect(jsonPath("$.data.email").value("d***@example.com"))
               .andExpect(jsonPath("$.data.password").value("******"))
               .andExpect(jsonPath("$.data.carLicense").value("京A1***5"))
               .andExpect(jsonPath("$.data.bankCard").value("6222 **** **** **** 444"))
               .andExpect(jsonPath("$.data.custom").value("ab####g"))
               .andExpect(jsonPath("$.data.percentage").value("123*****90"))
               .andExpect(jsonPath("$.data.blank").value(" "));
    }

    @Test
    void thrownDefaultExceptionKeepsItsCode() throws Exception {
        // ParamNotExistException reaches the client with its own code 600 and message, not the
        // generic 500.
        mockMvc.perform(get("/test/fail"))
               .andExpect(jsonPath("$.code").value(600))
               .andExpect(jsonPath("$.message").value("参数缺失,请参阅接口文档。"));
    }

    @Test
    void asyncMethodRunsOnPrefixedThread(@Autowired TestController.AsyncService asyncService) throws Exception {
        // The async method reports its thread's name, which must come from the prefixed executor.
        assertThat(asyncService.threadName().get()).startsWith("wjjhook-async-");
    }

    /**
     * Both selector packages leave groupName unset, which is what makes this application fail to
     * start.
     */
    @Configuration
    @EnableAutoConfiguration
    @EnableWjjhook(apiSelectorPackages = {@ApiSelectorPackage("cn.dortedex.wjjhook.test.web"),
            @ApiSelectorPackage("cn.dortedex.wjjhook.controller")})
    static class DuplicateGroupApplication {
    }
}
