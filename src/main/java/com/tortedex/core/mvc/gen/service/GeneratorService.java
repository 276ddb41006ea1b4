/*
 * Reads table and column metadata through the injected DAO and drives code generation from it.
 * Paging becomes an offset and a size for the DAO. generatorCode loads each named table with its
 * columns and hands them, with the package, module and template settings, to GenUtil.
 */
package com.tortedex.core.mvc.gen.service;

import com.tortedex.core.mvc.gen.GenUtil;
import com.tortedex.core.mvc.gen.GeneratorDao;
import com.tortedex.core.mvc.gen.dto.TableDto;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class GeneratorService {

    @Autowired
    private GeneratorDao mGeneratorDao;

    public List<Object> findAllTables(Pageable pageable) {
        // The DAO takes an offset and a size; the offset is the zero-based page number times the
        // page size, so page index 2 of size 10 gives 20.
        return mGeneratorDao.findAllTables(pageable.getPageNumber() * pageable.getPageSize(), pageable.getPageSize());
    }

    public Object findTable(String tableName) {
        return mGeneratorDao.findTable(tableName);
    }

    public long countTable() {
        return mGeneratorDao.countTable();
    }

    public List<Object> findAllColumns(String tableName) {
        return mGeneratorDao.findAllColumns(tableName);
    }

    /**
     * Tables are handled in array order, and any exception ends the loop, so earlier tables stay
     * generated and later ones are skipped.
     */
    public void generatorCode(String[] tableNames, String packageName, String moduleName, String templates) throws IOException, TemplateException {
        for (String tableName : tableNames) {
            // The DAO result must be a TableDto, or this cast throws ClassCastException.
            TableDto table = (TableDto) findTable(tableName);
            List<Object> columns = findAllColumns(tableName);
            GenUtil.generatorCode(table, columns, packageName, moduleName, templates);
        }
    }
}
