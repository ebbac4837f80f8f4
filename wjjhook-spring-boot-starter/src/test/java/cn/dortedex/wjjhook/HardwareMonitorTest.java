/*
 * Starts a context with monitoring on, a cron that fires every second and zero thresholds, and
 * checks three outcomes. The scheduled job mails the admin through an in-process GreenMail SMTP
 * server without any request being made, /systemInfo returns memory and CPU figures, and
 * cors-flag=false keeps CORS headers off. GreenMail runs for the whole class. DirtiesContext
 * closes this context after the class, which also stops its scheduled job.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.test.TestApplication;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Monitoring switched on in settings, thresholds that are always reached, a cron of every second.
 */
@SpringBootTest(classes = TestApplication.class, properties = {
        "wjjhook.system-monitor.enable-monitor=true",
        "wjjhook.system-monitor.cron-el=* * * * * ?",
        "wjjhook.system-monitor.cpu-threshold-values=0",
        "wjjhook.system-monitor.memory-threshold-values=0",
        "wjjhook.system-monitor.disk-threshold-values=0",
        "wjjhook.system-monitor.admin-emails=admin@localhost",
        "wjjhook.cors-flag=false"})
@AutoConfigureMockMvc
@DirtiesContext
class HardwareMonitorTest {

    // Static so one server is shared by every test instance and can be started in the static
    // @BeforeAll.
    static final GreenMail GREEN_MAIL = new GreenMail(ServerSetupTest.SMTP);

    @Autowired
    private MockMvc mockMvc;

    @BeforeAll
    static void startSmtp() {
        GREEN_MAIL.start();
    }

    @AfterAll
    static void stopSmtp() {
        GREEN_MAIL.stop();
    }

    @Test
    void monitorMailsTheAdminsOnItsCronWithoutAnyCall() throws Exception {
        // Waits up to 15 seconds for one message; with a one-second cron and zero thresholds, the
        // first run should warn well within that time.
        assertTrue(GREEN_MAIL.waitForIncomingEmail(15000, 1));
        // Only the first message is inspected, because later cron runs may add more while the test
        // reads.
        MimeMessage message = GREEN_MAIL.getReceivedMessages()[0];
        assertEquals("admin@localhost", message.getAllRecipients()[0].toString());
        // The subject must end with the fixed warning suffix.
        assertThat(message.getSubject()).endsWith("预警信息");
        // Uses the shared helper from MailServiceTest, which returns the first text part of a
        // possibly nested multipart.
        String html = MailServiceTest.body(message);
        // Red colour marks an exceeded value, and the disk section's total-space label must
        // appear; the pattern check fails if any {word} placeholder is still in the HTML.
        assertThat(html).contains("wjjhook-test", "color:#ff0000", "总空间").doesNotContainPattern("\\{\\w+}");
    }

    @Test
    void systemInfoAnswersMemoryAndCpu() throws Exception {
        // The processor count must match the JVM's own availableProcessors(); the other figures
        // only need to be numbers.
        mockMvc.perform(get("/systemInfo"))
               .andExpect(jsonPath("$.code").value(200))
               .andExpect(jsonPath("$.data.memory.total").isNumber())
               .andExpect(jsonPath("$.data.memory.available").isNumber())
               .andExpect(jsonPath("$.data.memory.occupancyRate").isNumber())
               .andExpect(jsonPath("$.data.cpu.logicalProcessorCount").value(Runtime.getRuntime().availableProcessors()))
               .andExpect(jsonPath("$.data.cpu.usedRate").isNumber());
    }

    @Test
    void corsFlagFalseSendsNoCorsHeaders() throws Exception {
        // Even with an Origin header on the request, cors-flag=false means no
        // Access-Control-Allow-Origin comes back.
        mockMvc.perform(get("/test/user").header("Origin", "http://example.test"))
               .andExpect(header().doesNotExist("Access-Control-Allow-Origin"));
    }
}
