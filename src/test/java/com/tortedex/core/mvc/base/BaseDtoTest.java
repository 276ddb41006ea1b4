/*
 * Checks that a BaseDto subclass derives its dict map from the @Gen dict attributes on its fields,
 * and that entries added through addDictMap show up on other instances too.
 */
package com.tortedex.core.mvc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.tortedex.core.mvc.dict.FastDict;
import com.tortedex.core.mvc.gen.Gen;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BaseDtoTest {

    static class StateDto extends BaseDto {
        @Gen(dict = "0:off,1:on")
        private Integer state;
        @Gen(type = 1)
        private String name;
    }

    @Test
    public void dictMapFromGenFields() {
        Map<String, List<FastDict>> map = new StateDto().getDictMap();
        assertEquals(1, map.size());
        // Index 1 is the second piece of "0:off,1:on", split at the colon into key "1" and value
        // "on".
        assertEquals("1", map.get("state").get(1).getKey());
        assertEquals("on", map.get("state").get(1).getValue());
        assertFalse(map.containsKey("name"));

        List<FastDict> kinds = Collections.singletonList(new FastDict("a", "A"));
        new StateDto().addDictMap(Collections.singletonMap("kind", kinds));
        // A fresh instance sees the list added through a different instance, so added entries are
        // shared across instances and not held per object.
        assertSame(kinds, new StateDto().getDictMap().get("kind"));
    }
}
