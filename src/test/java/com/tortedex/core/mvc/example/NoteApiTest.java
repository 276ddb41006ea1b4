/*
 * Drives the example NoteApi over HTTP through MockMvc: create, read, paged and sorted listing,
 * filtering by title, update, logical delete and batch delete. Each step checks the JSON answer,
 * and several also read the note table directly with JdbcTemplate. The note table is emptied
 * before the test, so the totals count only rows made here.
 */
package com.tortedex.core.mvc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class NoteApiTest {
    private static final String URL = "/api/example/note";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @Before
    public void clean() {
        jdbc.update("delete from note");
    }

    private ResultActions ok(ResultActions actions) throws Exception {
        // Code 200 marks success in every answer checked here.
        return actions.andExpect(jsonPath("$.code").value(200));
    }

    private String create(String title, int status) throws Exception {
        // The JSON is built by hand and is only valid because the titles used contain no quotes.
        String body = "{\"title\":\"" + title + "\",\"status\":" + status + "}";
        String answer = ok(mvc.perform(post(URL).contentType(MediaType.APPLICATION_JSON).content(body)))
                .andReturn().getResponse().getContentAsString();
        // Ids come back as JSON strings because BaseEntity serialises id with ToStringSerializer,
        // so they are kept as String.
        return JsonPath.read(answer, "$.data.id");
    }

    @Test
    public void crudThroughNoteApi() throws Exception {
        // b is created first but sorts second by title, so the ascending one-row page below must
        // hold a.
        String b = create("b", 0);
        String a = create("a", 1);
        ok(mvc.perform(get(URL + "/" + a))).andExpect(jsonPath("$.data.title").value("a"));
        // pageNumber 1 gives the first page, so the single row is a, while total still counts both
        // rows.
        ok(mvc.perform(get(URL).param("pageNumber", "1").param("pageSize", "1")
                .param("sortName", "title").param("sortOrder", "ASC")))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].id").value(a))
                .andExpect(jsonPath("$.total").value(2));
        // An empty sortName still lists every row.
        ok(mvc.perform(get(URL).param("sortName", ""))).andExpect(jsonPath("$.total").value(2));
        // The title parameter narrows the list to the matching row, b.
        ok(mvc.perform(get(URL).param("title", "b"))).andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].id").value(b));

        String edited = "{\"id\":\"" + a + "\",\"title\":\"a2\",\"status\":1}";
        ok(mvc.perform(put(URL + "/" + a).contentType(MediaType.APPLICATION_JSON).content(edited)));
        assertEquals("a2", jdbc.queryForObject("select title from note where id = ?", String.class, a));
        // the path names the row; the body's id, here another row's, does not
        edited = "{\"id\":\"" + b + "\",\"title\":\"a3\",\"status\":1}";
        ok(mvc.perform(put(URL + "/" + a).contentType(MediaType.APPLICATION_JSON).content(edited)));
        assertEquals("a3", jdbc.queryForObject("select title from note where id = ?", String.class, a));
        assertEquals("b", jdbc.queryForObject("select title from note where id = ?", String.class, b));

        // logical delete: the row stays, flagged, and reads no longer see it
        ok(mvc.perform(delete(URL + "/" + a)));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select del_flag from note where id = ?", Integer.class, a));
        // Reading a flagged row still succeeds, but the answer has no data field.
        ok(mvc.perform(get(URL + "/" + a))).andExpect(jsonPath("$.data").doesNotExist());
        ok(mvc.perform(get(URL))).andExpect(jsonPath("$.total").value(1));

        // An id list with a non-numeric entry makes perform throw. Because b is still readable
        // afterwards, none of the batch was deleted.
        try {
            mvc.perform(delete(URL + "/batch/" + b + ",x"));
            fail("a non-numeric id must be refused");
        } catch (Exception e) {
            ok(mvc.perform(get(URL + "/" + b))).andExpect(jsonPath("$.data.id").value(b));
        }
        // The batch path takes comma-separated ids, and a single id works as well.
        ok(mvc.perform(delete(URL + "/batch/" + b)));
        ok(mvc.perform(get(URL))).andExpect(jsonPath("$.total").value(0));
    }
}
