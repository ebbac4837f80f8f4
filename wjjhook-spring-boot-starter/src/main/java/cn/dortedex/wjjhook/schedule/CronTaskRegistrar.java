/*
 * Keeps scheduled cron jobs in step with stored task records by joining a Spring TaskScheduler, an
 * in-memory TaskPool of runnables keyed by identifier, and a service holding each task's cron
 * expression and enable flag. Runnables enter the pool through register; the other methods look
 * them up by identifier, schedule them with a cron trigger and hand the resulting future back to
 * the pool. Enabling, disabling and deleting first act on the pool, then update the stored record.
 * On bean shutdown, destroy cancels every pooled task.
 */
package cn.dortedex.wjjhook.schedule;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjUtil;
import cn.dortedex.wjjhook.module.WangjjTaskModule;
import cn.dortedex.wjjhook.service.IWangjjTaskService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.stream.Collectors;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.config.CronTask;
import org.springframework.stereotype.Component;

/**
 * 用于处理CronTask的注册
 */
@Component
public final class CronTaskRegistrar implements DisposableBean {
    @Autowired
    private TaskScheduler taskScheduler;
    @Autowired
    private TaskPool taskPool;

    @Autowired
    private IWangjjTaskService iWangjjTaskService;

    private ScheduledFuture scheduleCronTask(CronTask cronTask) {
        // The returned future is what the pool keeps so the running schedule can be cancelled
        // later.
        return taskScheduler.schedule(cronTask.getRunnable(), cronTask.getTrigger());
    }

    /**
     * 注册定时任务
     */
    public void register(String identifier, Runnable runnable) {
        // Hutool's Assert rejects null, empty or whitespace-only identifiers with an
        // IllegalArgumentException before the pool is touched.
        Assert.notBlank(identifier);
        this.taskPool.register(identifier, runnable);
    }

    private void executCronTask(String identifier, Runnable task, String cronExpression) {
        // Building a CronTask parses the expression, so an invalid one throws here, before
        // anything is scheduled or saved.
        CronTask cronTask = new CronTask(task, cronExpression);
        if (ObjUtil.isNotEmpty(cronTask)) {
            ScheduledFuture future = this.scheduleCronTask(cronTask);
            this.taskPool.saveOrUpdate(identifier, task, future);
        }
    }

    private void executCronTask(String identifier, CronTask cronTask) {
        if (ObjUtil.isNotEmpty(cronTask)) {
            ScheduledFuture future = this.scheduleCronTask(cronTask);
            this.taskPool.saveOrUpdate(identifier, cronTask.getRunnable(), future);
        }
    }

    /**
     * 启用某个定时任务
     */
    public void enableCronTask(String identifier) {
        //先检查任务池中有无定时器
        TaskModel taskModel = this.taskPool.getTaskById(identifier);
        // The cron expression is taken from the stored record, not from the pool.
        WangjjTaskModule taskByIdentifier = this.iWangjjTaskService.getTaskByIdentifier(identifier);
        if (taskModel != null) {
            this.executCronTask(identifier, taskModel.getTask(), taskByIdentifier.getCronEl());
        }
        // The record is marked enabled even when no runnable is registered, so it can be scheduled
        // once one is.
        this.iWangjjTaskService.enableTaskByIdentifier(identifier);
    }

    /**
     * 修改定时器的周期时间
     */
    public void updateCronEl(String identifier, String cronEl) {
        WangjjTaskModule wangjjTaskModule = this.iWangjjTaskService.getTaskByIdentifier(identifier);
        TaskModel taskModel = this.taskPool.getTaskById(identifier);
        if (taskModel == null)
            throw new RuntimeException("该任务未注册，请先注册任务再执行该方法。");
        // Both the in-memory flag and the stored flag must be true; otherwise nothing is
        // rescheduled and the stored expression is left unchanged.
        if (taskModel.getEnableFlag() && wangjjTaskModule.getEnableFlag()) {
            // Rescheduling comes before persisting, so an invalid expression throws while the
            // record still holds its old value.
            this.executCronTask(identifier, taskModel.getTask(), cronEl);
            this.iWangjjTaskService.updateTaskByIdentifier(identifier, cronEl);
        }
        else
            throw new RuntimeException("当前没有开启该任务。请先开启该任务后再执行该方法");
    }

    @Deprecated
    public void createCronTask(String identifier, String cronEl, Runnable task) {
        this.executCronTask(identifier, task, cronEl);
        WangjjTaskModule wangjjTaskModule = new WangjjTaskModule();
        wangjjTaskModule.setIdentifier(identifier);
        wangjjTaskModule.setCronEl(cronEl);
        wangjjTaskModule.setEnableFlag(true);
        this.iWangjjTaskService.createTask(wangjjTaskModule);
    }

    /**
     * 取消掉某个定时任务
     */
    public void disableCronTask(String identifier) {
        final TaskModel taskModel = taskPool.getTaskById(identifier);
        if (taskModel != null) {
            // The entry stays in the pool so that enableCronTask can schedule its runnable again.
            taskModel.cancel();
        }
        this.iWangjjTaskService.disableTaskByIdentifier(identifier);
    }

    /**
     * 删除一个定时任务
     */
    public void deleteCronTask(String identifier) {
        // Unlike disableCronTask, this takes the entry out of the pool, so the identifier must be
        // registered again before it can run.
        final TaskModel taskModel = taskPool.remove(identifier);
        if (taskModel != null) {
            taskModel.cancel();
        }
        this.iWangjjTaskService.removeTask(identifier);
    }

    @Override
    public void destroy() {
        // Only in-memory schedules are stopped; stored records keep their enable flags.
        taskPool.getTaskMap().forEach((k, v) -> {
            v.cancel();
        });
        taskPool.getTaskMap().clear();
    }

    public void start(String identifier, String cronEl) {
        TaskModel taskModel = this.taskPool.getTaskById(identifier);
        // Identifiers with nothing registered, or whose in-memory flag is already true, are
        // skipped without error.
        if (taskModel != null && !taskModel.getEnableFlag())
            this.executCronTask(identifier, taskModel.getTask(), cronEl);
    }

    public void startBatch(List<WangjjTaskModule> wangjjTaskModules) {
        List<String> distinct = wangjjTaskModules.stream().map(WangjjTaskModule::getIdentifier).distinct().collect(Collectors.toList());
        // With identifiers [a, b, a], distinct has 2 entries against 3, the set add fails on the
        // second "a", and the exception names "a" before any task starts.
        if (distinct.size() < wangjjTaskModules.size()) {
            // 找出第一个重复出现的标识符
            Set<String> seen = new HashSet<>();
            String duplicate = wangjjTaskModules.stream().map(WangjjTaskModule::getIdentifier)
                    .filter(id -> !seen.add(id)).findFirst().orElse(null);
            throw new RuntimeException("定时任务，发现该标识符重复：" + duplicate);
        }
        for (WangjjTaskModule wangjjTask : wangjjTaskModules) {
            this.start(wangjjTask.getIdentifier(), wangjjTask.getCronEl());
        }
    }
}
