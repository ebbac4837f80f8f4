/*
 * Declares storage and lifecycle operations for task records: paging, listing, saving, lookup by
 * identifier, and changing a task's cron expression or enabled state.
 */
package cn.dortedex.wjjhook.service;

import cn.dortedex.wjjhook.module.WangjjTaskModule;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

/**
 * T is bounded by WangjjTaskModule, so every record type has an enabled flag, a cron expression
 * and an identifier.
 */
public interface IWangjjTaskService<T extends WangjjTaskModule> {

    IPage<T> getPage(T wangjjTask);

    List<T> list();

    List<T> queryEnableList();

    boolean save(T wangjjTask);

    void remove(T wangjjTask);

    boolean updateById(T wangjjTask);

    T getOne(T worker);

    T getTaskByIdentifier(String identifier);

    void updateTaskByIdentifier(String identifier, String cronEl);

    void enableTaskByIdentifier(String identifier);

    void disableTaskByIdentifier(String identifier);

    void createTask(T worker);

    void removeTask(String identifier);

}
