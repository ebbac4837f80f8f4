/*
 * Keeps task models by identifier in a concurrent map. saveOrUpdate replaces a model and cancels
 * the one it replaced, while register and remove only change the map.
 */
package cn.dortedex.wjjhook.schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

/**
 * 定时任务池，以标识符保存任务
 */
public class TaskPool {

    private final Map<String, TaskModel> taskMap = new ConcurrentHashMap<>();

    /**
     * 保存任务，尚未调度
     */
    public void register(String identifier, Runnable task) {
        // Replaces any earlier model for the identifier without calling its cancel.
        taskMap.put(identifier, new TaskModel(task));
    }

    /**
     * 取消该标识符之前的调度，保存新的调度
     */
    public void saveOrUpdate(String identifier, Runnable task, ScheduledFuture<?> future) {
        // The new model is put in before the old one is cancelled, so the identifier is not left
        // empty during the swap.
        TaskModel old = taskMap.put(identifier, new TaskModel(task, future));
        if (old != null) {
            old.cancel();
        }
    }

    public TaskModel getTaskById(String identifier) {
        return taskMap.get(identifier);
    }

    /**
     * Does not cancel the removed model; the caller gets it back and can cancel it.
     */
    public TaskModel remove(String identifier) {
        return taskMap.remove(identifier);
    }

    /**
     * Returns the live map, so changes made through it change the pool.
     */
    public Map<String, TaskModel> getTaskMap() {
        return taskMap;
    }
}
