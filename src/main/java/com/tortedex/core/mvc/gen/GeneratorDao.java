/*
 * Reads table and column metadata from information_schema for the schema returned by select
 * database(). Rows are mapped onto TableDto and ColumnDto through BaseDao's select-list builder.
 */
package com.tortedex.core.mvc.gen;

import com.tortedex.core.mvc.base.BaseDao;
import com.tortedex.core.mvc.gen.dto.ColumnDto;
import com.tortedex.core.mvc.gen.dto.TableDto;

import java.math.BigInteger;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

/**
 * 代码生成器Dao
 */
@Repository
public class GeneratorDao extends BaseDao {

    public List<Object> findAllTables(int index, int size) {
        // Newest tables come first; index is the row offset, so index 20 with size 10 returns rows
        // 21 to 30.
        String fromSql = "from information_schema.tables where table_schema = (select database()) order by create_time desc limit "
                + index + ","
                + size;
        return transform(getSelectSql(TableDto.class) + fromSql, TableDto.class);
    }

    public Object findTable(String name) {
        String fromSql = "from information_schema.tables where table_schema = (select database()) and table_name = '"
                + escape(name) + "'";
        // Returns null when no table has that name.
        return transformOne(getSelectSql(TableDto.class) + fromSql, TableDto.class);
    }

    public List<Object> findAllColumns(String name) {
        String fromSql = " from information_schema.columns  where table_schema = (select database()) "
                + " and table_name = '" + escape(name) + "' order by ordinal_position";
        return transform(getSelectSql(ColumnDto.class) + fromSql, ColumnDto.class);
    }

    public long countTable() {
        String sql = "select count(*) from information_schema.tables where table_schema = (select database()) ";
        // The cast expects the count to come back as a BigInteger.
        return ((BigInteger) mEntityManager.createNativeQuery(sql).unwrap(SQLQuery.class).getSingleResult()).longValue();
    }

    /**
     * 转义单引号字符串字面量中的特殊字符
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes so the added backslashes are not touched again:
        // a'b\c becomes a''b\\c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
