/*
 * Pairs a task with the future of its scheduling, if any. The enable flag is true only for a model
 * built with a future, and cancel sets it to false.
 */
package cn.dortedex.wjjhook.schedule;

import java.util.concurrent.ScheduledFuture;

/**
 * 任务池中的一个定时任务
 */
public class TaskModel {

    private final Runnable task;

    private ScheduledFuture<?> future;

    /**
     * 是否已按cron调度
     */
    private boolean enableFlag;

    /**
     * For a task that is only stored: no future, and the flag is false.
     */
    public TaskModel(Runnable task) {
        this.task = task;
    }

    public TaskModel(Runnable task, ScheduledFuture<?> future) {
        this.task = task;
        this.future = future;
        this.enableFlag = true;
    }

    public Runnable getTask() {
        return task;
    }

    public boolean getEnableFlag() {
        return enableFlag;
    }

    /**
     * 取消调度，任务仍留在任务池中
     */
    public void cancel() {
        if (future != null) {
            // Passing true interrupts a run that is already in progress.
            future.cancel(true);
        }
        enableFlag = false;
    }
}
