/*
 * Generic JPA service for one BaseEntity type that finds a repository bean for that type,
 * registering one if none exists, and wraps its CRUD, paging and Querydsl queries. When the entity
 * class carries @LogicalDelete, reads, counts and updates add del_flag = 0, and deleteById,
 * deleteInBatch and delete set the flag to 1 instead of removing rows. Saves assign ids from the
 * injected IDGen when an entity has none. Bulk update, delete and max-id calls use a
 * JPAQueryFactory that is created in init, so they need the bean to be initialised first.
 */
package com.tortedex.core.mvc.base;

import cn.hutool.core.lang.Assert;

import com.tortedex.core.mvc.annotation.LogicalDelete;
import com.querydsl.jpa.impl.JPAQueryFactory;
import com.querydsl.jpa.impl.JPAUpdateClause;
import com.tortedex.core.mvc.leaf.IDGen;
import com.tortedex.core.mvc.util.P;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * BaseService
 * Jpa通用逻辑操作
 */
public class BaseService<T extends BaseEntity> {
    private static final Logger log = LoggerFactory.getLogger(BaseService.class);
    /**
     * Self-registered repository beans are named with this prefix plus the entity's simple class
     * name, e.g. rp-User.
     */
    protected final String repositoryPrefix = "rp-";

    @PersistenceContext
    protected EntityManager mEntityManager;
    @Autowired
    protected GenericWebApplicationContext context;

    @Autowired
    protected IDGen mIDGen;

    protected JPAQueryFactory queryFactory;

    protected Class<T> tClass;

    /**
     * Runs after injection, so mEntityManager is available here; until then queryFactory is null.
     */
    @PostConstruct
    public void init() {
        queryFactory =
                new JPAQueryFactory(mEntityManager);
    }

    public BaseService(Class<T> tClass) {
        this.tClass = tClass;
    }

    public BaseService() {
        // Reads the first type argument of the direct superclass, so a subclass declared as
        // extends BaseService<User> gets tClass = User; a raw superclass makes the cast throw
        // ClassCastException.
        ParameterizedType t = ((ParameterizedType) getClass().getGenericSuperclass());
        tClass = (Class<T>) t.getActualTypeArguments()[0];
    }

    /**
     * 获取repository
     *
     * @return BaseRepository
     */
    protected synchronized BaseRepository getRepository() {
        // Synchronized, so lookup and registration run for one thread at a time. If getBean throws
        // NullPointerException, the second underscore-separated part of the simple name picks the
        // bean, e.g. Q_UserInfo gives userInfoRepository; if no rp- bean is defined, one is
        // registered.
        try {
            //获取原创repository实现
            return (BaseRepositoryImpl) context.getBean(repositoryPrefix + tClass.getSimpleName());
        } catch (NullPointerException e) {
            String className = tClass.getSimpleName();
            //按类名下划线后的部分获取对应的Repository bean
            className = className.split("_")[1];
            return (BaseRepository) context.getBean(className.substring(0, 1).toLowerCase() + className.substring(1) + "Repository");
        } catch (NoSuchBeanDefinitionException e) {
            return repositoryInstance();
        }
    }

    /**
     * 获取原创repository实例
     *
     * @return
     */
    protected BaseRepositoryImpl<T> repositoryInstance() {
        // Registers a supplier that builds a BaseRepositoryImpl for tClass with this service's
        // EntityManager, then fetches it so the context creates it; later calls find it by name.
        context.registerBean(repositoryPrefix + tClass.getSimpleName(), BaseRepositoryImpl.class, () -> new BaseRepositoryImpl(tClass, mEntityManager));
        return (BaseRepositoryImpl) context.getBean(repositoryPrefix + tClass.getSimpleName());
    }

