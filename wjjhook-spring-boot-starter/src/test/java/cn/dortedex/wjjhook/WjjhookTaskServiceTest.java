/*
 * Exercises the default methods of IWjjhookTaskService without Spring. A Mockito mock that calls
 * real methods stands in for an implementation, and only list() is stubbed to return the test's
 * own mutable list. getTaskByIdentifier searches that list, so tests fill it through parseTaskList
 * from map entities.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.exceptions.ParamNotExistException;
import cn.dortedex.wjjhook.module.WjjhookTaskModule;
import cn.dortedex.wjjhook.service.IWjjhookTaskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

/**
 * The default methods of the task service, over an application's own list.
 */
class WjjhookTaskServiceTest {

    private final List<WjjhookTaskModule> tasks = new ArrayList<>();

    private final IWjjhookTaskService service = mock(IWjjhookTaskService.class, CALLS_REAL_METHODS);

    @BeforeEach
    void list() {
        // doReturn is used so stubbing does not call the real list() on the mock.
        doReturn(tasks).when(service).list();
    }

    @Test
    void getTaskByIdentifierSearchesTheList() {
        // With an empty list, the lookup fails with the no-data message before any identifier is
        // compared.
        assertThatThrownBy(() -> service.getTaskByIdentifier("a")).hasMessage("查询不到数据！");
        tasks.addAll(service.parseTaskList(Arrays.asList(entity("a", "0 0 * * * ?"), entity("b", "* * * * * ?"))));
        assertEquals("* * * * * ?", service.getTaskByIdentifier("b").getCronEl());
        // Once the list has entries, an unknown identifier fails with a message that names it.
        assertThatThrownBy(() -> service.getTaskByIdentifier("c")).hasMessage("不存在该标识符的任务：c");
    }

    @Test
    void parseTaskNeedsCronAndIdentifier() {
        assertThrows(ParamNotExistException.class, () -> service.parseTask(entity("a", null)));
        // One entity without an identifier makes the whole list fail, even though the first entity
        // is valid.
        assertThrows(ParamNotExistException.class, () -> service.parseTaskList(Arrays.asList(entity("a", "* * * * * ?"), entity(null, "* * * * * ?"))));
    }

    private static Map<String, Object> entity(String identifier, String cronEl) {
        Map<String, Object> entity = new HashMap<>();
        entity.put("identifier", identifier);
        entity.put("cronEl", cronEl);
        // An extra key beside the two fields the parse requires.
        entity.put("name", "not copied");
        return entity;
    }
}
