/*
 * Generic Hibernate DAO base class: each concrete subclass fixes the entity type through its
 * generic superclass argument, which is captured once into entityClass. All id-based reads and
 * writes and all query builders use that class. Writes delegate to HibernateTemplate, and the
 * batch save, update and delete-by-id overloads loop over the single-entity methods. Every query
 * method builds a fresh DetachedCriteria, applies ordering and then conditions through inherited
 * helpers, and hands it to inherited runners for list, page, unique or count results. The only
 * instance state is entityClass.
 */
package com.wa.framework.dao;

import com.wa.framework.OrderProperty;
import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

/**
 * 通用实体Dao类
 */
public abstract class BaseEntityDaoImpl<T> extends BaseDaoSupport implements BaseEntityDao<T> {

	/**
	 * Resolved while the instance is built, from the type argument the concrete subclass names in
	 * its extends clause; for example, class UserDao extends BaseEntityDaoImpl<User> yields
	 * User.class. If the direct superclass is not BaseEntityDaoImpl with a concrete class
	 * argument, the casts throw ClassCastException during construction.
	 */
	private Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	@Override
	public void save(T object) {
		getHibernateTemplate().save(object);
	}

	@Override
	public void saveAll(Collection<T> collection) {
		// Null or empty input does nothing. Each element goes through save one at a time, so a
		// subclass override of save applies to every element.
		if (collection != null && collection.size() > 0) {
			for (T t : collection) {
				save(t);
			}
		}
	}

	@Override
	public void saveAll(T[] array) {
		if (array != null && array.length > 0) {
			for (T t : array) {
				save(t);
			}
		}
	}

	@Override
	public void delete(T object) {
		getHibernateTemplate().delete(object);
	}

	@Override
	public void deleteAll(Collection<T> collection) {
		// Unlike saveAll, there is no null or empty check here; the collection goes straight to
		// the template in one call.
		getHibernateTemplate().deleteAll(collection);
	}

	@Override
	public void deleteAll(T[] array) {
		// Wraps the array as a fixed-size list view and reuses the collection overload.
		deleteAll(Arrays.asList(array));
	}

	@Override
	public void deleteById(Serializable id) {
		// load gives a reference that may be an uninitialized proxy, so the caller needs only the
		// id. The template's delete then removes that instance.
		T object = getHibernateTemplate().load(entityClass, id);
		getHibernateTemplate().delete(object);
	}

	@Override
	public void deleteByIds(Collection<? extends Serializable> ids) {
		// Null or empty id collections are skipped; otherwise each id is deleted separately
		// through deleteById.
		if (ids != null && ids.size() > 0) {
			for (Serializable id : ids) {
				deleteById(id);
			}
		}
	}

	@Override
	public void deleteByIds(Serializable[] array) {
		if (array != null && array.length > 0) {
			for (Serializable id : array) {
				deleteById(id);
			}
		}
	}

	@Override
	public List<T> loadByIds(Collection<? extends Serializable> ids) {
		// ids must be non-null because its size is read first. Results keep the order of ids. Each
		// entry comes from load, so an id with no row may only surface as a Hibernate exception
		// when that proxy is first used.
		List<T> result = new ArrayList<T>(ids.size());
		for (Serializable id : ids) {
			T object = getHibernateTemplate().load(entityClass, id);
			result.add(object);
		}
		return result;
	}

	@Override
	public List<T> loadByIds(Serializable[] array) {
		// Same as the collection overload, but sized and iterated from the array.
		List<T> result = new ArrayList<T>(array.length);
		for (Serializable id : array) {
			T object = getHibernateTemplate().load(entityClass, id);
			result.add(object);
		}
		return result;
	}

	@Override
	public void update(T object) {
		getHibernateTemplate().update(object);
	}

	@Override
	public void updateAll(Collection<T> collection) {
		if (collection != null && collection.size() > 0) {
			for (T t : collection) {
				update(t);
			}
		}
	}

	@Override
	public void updateAll(T[] array) {
		if (array != null && array.length > 0) {
			for (T t : array) {
				update(t);
			}
		}
	}

	@Override
	public T load(Serializable id) {
		// load may return a proxy without querying. A missing row is reported by Hibernate rather
		// than returned as null.
		return getHibernateTemplate().load(entityClass, id);
	}

