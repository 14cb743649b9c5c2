/*
 * Declares the untyped data access contract, in which each call names the entity class it acts on.
 * It groups single and batch writes (save, delete, update) and lookups by id in two styles (load
 * and get). Its criteria queries combine an optional single or multiple sort order with one
 * QueryCondition or a QueryConditions set. They return a plain list, a Pageable page for a given
 * Page, one unique entity or a count. BaseDaoImpl supplies the implementation.
 */
package com.wa.framework.dao;

import com.wa.framework.OrderProperty;
import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 基础数据访问对象接口 对于实体对象的增删改查操作都在此定义
 * 
 */
public interface BaseDao {

	/**
	 * Persists a new entity. In BaseDaoImpl this is a Hibernate save, which is the point where an
	 * audit interceptor sees it.
	 */
	void save(Object object);
	
	/**
	 * Batch form of save. BaseDaoImpl saves element by element and treats null or empty input as
	 * nothing to do.
	 */
	void saveAll(Collection<?> objects);
	
	void saveAll(Object[] array);
	
	/**
	 * Removes an entity the caller already holds.
	 */
	void delete(Object object);
	
	void deleteAll(Collection<?> objects);
	
	/**
	 * Array form of deleteAll. BaseDaoImpl turns it into a list, so a null array throws rather
	 * than being skipped.
	 */
	void deleteAll(Object[] array);
	
	/**
	 * Removes a row by id without the caller holding the entity. entityClazz picks the mapped type
	 * the id belongs to.
	 */
	void deleteById(Class<?> entityClazz, Serializable id);
	
	/**
	 * Each id is removed in turn. Null or empty input does nothing in BaseDaoImpl.
	 */
	void deleteByIds(Class<?> entityClazz, Collection<? extends Serializable> ids);
	
	void deleteByIds(Class<?> entityClazz, Serializable[] ids);
	
	/**
	 * Writes the state of an entity that is not attached to the current session, following
	 * Hibernate update semantics.
	 */
	void update(Object object);
	
	/**
	 * Batch form of update. BaseDaoImpl updates each element separately and returns quietly on
	 * null or empty input.
	 */
	void updateAll(Collection<?> objects);
	
	void updateAll(Object[] array);
	
	<T> T load(Class<T> entityClazz, Serializable id);
	
	<T> List<T> loadByIds(Class<T> entityClazz, Collection<? extends Serializable> ids);
	
	<T> List<T> loadByIds(Class<T> entityClazz, Serializable[] ids);
	
	<T> List<T> loadAll(Class<T> entityClazz);
	
	<T> T get(Class<T> entityClazz, Serializable id);
	
	<T> List<T> getByIds(Class<T> entityClazz, Collection<? extends Serializable> ids);
	
	<T> List<T> getByIds(Class<T> entityClazz, Serializable[] ids);
	
	<T> List<T> getAll(Class<T> entityClazz);
	
	
	
	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page);
	
	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, String orderProperty);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, String orderProperty, Boolean isAsc);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty, QueryCondition queryCondition);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty, QueryConditions queryConditions);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys);

	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition);
	
	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions);
	
	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, QueryCondition queryCondition);
	
	<T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, QueryConditions queryConditions);
	
	<T> List<T> find(Class<T> entityClazz, String orderProperty);
	
	<T> List<T> find(Class<T> entityClazz, String orderProperty, Boolean isAsc);

	<T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty);

	<T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty, QueryCondition queryCondition);

	<T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty, QueryConditions queryConditions);

	<T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys);

	<T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition);
	
	<T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions);
	
	<T> List<T> find(Class<T> entityClazz, QueryCondition queryCondition);
	
	<T> List<T> find(Class<T> entityClazz, QueryConditions queryConditions);
	
	<T> T unique(Class<T> entityClazz, QueryCondition queryCondition);
	
	<T> T unique(Class<T> entityClazz, QueryConditions queryConditions);
	
	<T> long count(Class<T> entityClazz, QueryCondition queryCondition);
	
	<T> long count(Class<T> entityClazz, QueryConditions queryConditions);
	
}
