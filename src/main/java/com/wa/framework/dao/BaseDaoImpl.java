/*
 * Implements BaseDao on the Hibernate template and the criteria helpers inherited from
 * BaseDaoSupport. Single-entity writes and id lookups go straight to the template. Most batch
 * forms loop over the single forms and skip null or empty input. Every query method builds a
 * DetachedCriteria rooted at the entity class and adds ordering first, then conditions, through
 * the inherited setters. It then hands the criteria to an inherited runner that returns a list, a
 * page, a unique result or a count.
 */
package com.wa.framework.dao;

import com.wa.framework.OrderProperty;
import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * 基础数据访问对象实现基类
 * 
 */
@Repository("baseDao")
public class BaseDaoImpl extends BaseDaoSupport implements BaseDao {

	public void save(Object object) {
		getHibernateTemplate().save(object);
	}
	
	/**
	 * Saves one by one through save, so each element gets its own template call. Null or empty
	 * input is a no-op.
	 */
	public void saveAll(Collection<?> objects) {
		if (objects == null || objects.size() <= 0) {
			return;
		}
		
		for (Object object : objects) {
			this.save(object);
		}
	}
	
	public void saveAll(Object[] array) {
		if (array == null || array.length <= 0) {
			return;
		}
		
		for (Object object : array) {
			this.save(object);
		}
	}
	
	public void delete(Object object) {
		getHibernateTemplate().delete(object);
	}
	
	/**
	 * Hands the whole collection to the template in one call rather than looping over delete.
	 */
	public void deleteAll(Collection<?> objects) {
		getHibernateTemplate().deleteAll(objects);
	}
	
	/**
	 * Wraps the array as a fixed-size list view so both deleteAll forms share one path. A null
	 * array throws NullPointerException from Arrays.asList.
	 */
	public void deleteAll(Object[] array) {
		this.deleteAll(Arrays.asList(array));
	}
	
	/**
	 * Gets a reference by id with load, then deletes it. Load may return a proxy without a select,
	 * so a missing id shows up as a Hibernate failure when the row is needed, not as a null here.
	 */
	public void deleteById(Class<?> entityClazz, Serializable id) {
		Object object = getHibernateTemplate().load(entityClazz, id);
		getHibernateTemplate().delete(object);
	}
	
	/**
	 * Deletes each id in turn through deleteById. For ids {3, 7} that means two load-then-delete
	 * pairs.
	 */
	public void deleteByIds(Class<?> entityClazz, Collection<? extends Serializable> ids) {
		if (ids == null || ids.size() <= 0) {
			return;
		}
		
		for (Serializable id : ids) {
			this.deleteById(entityClazz, id);
		}
	}
	
	public void deleteByIds(Class<?> entityClazz, Serializable[] ids) {
		if (ids == null || ids.length <= 0) {
			return;
		}
		
		for (Serializable id : ids) {
			this.deleteById(entityClazz, id);
		}
	}
	
	public void update(Object object) {
		getHibernateTemplate().update(object);
	}
	
	/**
	 * Mirrors saveAll: updates each element separately and returns quietly on null or empty input.
	 */
	public void updateAll(Collection<?> objects) {
		if (objects == null || objects.size() <= 0) {
			return;
		}
		
		for (Object object : objects) {
			this.update(object);
		}
	}
	
	public void updateAll(Object[] array) {
		if (array == null || array.length <= 0) {
			return;
		}
		
		for (Object object : array) {
			this.update(object);
		}
	}
	
	/**
	 * Delegates to Hibernate's load, which may return an uninitialized proxy. Use get when absence
	 * must show up as null.
	 */
	public <T> T load(Class<T> entityClazz, Serializable id) {
		return getHibernateTemplate().load(entityClazz, id);
	}
	
	/**
	 * Builds the result in id order, one load per id, with capacity equal to the id count. There
	 * is no empty check, so a null collection throws at size() and an empty one yields an empty
	 * list.
	 */
	public <T> List<T> loadByIds(Class<T> entityClazz, Collection<? extends Serializable> ids) {
		List<T> list = new ArrayList<T>(ids.size());
		for (Serializable id : ids) {
			T object = this.<T>load(entityClazz, id);
			list.add(object);
		}
		return list;
	}
	
	/**
	 * Array counterpart of the collection form, with the same order and the same lack of a null
	 * guard.
	 */
	public <T> List<T> loadByIds(Class<T> entityClazz, Serializable[] ids) {
		List<T> list = new ArrayList<T>(ids.length);
		for (Serializable id : ids) {
			T object = this.<T>load(entityClazz, id);
			list.add(object);
		}
		return list;
	}
	
