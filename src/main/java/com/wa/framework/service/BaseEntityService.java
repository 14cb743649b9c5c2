/*
 * Generic per-entity service: the constructor reads the entity class once from the subclass's type
 * argument. Each public method then passes that class as the first argument to the matching
 * BaseService method, so callers supply only ids or paging input. Subclasses must bind T to a
 * concrete class.
 */
package com.wa.framework.service;

import com.wa.framework.Page;
import com.wa.framework.Pageable;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseEntityService<T> extends BaseService {
	/**
	 * Set once in the constructor and supplied to every delegating call below.
	 */
	private Class<T> entityClass;
	
	// Resolves the entity type from the generic superclass, or from the one above it for proxied subclasses
	public BaseEntityService() {
		if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
			this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		} else {
			// Reached when the direct superclass is not parameterized; if the parent two levels up
			// is raw too, this cast throws ClassCastException during construction.
			this.entityClass = (Class<T>) ((ParameterizedType) getClass().getSuperclass().getGenericSuperclass()).getActualTypeArguments()[0];
		}
	}
	
	public void deleteById(Serializable id) {
		this.deleteById(this.entityClass, id);
	}
	
	public void deleteByIds(Collection<Serializable> ids) {
		this.deleteByIds(this.entityClass, ids);
	}
	
	public void deleteByIds(Serializable[] ids) {
		this.deleteByIds(this.entityClass, ids);
	}
	
	public T findById(Serializable id) {
		return this.findById(this.entityClass, id);
	}
	
	public List<T> findByIds(Collection<Serializable> ids) {
		return this.findByIds(this.entityClass, ids);
	}
	
	public List<T> findByIds(Serializable[] ids) {
		return this.findByIds(this.entityClass, ids);
	}
	
	public List<T> findAll() {
		return this.findAll(this.entityClass);
	}
	
	public Pageable<T> findWithPage(Page page) {
		return this.findWithPage(this.entityClass, page);
	}
	
	public Pageable<T> findWithPage(Page page, String orderProperty) {
		return this.findWithPage(this.entityClass, page, orderProperty);
	}
	
	public Pageable<T> findWithPage(Page page, String orderProperty, Boolean isAsc) {
		return this.findWithPage(this.entityClass, page, orderProperty, isAsc);
	}
}
