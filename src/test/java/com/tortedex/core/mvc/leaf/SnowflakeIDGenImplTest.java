/*
 * Two threads draw 10,000 ids each from one generator. Each thread's own sequence must rise
 * strictly, and the 20,000 ids together must contain no duplicate.
 */
package com.tortedex.core.mvc.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class SnowflakeIDGenImplTest {

    @Test
    public void idsFromTwoThreadsAreDistinctAndIncreasing() throws Exception {
        IDGen idGen = new SnowflakeIDGenImpl();
        assertTrue(idGen.init());
        CompletableFuture<List<Long>> first = CompletableFuture.supplyAsync(() -> take(idGen));
        CompletableFuture<List<Long>> second = CompletableFuture.supplyAsync(() -> take(idGen));
        Set<Long> all = new HashSet<>(first.get());
        all.addAll(second.get());
        // A duplicate across the threads would leave the set smaller than 20,000.
        assertEquals(20000, all.size());
    }

    private static List<Long> take(IDGen idGen) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 10000; i++) {
            Long id = idGen.get();
            // An assertion failure here happens on a pool thread, and it surfaces through
            // first.get() or second.get() wrapped in an ExecutionException.
            assertTrue(ids.isEmpty() || id > ids.get(ids.size() - 1));
            ids.add(id);
        }
        return ids;
    }
}
