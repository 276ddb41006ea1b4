/*
 * Tests GeneratorService in two steps. First it browses the live schema through paged table
 * lookups, single table lookups and column listings. Then it generates code for the note table and
 * checks the result in four ways: expected text in the files, compilation of the Java sources,
 * rendering of the views unchanged by FreeMarker, and the views returned by the compiled Page
 * controller. The generated files are written under the project root, and the compile and load
 * steps read them from there.
 */
package com.tortedex.core.mvc.gen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.tortedex.core.mvc.gen.GenUtil;
import com.tortedex.core.mvc.gen.dto.ColumnDto;
import com.tortedex.core.mvc.gen.dto.TableDto;

import freemarker.template.Configuration;

import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

@RunWith(SpringRunner.class)
@SpringBootTest
public class GeneratorServiceTest {
    /**
     * Comma-separated list of templates to render, naming one output kind each.
     */
    private static final String TEMPLATES = "Repository.java,Dao.java,Service.java,Api.java,Page.java,"
            + "manage.html,add.html,edit.html,manage.js,form.js,menu.sql";

    @Autowired
    private GeneratorService generatorService;

    @Test
    public void browsesTheSchema() {
        long count = generatorService.countTable();
        // At least the note and item tables exist.
        assertTrue(count >= 2);
        // A page size larger than the count returns every table.
        assertEquals(count, generatorService.findAllTables(PageRequest.of(0, 1000)).size());
        assertEquals(1, generatorService.findAllTables(PageRequest.of(0, 1)).size());
        // The last one-row page still holds a row, which shows page numbers start at 0.
        assertEquals(1, generatorService.findAllTables(PageRequest.of((int) count - 1, 1)).size());

        assertEquals("note", ((TableDto) generatorService.findTable("note")).getTableName());
        // The name is matched as a whole value, so quote characters in it cannot widen the match,
        // and the result is null.
        assertNull(generatorService.findTable("note' or '1'='1"));

        List<ColumnDto> columns = generatorService.findAllColumns("note").stream()
                .map(ColumnDto.class::cast).collect(Collectors.toList());
        // Columns arrive in this fixed order, with the base-class columns before Note's own.
        assertEquals(Arrays.asList("id", "create_time", "del_flag", "update_time", "status", "title"),
                columns.stream().map(ColumnDto::getColumnName).collect(Collectors.toList()));
        assertEquals("PRI", columns.get(0).getColumnKey());
        assertEquals("bigint", columns.get(0).getDataType());
    }

    private static String read(Path path) throws Exception {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    @Test
    public void generatesCodeThatCompilesAndViewsThatRender() throws Exception {
        // Generates code for package com.tortedex.core.mvc and module example from the listed
        // templates.
        generatorService.generatorCode(new String[]{"note"}, "com.tortedex.core.mvc", "example", TEMPLATES);

        // getWebRootPath(null) gives the root under which the generated sources, views, scripts
        // and doc SQL were written.
        Path root = Paths.get(GenUtil.getWebRootPath(null));
        Path java = root.resolve("src/main/java/com/tortedex/core/mvc/example");
        Path views = root.resolve("src/main/resources/templates");
        Path scripts = root.resolve("src/main/resources/static/modules/example/note");
        List<Path> sources = Arrays.asList(java.resolve("repository/NoteRepository.java"),
                java.resolve("repository/dao/NoteDao.java"), java.resolve("service/NoteService.java"),
                java.resolve("controller/api/NoteApi.java"), java.resolve("controller/page/NotePage.java"));
        // Index 2 is NoteService, whose bean name is sp- followed by the class name.
        assertTrue(read(sources.get(2)).contains("@Service(\"sp-Note\")"));
        assertTrue(read(sources.get(3)).contains("@RequestMapping(\"/api/example/note\")"));
        String add = read(views.resolve("admin/example/note/note_add.ftl"));
        // The status dict from Note shows up as one option per key in the add form.
        assertTrue(add.contains("<option value=\"0\">draft</option>"));
        assertTrue(add.contains("<option value=\"1\">published</option>"));
        assertTrue(read(views.resolve("admin/example/note/note_manage.ftl")).contains("/modules/example/note/note.js"));
        assertTrue(read(scripts.resolve("note.js")).contains("'/api/example/note'"));
        assertTrue(read(scripts.resolve("note_form.js")).contains("'/api/example/note'"));
        assertTrue(read(root.resolve("doc/Note.sql")).contains("'/admin/example/note'"));

        // the Java files compile against the kit and the example entity
        Path classes = Files.createTempDirectory("generated");
        // -proc:none turns off annotation processing, and the test class path supplies the kit
        // classes and the Note entity.
        List<String> args = new ArrayList<>(Arrays.asList("-d", classes.toString(), "-proc:none",
                "-cp", System.getProperty("java.class.path")));
        sources.forEach(source -> args.add(source.toString()));
        // A return value of 0 from the system compiler means every source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        // the views are plain HTML that FreeMarker renders as it is
        Configuration freemarker = new Configuration(Configuration.VERSION_2_3_28);
        freemarker.setDirectoryForTemplateLoading(views.toFile());
        // Rendering with an empty model and comparing the output to the file proves that each view
        // holds nothing FreeMarker would change.
        for (String name : Arrays.asList("manage", "add", "edit")) {
            String view = "admin/example/note/note_" + name + ".ftl";
            StringWriter out = new StringWriter();
            freemarker.getTemplate(view).process(Collections.emptyMap(), out);
            assertEquals(read(views.resolve(view)), out.toString());
        }

        // the Page answers the three views
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL()}, getClass().getClassLoader())) {
            Object page = loader.loadClass("com.tortedex.core.mvc.example.controller.page.NotePage").newInstance();
            MockMvc mvc = MockMvcBuilders.standaloneSetup(page).build();
            mvc.perform(get("/admin/example/note")).andExpect(view().name("admin/example/note/note_manage"));
            mvc.perform(get("/admin/example/note/add")).andExpect(view().name("admin/example/note/note_add"));
            // The edit route takes an id path segment; 1 serves here.
            mvc.perform(get("/admin/example/note/edit/1")).andExpect(view().name("admin/example/note/note_edit"));
        }
    }
}
