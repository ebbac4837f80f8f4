/*
 * Checks that create sets the create flag only when its argument checks pass.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.utils.codeGenerator.CodeAutoGeneratorVO;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodeAutoGeneratorVOTest {

    @Test
    void createSetsTheFlagOnlyWhenChecksPass() {
        // A blank module name is accepted, and create clears it to null.
        CodeAutoGeneratorVO vo = new CodeAutoGeneratorVO().moduleName(" ");
        vo.create();
        assertTrue(vo.createFlag());
        assertNull(vo.moduleName());

        // A blank url counts as missing: create throws a NullPointerException whose message names
        // url, and the flag stays false.
        CodeAutoGeneratorVO missing = new CodeAutoGeneratorVO().url(" ").passWord(null);
        assertThatThrownBy(missing::create).isInstanceOf(NullPointerException.class).hasMessageStartingWith("url参数");
        assertFalse(missing.createFlag());
    }
}
