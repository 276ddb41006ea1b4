/*
 * Runs BaseService against the database for two entities: Note, marked @LogicalDelete, and Item,
 * which is not. The tests cover query filtering of flagged rows, updates driven by field lists and
 * by clauses, delete behaviour for each kind of entity, and max-plus-one ids. Each test starts
 * with both tables emptied and newly wired services, so counts depend only on what that test
 * saves.
 */
package com.tortedex.core.mvc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortedex.core.mvc.example.entity.Note;
import com.tortedex.core.mvc.example.entity.QNote;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringRunner.class)
@SpringBootTest
public class BaseServiceTest {
    /**
     * Querydsl path objects used to build the predicates and updates passed to the services.
     */
    private static final QNote NOTE = QNote.note;
    private static final QItem ITEM = QItem.item;

    @Autowired
    private ApplicationContext context;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private TransactionTemplate tx;

    private BaseService<Note> notes;
    private BaseService<Item> items;

    /**
     * Service subclasses, wired as the context wires a bean.
     */
    @Before
    public void setUp() {
        // Rows left by earlier tests would break exact checks such as count() equal to 1.
        jdbc.update("delete from note");
        jdbc.update("delete from item");
        // Each service is an anonymous subclass, so its entity type stays in the superclass
        // signature, where reflection can read it.
        notes = wire(new BaseService<Note>() {});
        items = wire(new BaseService<Item>() {});
    }

    private <T extends BaseEntity> BaseService<T> wire(BaseService<T> service) {
        // autowireBean fills the @Autowired fields, and initializeBean then applies callbacks and
        // post-processors. The instance's toString serves as the bean name.
        context.getAutowireCapableBeanFactory().autowireBean(service);
        return (BaseService<T>) context.getAutowireCapableBeanFactory().initializeBean(service, service.toString());
    }

    private Note note(String title) {
        Note note = new Note();
        note.setTitle(title);
        return note;
    }

    private Item item(String name) {
        Item item = new Item();
        item.setName(name);
        return item;
    }

    @Test
    public void queriesSkipLogicallyDeletedRows() {
        // saveAll returns the stored entities with their ids already set.
        List<Note> saved = notes.saveAll(Arrays.asList(note("a"), note("b")));
        assertNotNull(saved.get(0).getId());
        notes.deleteById(saved.get(0).getId());

        // Only b stays visible: findAll, findOne, exists and count all skip the flagged row a.
        assertEquals(1, notes.findAll(NOTE.title.isNotNull()).size());
        assertNull(notes.findOne(NOTE.title.eq("a")));
        assertEquals("b", notes.findOne(NOTE.title.eq("b")).getTitle());
        assertFalse(notes.exists(NOTE.title.eq("a")));
        assertEquals(Long.valueOf(1), notes.count());

        // Item rows carry no logical-delete filter, so both saved rows count.
        items.saveAll(Arrays.asList(item("a"), item("b")));
        assertEquals(2, items.findAll(ITEM.name.isNotNull()).size());
        assertTrue(items.exists(ITEM.name.eq("a")));
        assertEquals(Long.valueOf(2), items.count());
    }

    @Test
    public void updatesSetFieldsAndUpdateTime() {
        Long id = notes.save(note("a")).getId();
        // Backdating update_time to the epoch lets the after(before) check below prove that the
        // update wrote a new time.
        jdbc.update("update note set update_time = ? where id = ?", new Date(0), id);
        // Any time written during the update falls after this mark, two seconds back, while the
        // epoch value set above does not.
        Date before = new Date(System.currentTimeMillis() - 2000);

        // Field paths and values are paired by position; the call runs inside a transaction and
        // returns the count of affected rows, 1 here.
        assertEquals(1L, (long) tx.execute(s -> notes.update(NOTE,
                Collections.singletonList(NOTE.title), Collections.singletonList("a2"), NOTE.id.eq(id))));
        Note updated = notes.findById(id);
        assertEquals("a2", updated.getTitle());
        assertTrue(updated.getUpdateTime().after(before));

        // update(path, predicate) returns an open clause, which the caller completes with set and
        // execute.
        tx.execute(s -> notes.update(NOTE, NOTE.id.eq(id)).set(NOTE.title, "a3").execute());
        assertEquals("a3", notes.findById(id).getTitle());
    }

    @Test
    public void deleteFlagsNotesButRemovesItems() {
        Long noteId = notes.saveAndFlush(note("a")).getId();
        Long itemId = items.save(item("a")).getId();

        // For Note, delete with a predicate reports 1 row but only sets del_flag to 1, and the row
        // stays in the table.
        assertEquals(1L, (long) tx.execute(s -> notes.delete(NOTE, NOTE.id.eq(noteId))));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select del_flag from note where id = ?", Integer.class, noteId));

        // For Item, the same call removes the row outright, which leaves the table empty.
        assertEquals(1L, (long) tx.execute(s -> items.delete(ITEM, ITEM.id.eq(itemId))));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from item", Integer.class));
    }

    @Test
    public void autoIdIsMaxPlusOne() {
        // On an empty table the next id is 1.
        assertEquals(Long.valueOf(1), items.getAutoId(ITEM));
        Item item = item("a");
        // A preset id of 41 is kept on save, and the next id is then the maximum plus one, 42.
        item.setId(41L);
        items.save(item);
        assertEquals(Long.valueOf(42), items.getAutoId(ITEM));
    }
}
