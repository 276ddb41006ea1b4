/*
 * Combines JPA CRUD and paging, Specification queries and Querydsl predicate queries for
 * Long-keyed entities; @NoRepositoryBean stops Spring from creating a bean for this interface
 * itself.
 */
package com.tortedex.core.mvc.base;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseRepository<T extends BaseEntity> extends JpaRepository<T, Long>, JpaSpecificationExecutor<T>, QuerydslPredicateExecutor<T> {

}
