/*
 * Cron task management over WjjhookTaskModule records. Implementations supply list and the
 * mutators, while the default methods find a task by scanning list and convert arbitrary entities
 * into modules, rejecting any entity whose cron or identifier is missing.
 */
package cn.dortedex.wjjhook.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;
import cn.dortedex.wjjhook.module.WjjhookTaskModule;
import cn.dortedex.wjjhook.utils.BizAssertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public interface IWjjhookTaskService {

    /**
     * 查询所有定时任务列表
     *
     * @return List
     */
    List<WjjhookTaskModule> list();

    /**
     * 通过标识符获取定时任务对象
     *
     * @param identifier
     * @return WjjhookTaskModule
     */
    default WjjhookTaskModule getTaskByIdentifier(String identifier) {
        Assert.notNull(identifier);
        List<WjjhookTaskModule> wjjhookTaskModules = list();
        // A null or empty list fails here with the "no data" error before any identifier is
        // compared.
        Assert.notEmpty(wjjhookTaskModules, () -> new RuntimeException("查询不到数据！"));
        List<WjjhookTaskModule> taskModuleThisIdentifier = wjjhookTaskModules.stream()
                                                                              .filter(t -> identifier.equals(t.getIdentifier()))
                                                                              .collect(Collectors.toList());
        // No match raises an error naming the identifier; if several tasks share it, the first in
        // list order wins.
        Assert.notEmpty(taskModuleThisIdentifier, () -> new RuntimeException("不存在该标识符的任务：" + identifier));
        return taskModuleThisIdentifier.get(0);
    }

    /**
     * 更新定时任务
     *
     * @param identifier 标识符
     * @param cronEl     定时任务cron表达式
     */
    void updateTaskByIdentifier(String identifier, String cronEl);

    /**
     * 启用定时任务
     *
     * @param identifier
     */
    void enableTaskByIdentifier(String identifier);

    /**
     * 禁用定时任务
     *
     * @param identifier
     */
    void disableTaskByIdentifier(String identifier);

    void removeTask(String identifier);

    /**
     * 将实体解析为定时任务对象，并校验cron表达式与标识符非空
     */
    default <T> WjjhookTaskModule parseTask(T entity) {
        // BeanUtil copies properties with matching names, so the entity needs cronEl and
        // identifier properties for the check below to pass.
        WjjhookTaskModule wjjhookTaskModule = BeanUtil.toBean(entity, WjjhookTaskModule.class);
        BizAssertUtil.verifyAllNotNull(wjjhookTaskModule.getCronEl(), wjjhookTaskModule.getIdentifier());
        return wjjhookTaskModule;
    }

    default <T> List<WjjhookTaskModule> parseTaskList(List<T> entities) {
        List<WjjhookTaskModule> modules = new ArrayList<>(entities.size());
        // One invalid entity aborts the whole conversion; the output keeps input order, and a null
        // list fails at size().
        entities.forEach(entity -> modules.add(parseTask(entity)));
        return modules;
    }

}
