/*
 * Pins GenUtil's naming rules: stripping prefixes, converting underscores to camel case and
 * forming English plurals.
 */
package com.tortedex.core.mvc.gen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GenUtilTest {

    @Test
    public void namesFromTablesAndColumns() {
        // The prefix list is comma-separated, and app_user keeps its app_ because only sys_ is
        // listed.
        assertEquals("User", GenUtil.tableToJava("sys_user", "tb_,sys_"));
        assertEquals("AppUser", GenUtil.tableToJava("app_user", "sys_"));
        assertEquals("UserId", GenUtil.columnToJava("USER_ID"));
        // A final y becomes ies, and a word ending in x takes es.
        assertEquals("categories", GenUtil.complex("category"));
        assertEquals("boxes", GenUtil.complex("box"));
        assertEquals("notes", GenUtil.complex("note"));
    }
}
