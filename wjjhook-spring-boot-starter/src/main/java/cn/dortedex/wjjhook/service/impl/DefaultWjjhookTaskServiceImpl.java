/*
 * Placeholder that is registered when no other IWjjhookTaskService bean exists: list and
 * getTaskByIdentifier return null, the override skips the interface's lookup and assertions, and
 * update, enable, disable and remove do nothing.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.dortedex.wjjhook.module.WjjhookTaskModule;
import cn.dortedex.wjjhook.service.IWjjhookTaskService;

import java.util.List;

public class DefaultWjjhookTaskServiceImpl implements IWjjhookTaskService {
    @Override
    public List<WjjhookTaskModule> list() {
        return null;
    }

    @Override
    public WjjhookTaskModule getTaskByIdentifier(String identifier) {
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
    public void removeTask(String identifier) {

    }
}
