/*
 * Querydsl-capable repository for any BaseEntity type, built directly from an entity class and
 * EntityManager; BaseService registers instances of it as beans when no repository bean is found.
 */
package com.tortedex.core.mvc.base;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.JpaEntityInformationSupport;
import org.springframework.data.jpa.repository.support.QuerydslJpaRepository;

public class BaseRepositoryImpl<T extends BaseEntity> extends QuerydslJpaRepository<T, Long> implements BaseRepository<T> {
    private Logger L = LoggerFactory.getLogger(getClass());
    private EntityManager entityManager;

    private Class<T> tClass;
    private Class<String> pkClass;

    public BaseRepositoryImpl(Class<T> t, EntityManager entityManager) {
        // Entity metadata is read from the class through the entity manager, and the cast fixes
        // the id type to Long.
        super((JpaEntityInformation<T, Long>) JpaEntityInformationSupport.getEntityInformation(t, entityManager), entityManager);
        this.entityManager = entityManager;
        this.tClass = tClass;
    }
}
