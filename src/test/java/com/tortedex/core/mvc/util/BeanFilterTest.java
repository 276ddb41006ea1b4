/*
 * Checks that BeanFilter copies beans into other types by matching property names: a round trip
 * drops properties the middle type lacks, snake_case map keys bind to camelCase setters, a page
 * keeps its total count, and an empty list maps to an empty list.
 */
package com.tortedex.core.mvc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

public class BeanFilterTest {

    /**
     * Has secret, which Small lacks, so a lost secret shows a filter step dropped it.
     */
    public static class Full {
        private String userName;
        private String secret;

        public Full() {
        }

        public Full(String userName, String secret) {
            this.userName = userName;
            this.secret = secret;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

    public static class Small {
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    @Test
    public void filterKeepsOnlyTargetProperties() {
        // Full to Small loses secret, then Small back to Full leaves it null, so only shared
        // properties are copied.
        Full full = BeanFilter.filter(BeanFilter.filter(new Full("ann", "pw"), Small.class), Full.class);
        assertEquals("ann", full.getUserName());
        assertNull(full.getSecret());
    }

    @Test
    public void filterCamelBindsSnakeCaseKeys() {
        Map<String, Object> row = new HashMap<>();
        // The key user_name must reach setUserName, so literal key matching would fail here.
        row.put("user_name", "bob");
        assertEquals("bob", BeanFilter.filterCamel(row, Small.class).getUserName());
    }

    @Test
    public void filterPageKeepsTotal() {
        PageImpl<Small> page = BeanFilter.filterPage(
                new PageImpl<>(Arrays.asList(new Full("a", "x"), new Full("b", "y")), PageRequest.of(0, 2), 5), Small.class);
        assertEquals(5, page.getTotalElements());
        assertEquals("b", page.getContent().get(1).getUserName());
    }

    @Test
    public void emptyListGivesEmptyList() {
        assertTrue(BeanFilter.filterList(Collections.emptyList(), Small.class).isEmpty());
    }
}