	public <T> List<T> loadAll(Class<T> entityClazz) {
		return getHibernateTemplate().loadAll(entityClazz);
	}
	
	/**
	 * get returns null for an id with no row, so the getByIds forms can hold nulls at those
	 * positions.
	 */
	public <T> T get(Class<T> entityClazz, Serializable id) {
		return getHibernateTemplate().get(entityClazz, id);
	}
	
	/**
	 * Keeps positions aligned with the ids. For ids [1, 99] where 99 has no row, the list is
	 * [entity1, null].
	 */
	public <T> List<T> getByIds(Class<T> entityClazz, Collection<? extends Serializable> ids) {
		List<T> list = new ArrayList<T>(ids.size());
		for (Serializable id : ids) {
			T object = this.<T>get(entityClazz, id);
			list.add(object);
		}
		return list;
	}
	
	public <T> List<T> getByIds(Class<T> entityClazz, Serializable[] ids) {
		List<T> list = new ArrayList<T>(ids.length);
		for (Serializable id : ids) {
			T object = this.<T>get(entityClazz, id);
			list.add(object);
		}
		return list;
	}
	
	/**
	 * Runs an unrestricted criteria for the class through the inherited runner, whereas loadAll
	 * asks the template directly.
	 */
	public <T> List<T> getAll(Class<T> entityClazz) {
		return this.findByDetachedCriteria(DetachedCriteria.forClass(entityClazz));
	}
	
	/**
	 * Page only. No ordering or condition is added, so row order is whatever the database returns.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	/**
	 * The bare String form always sorts ascending on that property.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, String orderProperty) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		detachedCriteria.addOrder(Order.asc(orderProperty));
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}

	/**
	 * isAsc is unboxed, so it must not be null. true adds Order.asc and false adds Order.desc.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, String orderProperty, Boolean isAsc) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		if (isAsc) {
			detachedCriteria.addOrder(Order.asc(orderProperty));
		} else {
			detachedCriteria.addOrder(Order.desc(orderProperty));
		}
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	/**
	 * Order and condition go onto the same criteria object, which the inherited page runner then
	 * executes with the given Page.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, OrderProperty orderProperty, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	/**
	 * Several sort keys are applied together through the inherited setDetachedCriteriaOrders.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	/**
	 * Same pattern with conditions only and no ordering.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClazz, Page page, QueryConditions queryConditions){
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteriaWithPage(detachedCriteria, page);
	}
	
	/**
	 * List counterpart of the page methods: the criteria is built the same way, but the whole
	 * result comes back through findByDetachedCriteria with no paging.
	 */
	public <T> List<T> find(Class<T> entityClazz, String orderProperty) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		detachedCriteria.addOrder(Order.asc(orderProperty));
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	/**
	 * As in the paged form, a null isAsc throws on unboxing.
	 */
	public <T> List<T> find(Class<T> entityClazz, String orderProperty, Boolean isAsc) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		if (isAsc) {
			detachedCriteria.addOrder(Order.asc(orderProperty));
		} else {
			detachedCriteria.addOrder(Order.desc(orderProperty));
		}
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, OrderProperty orderProperty, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrder(detachedCriteria, orderProperty);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaOrders(detachedCriteria, orderPropertys);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	public <T> List<T> find(Class<T> entityClazz, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.findByDetachedCriteria(detachedCriteria);
	}
	
	/**
	 * The criteria is built like the find forms and passed to uniqueByDetachedCriteria for a
	 * single entity instead of a list.
	 */
	public <T> T unique(Class<T> entityClazz, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.uniqueByDetachedCriteria(detachedCriteria);
	}
	
	public <T> T unique(Class<T> entityClazz, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.uniqueByDetachedCriteria(detachedCriteria);
	}
	
	/**
	 * Counts rows matching the condition. No ordering is set because only the number is returned.
	 */
	public <T> long count(Class<T> entityClazz, QueryCondition queryCondition) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaCondition(detachedCriteria, queryCondition);
		return this.countByDetachedCriteria(detachedCriteria);
	}
	
	public <T> long count(Class<T> entityClazz, QueryConditions queryConditions) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(entityClazz);
		this.setDetachedCriteriaConditions(detachedCriteria, queryConditions);
		return this.countByDetachedCriteria(detachedCriteria);
	}

}
