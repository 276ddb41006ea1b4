/*
 * Checks that a BasePage controller can reach the current request and response from inside a
 * handler without taking them as parameters, by running the controller in a standalone MockMvc.
 */
package com.tortedex.core.mvc.base;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

public class BasePageTest {

    @RestController
    public static class EchoPage extends BasePage {
        @GetMapping("/echo")
        public String echo() {
            // The header copies the request URI, so the test can see which request getRequest
            // returned.
            getResponse().setHeader("X-Echo", getRequest().getRequestURI());
            return getRequest().getParameter("q");
        }
    }

    @Test
    public void requestAndResponseInsideARequest() throws Exception {
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new EchoPage()).build();
        // A body of "hi" proves getRequest read the query parameter, and the X-Echo header proves
        // getResponse wrote to the same response that MockMvc hands back.
        mvc.perform(get("/echo").param("q", "hi"))
                .andExpect(content().string("hi"))
                .andExpect(header().string("X-Echo", "/echo"));
    }
}
