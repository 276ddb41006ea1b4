/*
 * Runs native SQL through the JPA EntityManager and maps rows onto a given class. It also builds
 * the select list whose column aliases match that class's field names.
 */
package com.tortedex.core.mvc.base;

import cn.hutool.core.util.StrUtil;

import com.tortedex.core.mvc.util.ResultTransformer;

import java.lang.reflect.Field;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

/**
 * DAO公共基类
 */
@Repository
public class BaseDao {

    @PersistenceContext
    protected EntityManager mEntityManager;

    protected List<Object> transform(String sql, Class<?> t) {
        ResultTransformer transformer = new ResultTransformer(t);
        // Unwraps to Hibernate's query type so the ResultTransformer can turn each row into an
        // instance of t.
        return mEntityManager.createNativeQuery(sql).unwrap(SQLQuery.class)
                .setResultTransformer(transformer).list();
    }

    protected Object transformOne(String sql, Class<?> t) {
        List<?> resultList = transform(sql, t);
        // Returns null when there are no rows and the first row otherwise; the whole result is
        // still fetched.
        return resultList.size() == 0 ? null : resultList.get(0);
    }

    protected String getSelectSql(Class t) {
        Field[] fields = t.getDeclaredFields();
        StringBuffer sb = new StringBuffer();
        sb.append("select ");
        for (Field field : fields) {
            String fieldName = field.getName();
            sb.append(StrUtil.toUnderlineCase(fieldName));
            sb.append(" as ");
            sb.append(fieldName);
            sb.append(",");
        }
        // Turns the trailing comma into a space so callers can append "from ..." directly, e.g.
        // fields tableName and createTime give "select table_name as tableName,create_time as
        // createTime ". Only fields declared on t itself are listed.
        sb.setCharAt(sb.length() - 1, ' ');
        return sb.toString();
    }
}
