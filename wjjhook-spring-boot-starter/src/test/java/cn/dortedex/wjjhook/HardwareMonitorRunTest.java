/*
 * Runs the hardware monitor job by calling it directly and checks what it does for a given warn
 * type and set of thresholds. Each test takes the SystemMonitor settings bean, changes its
 * thresholds and warn type, then calls WjjhookJobs.HARDWARE_MONITOR.run(). The after-each step
 * puts back EMAIL and the 90/80/95 thresholds, because the bean is shared with any later test that
 * reuses this context.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.enums.MonitorWarnType;
import cn.dortedex.wjjhook.exceptions.MethodUnrealizedException;
import cn.dortedex.wjjhook.property.HookConfigure;
import cn.dortedex.wjjhook.property.SystemMonitor;
import cn.dortedex.wjjhook.schedule.WjjhookJobs;
import cn.dortedex.wjjhook.test.TestApplication;

import java.util.Collections;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.mail.javamail.JavaMailSender;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/**
 * One run of the monitor job, by hand, in an application whose monitor is not scheduled. The spy
 * makes this context its own, so the job's static lookups point at it.
 */
@SpringBootTest(classes = TestApplication.class)
class HardwareMonitorRunTest {

    @SpyBean
    private JavaMailSender mailSender;

    @Autowired
    private HookConfigure hookConfigure;

    private SystemMonitor systemMonitor;

    @BeforeEach
    void monitor() {
        // Changes made to this settings object are what the job reads on its next run, so the
        // tests mutate it in place instead of rebuilding the context.
        systemMonitor = hookConfigure.getSystemMonitor();
    }

    @AfterEach
    void restore() {
        // Runs even when a test fails, so a CUSTOM warn type or odd thresholds never leak into
        // another test.
        systemMonitor.setMonitorWarnType(MonitorWarnType.EMAIL);
        setThresholds(90.0, 80.0, 95.0);
    }

    @Test
    void customWarnTypeCallsThePlugInService() {
        // Zero thresholds are reached by any reading, so the job always goes on to warn.
        setThresholds(0.0, 0.0, 0.0);
        systemMonitor.setMonitorWarnType(MonitorWarnType.CUSTOM);
        // With CUSTOM selected, the test expects run() to throw MethodUnrealizedException instead
        // of sending mail.
        assertThrows(MethodUnrealizedException.class, WjjhookJobs.HARDWARE_MONITOR::run);
    }

    @Test
    void thresholdsNotReachedSendNothing() {
        // 101 is above any percentage, so no threshold is reached.
        setThresholds(101.0, 101.0, 101.0);
        // An admin address is present, so an empty recipient list cannot be why nothing is sent.
        systemMonitor.setAdminEmails(Collections.singletonList("admin@localhost"));
        WjjhookJobs.HARDWARE_MONITOR.run();
        // The spied sender must never have been asked to send a MimeMessage.
        verify(mailSender, never()).send(any(MimeMessage.class));
    }

    private void setThresholds(Double cpu, Double memory, Double disk) {
        systemMonitor.setCpuThresholdValues(cpu);
        systemMonitor.setMemoryThresholdValues(memory);
        systemMonitor.setDiskThresholdValues(disk);
    }
}
