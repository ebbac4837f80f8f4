/*
 * Tests CronTaskRegistrar against the real TaskPool and scheduler, with IWangjjTaskService mocked
 * by Mockito. Each test can therefore check both the enable flags of pooled models and the calls
 * made on the service. Scheduled tasks really run, and awaitRun polls a counter that they
 * increment. All tests share the pool and the context, so each test uses its own identifiers.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.module.WangjjTaskModule;
import cn.dortedex.wjjhook.schedule.CronTaskRegistrar;
import cn.dortedex.wjjhook.schedule.TaskModel;
import cn.dortedex.wjjhook.schedule.TaskPool;
import cn.dortedex.wjjhook.service.IWangjjTaskService;
import cn.dortedex.wjjhook.test.TestApplication;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

@SpringBootTest(classes = TestApplication.class)
class CronTaskRegistrarTest {

    /**
     * Six-field cron with a seconds field: it fires every second, so a started task runs within
     * the polling window.
     */
    static final String EVERY_SECOND = "* * * * * ?";
    /**
     * Fires once a year, so a task on it does not run while the tests run.
     */
    static final String YEARLY = "0 0 0 1 1 ?";

    @Autowired
    private CronTaskRegistrar registrar;

    @Autowired
    private TaskPool taskPool;

    /**
     * The application's own store of tasks.
     */
    @MockBean
    private IWangjjTaskService taskService;

    @Test
    void registeredTaskRunsOnItsCronOnceStarted() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // register only stores the task; the flag stays false until start schedules it.
        registrar.register("tick", runs::incrementAndGet);
        assertFalse(taskPool.getTaskById("tick").getEnableFlag());
        registrar.start("tick", EVERY_SECOND);
        awaitRun(runs);
        assertTrue(taskPool.getTaskById("tick").getEnableFlag());
    }

    @Test
    void batchWithRepeatedIdentifierStartsNothing() {
        registrar.register("a", () -> { });
        registrar.register("b", () -> { });
        // The repeated b is reported by name after a full-width colon, and neither a nor b is
        // started, so duplicates are found before anything is scheduled.
        assertThatThrownBy(() -> registrar.startBatch(Arrays.asList(module("b", EVERY_SECOND, true),
                module("a", EVERY_SECOND, true), module("b", EVERY_SECOND, true))))
                .hasMessageEndingWith("：b");
        assertFalse(taskPool.getTaskById("a").getEnableFlag());
        assertFalse(taskPool.getTaskById("b").getEnableFlag());
    }

    @Test
    void enableUpdateDisableAndDeleteActOnPoolAndStore() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        registrar.register("job", runs::incrementAndGet);
        // enableCronTask takes the cron from the stubbed service, here the yearly one.
        when(taskService.getTaskByIdentifier("job")).thenReturn(module("job", YEARLY, true));

        registrar.enableCronTask("job");
        verify(taskService).enableTaskByIdentifier("job");
        // Kept so the test can see what the update does to this model.
        TaskModel yearly = taskPool.getTaskById("job");
        assertTrue(yearly.getEnableFlag());

        // The update saves a new model and cancels this one, so its flag drops while the new
        // every-second schedule runs.
        registrar.updateCronEl("job", EVERY_SECOND);
        assertFalse(yearly.getEnableFlag());
        verify(taskService).updateTaskByIdentifier("job", EVERY_SECOND);
        awaitRun(runs);

        // Disabling keeps the model in the pool with its flag false, and an update is then refused
        // as not enabled.
        registrar.disableCronTask("job");
        verify(taskService).disableTaskByIdentifier("job");
        assertFalse(taskPool.getTaskById("job").getEnableFlag());
        assertThatThrownBy(() -> registrar.updateCronEl("job", EVERY_SECOND)).hasMessageStartingWith("当前没有开启该任务");

        // Deleting removes the task from the service and the pool; an update then fails with the
        // not-registered message instead.
        registrar.deleteCronTask("job");
        verify(taskService).removeTask("job");
        assertNull(taskPool.getTaskById("job"));
        assertThatThrownBy(() -> registrar.updateCronEl("job", EVERY_SECOND)).hasMessageStartingWith("该任务未注册");
    }

    @Test
    void createCronTaskSchedulesAndStores() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Registers, schedules and stores the task in one call; the stored module carries the
        // identifier, the cron and an enabled flag.
        registrar.createCronTask("created", EVERY_SECOND, runs::incrementAndGet);
        awaitRun(runs);
        verify(taskService).createTask(argThat(task -> "created".equals(((WangjjTaskModule) task).getIdentifier())
                && EVERY_SECOND.equals(((WangjjTaskModule) task).getCronEl()) && ((WangjjTaskModule) task).getEnableFlag()));
    }

    @Test
    void destroyCancelsAll() {
        registrar.register("first", () -> { });
        registrar.start("first", EVERY_SECOND);
        TaskModel first = taskPool.getTaskById("first");
        // destroy cancels each pooled model and then empties the pool.
        registrar.destroy();
        assertFalse(first.getEnableFlag());
        assertThat(taskPool.getTaskMap()).isEmpty();
    }

    private static WangjjTaskModule module(String identifier, String cronEl, boolean enableFlag) {
        WangjjTaskModule module = new WangjjTaskModule();
        module.setIdentifier(identifier);
        module.setCronEl(cronEl);
        module.setEnableFlag(enableFlag);
        return module;
    }

    private static void awaitRun(AtomicInteger runs) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds in all, and stops as soon as one run
        // is counted.
        for (int i = 0; i < 50 && runs.get() == 0; i++) {
            Thread.sleep(100);
        }
        // Fails when no run happened within that window.
        assertThat(runs.get()).isPositive();
    }
}
