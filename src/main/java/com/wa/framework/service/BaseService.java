/*
 * Spring bean named baseService that exposes generic persistence operations for any entity class
 * by forwarding each call, arguments unchanged, to the injected BaseDao and returning its result.
 * Writes, id-based deletes and lookups, full listing, paged queries, sorted or filtered lists,
 * single-result lookups and counts all follow this one pattern, with the Class argument selecting
 * the entity type. BaseEntityService extends it and fills that argument in from its own type
 * argument.
 */
package com.wa.framework.service;

import com.wa.framework.OrderProperty;
import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;
import com.wa.framework.dao.BaseDao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value="baseService")
public class BaseService {
	/**
	 * Resolved by type with the baseDao qualifier; protected so subclasses call the same DAO
	 * directly.
	 */
	@Autowired
	@Qualifier(value="baseDao")
	protected BaseDao baseDao;
	
	/**
	 * The service names add and addAll map to the DAO's save and saveAll.
	 */
	public void add(Object object) {
		this.baseDao.save(object);
	}
	
	public void update(Object object) {
		this.baseDao.update(object);
	}
	
	/**
	 * The Collection and array forms both end in saveAll.
	 */
	public void addAll(Collection<?> objects) {
		this.baseDao.saveAll(objects);
	}
	
	public void addAll(Object[] objects) {
		this.baseDao.saveAll(objects);
	}
	
	public void deleteById(Class<?> entityClass, Serializable id) {
		this.baseDao.deleteById(entityClass, id);
	}

	/**
	 * The wildcard accepts collections such as List<Long>; BaseEntityService's
	 * deleteByIds(Collection<Serializable>) does not, so callers there holding a typed id list
	 * need this overload.
	 */
	public void deleteByIds(Class<?> entityClass, Collection<? extends Serializable> ids) {
		this.baseDao.deleteByIds(entityClass, ids);
	}

	public void deleteByIds(Class<?> entityClass, Serializable[] ids) {
		this.baseDao.deleteByIds(entityClass, ids);
	}

	/**
	 * Lookup by id goes through the DAO's get; findAll below likewise uses getAll.
	 */
	public <T> T findById(Class<T> entityClass, Serializable id) {
		return this.baseDao.get(entityClass, id);
	}
	
	/**
	 * Same wildcard rule as deleteByIds above; the DAO method here is getByIds.
	 */
	public <T> List<T> findByIds(Class<T> entityClass, Collection<? extends Serializable> ids) {
		return this.baseDao.getByIds(entityClass, ids);
	}
	
	public <T> List<T> findByIds(Class<T> entityClass, Serializable[] ids) {
		return this.baseDao.getByIds(entityClass, ids);
	}

	public <T> List<T> findAll(Class<T> entityClass) {
		return this.baseDao.getAll(entityClass);
	}

	/**
	 * The findWithPage overloads are chosen at compile time from the static types of the sort and
	 * filter arguments: String, OrderProperty, Collection<OrderProperty>, QueryCondition or
	 * QueryConditions. A bare null in that position is ambiguous and will not compile; cast it to
	 * the intended type.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page) {
		return this.baseDao.findWithPage(entityClass, page);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, String orderProperty) {
		return this.baseDao.findWithPage(entityClass, page, orderProperty);
	}
	
	/**
	 * isAsc is a boxed Boolean and is passed on as is, null included.
	 */
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, String orderProperty, Boolean isAsc) {
		return this.baseDao.findWithPage(entityClass, page, orderProperty, isAsc);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, OrderProperty orderProperty) {
		return this.baseDao.findWithPage(entityClass, page, orderProperty);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, OrderProperty orderProperty, QueryCondition queryCondition) {
		return this.baseDao.findWithPage(entityClass, page, orderProperty, queryCondition);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, OrderProperty orderProperty, QueryConditions queryConditions) {
		return this.baseDao.findWithPage(entityClass, page, orderProperty, queryConditions);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, Collection<OrderProperty> orderPropertys) {
		return this.baseDao.findWithPage(entityClass, page, orderPropertys);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, Collection<OrderProperty> orderPropertys, QueryCondition queryCondition) {
		return this.baseDao.findWithPage(entityClass, page, orderPropertys, queryCondition);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		return this.baseDao.findWithPage(entityClass, page, orderPropertys, queryConditions);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, QueryCondition queryCondition) {
		return this.baseDao.findWithPage(entityClass, page, queryCondition);
	}
	
	public <T> Pageable<T> findWithPage(Class<T> entityClass, Page page, QueryConditions queryConditions) {
		return this.baseDao.findWithPage(entityClass, page, queryConditions);
	}
	
	/**
	 * The find overloads mirror findWithPage without a Page and return a List rather than a
	 * Pageable.
	 */
	public <T> List<T> find(Class<T> entityClass, String orderProperty) {
		return this.baseDao.find(entityClass, orderProperty);
	}
	
	public <T> List<T> find(Class<T> entityClass, String orderProperty, Boolean isAsc) {
		return this.baseDao.find(entityClass, orderProperty, isAsc);
	}
	
	public <T> List<T> find(Class<T> entityClass, OrderProperty orderProperty) {
		return this.baseDao.find(entityClass, orderProperty);
	}
	
	public <T> List<T> find(Class<T> entityClass, OrderProperty orderProperty, QueryCondition condition) {
		return this.baseDao.find(entityClass, orderProperty, condition);
	}
	
	public <T> List<T> find(Class<T> entityClass, OrderProperty orderProperty, QueryConditions queryConditions) {
		return this.baseDao.find(entityClass, orderProperty, queryConditions);
	}
	
	public <T> List<T> find(Class<T> entityClass, Collection<OrderProperty> orderPropertys) {
		return this.baseDao.find(entityClass, orderPropertys);
	}
	
	public <T> List<T> find(Class<T> entityClass, Collection<OrderProperty> orderPropertys, QueryCondition condition) {
		return this.baseDao.find(entityClass, orderPropertys, condition);
	}
	
	public <T> List<T> find(Class<T> entityClass, Collection<OrderProperty> orderPropertys, QueryConditions queryConditions) {
		return this.baseDao.find(entityClass, orderPropertys, queryConditions);
	}
	
	public <T> List<T> find(Class<T> entityClass, QueryCondition queryCondition) {
		return this.baseDao.find(entityClass, queryCondition);
	}
	
	public <T> List<T> find(Class<T> entityClass, QueryConditions queryConditions) {
		return this.baseDao.find(entityClass, queryConditions);
	}
	
	/**
	 * Single-result variant; what happens when zero or several rows match is decided by
	 * BaseDao.unique.
	 */
	public <T> T unique(Class<T> entityClass, QueryCondition queryCondition) {
		return this.baseDao.unique(entityClass, queryCondition);
	}
	
	public <T> T unique(Class<T> entityClass, QueryConditions queryConditions) {
		return this.baseDao.unique(entityClass, queryConditions);
	}
	
	/**
	 * Returns a long count; T only ties the class argument's type and does not appear in the
	 * result.
	 */
	public <T> long count(Class<T> entityClass, QueryCondition queryCondition) {
		return this.baseDao.count(entityClass, queryCondition);
	}
	
	public <T> long count(Class<T> entityClass, QueryConditions queryConditions) {
		return this.baseDao.count(entityClass, queryConditions);
	}
}