	@Override
	public List<T> loadAll() {
		return getHibernateTemplate().loadAll(entityClass);
	}

	@Override
	public T get(Serializable id) {
		// Unlike load, get returns null when no row has the id.
		return getHibernateTemplate().get(entityClass, id);
	}

	@Override
	public List<T> getByIds(Collection<? extends Serializable> ids) {
		List<T> result = new ArrayList<T>(ids.size());
		for (Serializable id : ids) {
			// A missing id adds null at its position. For example, ids [1, 5] where 5 is absent
			// gives [entity1, null], so the result always has ids.size() entries.
			T object = getHibernateTemplate().get(entityClass, id);
			result.add(object);
		}
		return result;
	}

	@Override
	public List<T> getByIds(Serializable[] array) {
		List<T> result = new ArrayList<T>(array.length);
		for (Serializable id : array) {
			T object = getHibernateTemplate().get(entityClass, id);
			result.add(object);
		}
		return result;
	}

	@Override
	public List<T> getAll() {
		// Queries through the current Session's Criteria API rather than the template, returning
		// every row of entityClass with no ordering.
		return (List<T>) getSession().createCriteria(entityClass).list();
	}

	@Override
	public Pageable<T> findWithPage(Page page) {
		// Paging is done by the inherited findByDetachedCriteriaWithPage. Because each call starts
		// a new criteria rooted at entityClass, no ordering or condition carries over between
		// calls.
		return findByDetachedCriteriaWithPage(DetachedCriteria.forClass(entityClass), page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, String orderProperty) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		// A single string property always sorts ascending.
		criteria.addOrder(Order.asc(orderProperty));
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, String orderProperty, Boolean isAsc) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		// isAsc is unboxed here, so null throws NullPointerException; false sorts descending.
		if (isAsc) {
			criteria.addOrder(Order.asc(orderProperty));
		} else {
			criteria.addOrder(Order.desc(orderProperty));
		}
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, OrderProperty orderProperty) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		// The inherited helper turns the OrderProperty into an order on the criteria.
		setDetachedCriteriaOrder(criteria, orderProperty);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, OrderProperty orderProperty, QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrder(criteria, orderProperty);
		// Ordering is added before the condition; both only accumulate on the criteria until it is
		// executed.
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, OrderProperty orderProperty, QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrder(criteria, orderProperty);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public Pageable<T> findWithPage(Page page, QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteriaWithPage(criteria, page);
	}

	@Override
	public List<T> find(String orderProperty) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		criteria.addOrder(Order.asc(orderProperty));
		// The list variants mirror findWithPage but return every matching row through
		// findByDetachedCriteria.
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(String orderProperty, Boolean isAsc) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		// As in the paged variant, a null isAsc fails on unboxing.
		if (isAsc) {
			criteria.addOrder(Order.asc(orderProperty));
		} else {
			criteria.addOrder(Order.desc(orderProperty));
		}
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(OrderProperty orderProperty) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrder(criteria, orderProperty);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(OrderProperty orderProperty, QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrder(criteria, orderProperty);
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(OrderProperty orderProperty, QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrder(criteria, orderProperty);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(Collection<OrderProperty> orderPropertys) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(Collection<OrderProperty> orderPropertys, QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaOrders(criteria, orderPropertys);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaCondition(criteria, queryCondition);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public List<T> find(QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return findByDetachedCriteria(criteria);
	}

	@Override
	public T unique(QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaCondition(criteria, queryCondition);
		// No ordering is applied; the single result comes from the inherited
		// uniqueByDetachedCriteria.
		return uniqueByDetachedCriteria(criteria);
	}

	@Override
	public T unique(QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return uniqueByDetachedCriteria(criteria);
	}

	@Override
	public long count(QueryCondition queryCondition) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaCondition(criteria, queryCondition);
		// Only the condition is added before counting, since ordering has no effect on a count.
		return countByDetachedCriteria(criteria);
	}

	@Override
	public long count(QueryConditions queryConditions) {
		DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
		setDetachedCriteriaConditions(criteria, queryConditions);
		return countByDetachedCriteria(criteria);
	}
	
}