    /**
     * 通过ID查找数据
     *
     * @return T
     */
    public T findById(Long id) {
        Assert.notNull(id, "主键不能为空");
        // For logically deleted types the id condition is ANDed with del_flag = 0, so a flagged
        // row returns null as if it were missing.
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            Optional optional = getRepository().findOne(delPredicate().and(idPredicate(id)));
            return optional.isPresent() ? (T) optional.get() : null;
        } else {
            Optional<T> optional = getRepository().findById(id);
            return optional.isPresent() ? optional.get() : null;
        }
    }

    /**
     * 通过Predicate查找数据数据
     * 获得分页
     * p
     * predicates
     * return
     */
    public Page<T> findAll(P p, Predicate... predicates) {
        // An always-true seed lets the predicates be ANDed in a loop; with no predicates it
        // matches every row, apart from flagged rows.
        BooleanExpression e = Expressions.ONE.eq(1);
        for (Predicate eachP : predicates) {
            e = e.and(eachP);
        }
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            e = e.and(delPredicate());
            return getRepository().findAll(e, p);
        } else {
            return getRepository().findAll(e, p);
        }
    }

    /**
     * 查找所有数据
     *
     * @return List<T>
     */
    public List<T> findAll() {
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            return (List) getRepository().findAll(delPredicate());
        } else {
            return getRepository().findAll();
        }
    }

    /**
     * 保存
     *
     * @param t 对象
     * @return T
     */
    public T save(T t) {
        Assert.notNull(t, "对象不能为空");
        // Only entities without an id get a new one, so saving an entity that already has an id
        // keeps its key.
        if (t.getId() == null) {
            //生成ID
            t.setId(mIDGen.get());
        }
        return (T) getRepository().save(t);
    }

    /**
     * 保存并且刷新记录
     *
     * @param t 对象
     * @return T
     */
    public T saveAndFlush(T t) {
        Assert.notNull(t, "对象不能为空");
        if (t.getId() == null) {
            //生成ID
            t.setId(mIDGen.get());
        }
        return (T) getRepository().saveAndFlush(t);
    }

    /**
     * 保存列表
     *
     * @param list
     * @return List<T>
     */
    public List<T> saveAll(List<T> list) {
        Assert.notNull(list, "对象不能为空");
        // Every element without an id gets one before the single saveAll call.
        list.forEach((T t) -> {
            if (t.getId() == null) {
                //生成ID
                t.setId(mIDGen.get());
            }
        });
        return getRepository().saveAll(list);
    }

    /**
     * 修改数据
     */
    public T edit(Long id, T t) {
        // The row must exist and not be deleted. t is saved under the path id, whatever id it carries.
        Assert.notNull(findById(id), "对象不能为空");
        t.setId(id);
        return (T) getRepository().save(t);
    }

    /**
     * 部分字段更新。
     */
    public long update(EntityPath e, List<Path<?>> pathList, List valueList, Predicate... predicates) {
        // Both lists are copied so the caller's lists stay unchanged, then update_time and the
        // current time are appended. Paths and values pair by index, e.g. [name] with ["x"] sets
        // name = "x" and update_time = now.
        List _pathList = new ArrayList(pathList);
        List _valueList = new ArrayList(valueList);
        Path<Date> updateTime = Expressions.dateTimePath(Date.class, "update_time");
        _pathList.add(updateTime);
        _valueList.add(new Date());
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            // Returns the number of rows the bulk update changed.
            return queryFactory.update(e).where(delPredicate()).where(predicates).set(_pathList, _valueList).execute();
        } else {
            return queryFactory.update(e).where(predicates).set(_pathList, _valueList).execute();
        }
    }

    /**
     * 通过update
     */
    public JPAUpdateClause update(EntityPath e, Predicate... predicates) {
        // The clause comes back unexecuted with update_time already set; the caller adds its own
        // set calls and then executes it.
        Path<Date> updateTime = Expressions.dateTimePath(Date.class, "update_time");
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            return queryFactory.update(e).where(delPredicate()).where(predicates).set(updateTime, new Date());
        } else {
            return queryFactory.update(e).where(predicates).set(updateTime, new Date());
        }
    }

    /**
     * 通过ID删除(仅校验ID)
     */
    public void _deleteById(Long id) {
        Assert.notNull(id, "id不能为空");
    }

    /**
     * 批量删除
     */
    public void _deleteInBatch(List<Long> ids) {
        // Loads the entities for the ids and removes them physically in one batch, whether or not
        // the type uses logical deletion.
        getRepository().deleteInBatch(getRepository().findAllById(ids));
    }

    /**
     * 通过ID删除记录
     */
    public void deleteById(Long id) {
        Assert.notNull(id, "id不能为空");
        // Loads the live row, fails the assertion if it is missing or already flagged, then sets
        // delFlag to 1 and saves it.
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            T t = findById(id);
            Assert.notNull(t, "对象不能为空");
            t.setDelFlag(1);
            getRepository().save(t);
        } else {
            getRepository().deleteById(id);
        }
    }

    /**
     * 按条件删除,逻辑删除的实体只设置删除标志
     */
    public long delete(EntityPath e, Predicate... predicates) {
        // Flagged types get del_flag = 1 by bulk update, and the count of updated rows is
        // returned; otherwise the count of deleted rows is returned.
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            NumberPath<Integer> delPath = Expressions.numberPath(Integer.class, "del_flag");
            return queryFactory.update(e).where(predicates).set(delPath, 1).execute();
        } else {
            return queryFactory.delete(e).where(predicates).execute();
        }

    }

    /**
     * 批量删除
     */
    public void deleteInBatch(List<Long> ids) {
        // Each id goes through deleteById in turn, so logical deletion applies, and the loop stops
        // at the first id whose assertion fails.
        ids.forEach(this::deleteById);
    }

    /**
     * 获取pk最大值
     *
     * @param e
     * @return
     */
    public Long getMaxId(EntityPathBase e) {
        // Maximum of the id path over e; null when e has no rows.
        NumberPath<Long> idPath = Expressions.numberPath(Long.class, "id");
        return queryFactory.select(idPath.max()).from(e).fetchOne();
    }

    /**
     * 获取自增id
     *
     * @param e
     * @return
     */
    public Long getAutoId(EntityPathBase e) {
        // An empty table gives 1, and a maximum of 41 gives 42.
        Long id = getMaxId(e);
        if (id == null) {
            id = 0L;
        }
        return ++id;
    }

    /*
    QueryDsl查询
     */

    /**
     * 查询列表
     *
     * @param predicates
     * @return
     */
    public List findAll(Predicate... predicates) {
        BooleanExpression e = Expressions.ONE.eq(1);
        for (Predicate eachP : predicates) {
            e = e.and(eachP);
        }
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            e = e.and(delPredicate());
        }
        return (List) getRepository().findAll(e);
    }

    /**
     * True when at least one row matches every predicate and, for logically deleted types, is not
     * flagged.
     */
    public Boolean exists(Predicate... predicates) {
        BooleanExpression e = Expressions.ONE.eq(1);
        for (Predicate eachP : predicates) {
            e = e.and(eachP);
        }
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            e = e.and(delPredicate());
        }
        return getRepository().exists(e);
    }

    /**
     * 获取单条记录
     *
     * @param predicates
     * @return
     */
    public T findOne(Predicate... predicates) {
        BooleanExpression e = Expressions.ONE.eq(1);
        for (Predicate eachP : predicates) {
            e = e.and(eachP);
        }
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            e = e.and(delPredicate());
        }
        // Returns null when nothing matches; Spring Data's findOne throws if more than one row
        // matches.
        Optional<T> optional = getRepository().findOne(e);
        return optional.isPresent() ? optional.get() : null;
    }


    /**
     * 获取数量
     *
     * @param predicates
     * @return
     */
    public Long count(Predicate... predicates) {
        BooleanExpression e = Expressions.ONE.eq(1);
        for (Predicate eachP : predicates) {
            e = e.and(eachP);
        }
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            e = e.and(delPredicate());
        }
        return getRepository().count(e);
    }

    /*
     * 获取公用Predicate
     */

    /**
     * 获得含有删除标志的p
     *
     * @return
     */
    public BooleanExpression delPredicate() {
        // Path named del_flag with no parent entity, compared with 0; the repository and update
        // queries in this class use it.
        NumberPath<Integer> del = Expressions.numberPath(Integer.class, "del_flag");
        return del.eq(0);
    }

    /**
     * 获得含有删除标志的p
     *
     * @return
     */
    public BooleanExpression delPredicate(Path<T> e) {
        // Qualifies the delFlag property under the given path instead of the bare del_flag name,
        // tying the condition to that entity path.
        NumberPath<Integer> del = Expressions.numberPath(Integer.class, e, "delFlag");
        return del.eq(0);
    }

    /**
     * 获得根据id查询的p
     *
     * @return
     */
    public BooleanExpression idPredicate(Long id) {
        NumberPath<Long> del = Expressions.numberPath(Long.class, "id");
        return del.eq(id);
    }


    /**
     * 获取基础查询条件(逻辑删除实体附加删除标志)
     *
     * @param e
     * @return
     */
    public BooleanExpression getPredicate(Path<T> e) {
        // Starts always true and adds the qualified delete-flag check only for @LogicalDelete
        // types, giving callers a base condition to AND onto.
        BooleanExpression initial = Expressions.ONE.eq(1);
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            initial = initial.and(delPredicate(e));
        }
        return initial;
    }

    /**
     * 获取基础查询条件(逻辑删除实体附加删除标志)
     *
     * @return
     */
    public BooleanExpression getPredicate() {
        BooleanExpression initial = Expressions.ONE.eq(1);
        if (tClass.getAnnotation(LogicalDelete.class) != null) {
            initial = initial.and(delPredicate());
        }
        return initial;
    }

}
