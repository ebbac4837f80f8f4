/*
 * Implements the task service with no behaviour: lookups and lists return null, save and
 * updateById return false, and every other operation returns without doing anything.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.dortedex.wjjhook.module.WangjjTaskModule;
import cn.dortedex.wjjhook.service.IWangjjTaskService;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

/**
 * Binds T to WangjjTaskModule itself, so every result is typed as the base record.
 */
public class DefaultWangjjTaskServiceImpl implements IWangjjTaskService<WangjjTaskModule> {
    @Override
    public IPage<WangjjTaskModule> getPage(WangjjTaskModule wangjjTask) {
        // Returns null rather than an empty page, so a caller must check for null before reading
        // records.
        return null;
    }

    @Override
    public List<WangjjTaskModule> list() {
        return null;
    }

    @Override
    public List<WangjjTaskModule> queryEnableList() {
        return null;
    }

    @Override
    public boolean save(WangjjTaskModule wangjjTask) {
        // Returns false on every call, so a caller that checks the result sees each save as not
        // done.
        return false;
    }

    @Override
    public void remove(WangjjTaskModule wangjjTask) {

    }

    @Override
    public boolean updateById(WangjjTaskModule wangjjTask) {
        return false;
    }

    @Override
    public WangjjTaskModule getOne(WangjjTaskModule worker) {
        return null;
    }

    @Override
    public WangjjTaskModule getTaskByIdentifier(String identifier) {
        return null;
    }

    @Override
    public void updateTaskByIdentifier(String identifier, String cronEl) {

    }

    @Override
    public void enableTaskByIdentifier(String identifier) {

    }

    @Override
    public void disableTaskByIdentifier(String identifier) {

    }

    @Override
    public void createTask(WangjjTaskModule worker) {

    }

    @Override
    public void removeTask(String identifier) {

    }
}
