/*
 * Declares a per-entity data access contract that mirrors BaseDao, with the entity type fixed by
 * the type parameter T instead of a Class argument on each call. It has the same groups: single
 * and batch writes, id lookups by load and get, and list, paged, unique and count queries. The
 * queries are built from optional sort orders and one or more conditions.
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
 * <P>
 * 				基础数据访问对象接口
 * 					BaseEntityDao中定义的方法中所有关于类的都没有了，因为参数中有T这个实现
 *  <p>
 */
public interface BaseEntityDao<T> {

	void save(T entity);
	
	void saveAll(Collection<T> entities);
	
	void saveAll(T[] entityArray);
	
	void delete(T entity);
	
	void deleteAll(Collection<T> entities);
	
	void deleteAll(T[] entity);
	
	/**
	 * The id is taken to belong to T, since no class is passed.
	 */
	void deleteById(Serializable id);
	
	void deleteByIds(Collection<? extends Serializable> ids);
	
	void deleteByIds(Serializable[] ids);
	
	void update(T entity);
	
	void updateAll(Collection<T> entities);
	
	void updateAll(T[] entityArray);
	
	/**
	 * load may yield a reference not yet read from the database, while get returns null for a
	 * missing id.
	 */
	T load(Serializable id);
	
	List<T> loadByIds(Collection<? extends Serializable> ids);
	
	List<T> loadByIds(Serializable[] ids);
	
	List<T> loadAll();
	
	T get(Serializable id);
	
	List<T> getByIds(Collection<? extends Serializable> ids);
	
	List<T> getByIds(Serializable[] ids);
	
	List<T> getAll();
	
	
	
	/**
	 * Pages over every T with no ordering or condition.
	 */
	Pageable<T> findWithPage(Page page);
	
	Pageable<T> findWithPage(Page page, String orderProperty);

	Pageable<T> findWithPage(Page page, String orderProperty, Boolean isAsc);

	Pageable<T> findWithPage(Page page, OrderProperty orderProperty);

	Pageable<T> findWithPage(Page page, OrderProperty orderProperty, QueryCondition queryCondition);

	Pageable<T> findWithPage(Page page, OrderProperty orderProperty, QueryConditions queryConditions);
	
	Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys);

	Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition);
	
	Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions);
	
	Pageable<T> findWithPage(Page page, QueryCondition queryCondition);
	
	Pageable<T> findWithPage(Page page, QueryConditions queryConditions);
	
	/**
	 * Sorts by the named property. The form with isAsc chooses the direction explicitly.
	 */
	List<T> find(String orderProperty);
	
	List<T> find(String orderProperty, Boolean isAsc);

	List<T> find(OrderProperty orderProperty);

	List<T> find(OrderProperty orderProperty, QueryCondition queryCondition);

	List<T> find(OrderProperty orderProperty, QueryConditions queryConditions);
	
	List<T> find(Collection<OrderProperty> orderPropertys);

	List<T> find(Collection<OrderProperty> orderPropertys, QueryCondition queryCondition);
	
	List<T> find(Collection<OrderProperty> orderPropertys, QueryConditions queryConditions);
	
	List<T> find(QueryCondition queryCondition);
	
	List<T> find(QueryConditions queryConditions);
	
	T unique(QueryCondition queryCondition);
	
	T unique(QueryConditions queryConditions);
	
	/**
	 * Returns how many T rows match the condition, as a long.
	 */
	long count(QueryCondition queryCondition);
	
	long count(QueryConditions queryConditions);
	
}
