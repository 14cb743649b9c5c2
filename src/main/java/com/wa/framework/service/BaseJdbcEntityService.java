/*
 * JDBC service base for one entity type: the constructor resolves the type argument into
 * entityClass the same way BaseEntityService does. The methods add no-bean shortcuts over
 * BaseJdbcService plus overrides that only call super with unchanged arguments, so every method
 * ends in the inherited BaseJdbcDao.
 */
package com.wa.framework.service;

import com.wa.framework.Page;
import com.wa.framework.Pageable;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

public abstract class BaseJdbcEntityService<T> extends BaseJdbcService {
	private Class<T> entityClass;
	
	// Resolves the entity type from the generic superclass, or from the one above it for proxied subclasses
	public BaseJdbcEntityService() {
		if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
			this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		} else {
			this.entityClass = (Class<T>) ((ParameterizedType) getClass().getSuperclass().getGenericSuperclass()).getActualTypeArguments()[0];
		}
	}
	
	/**
	 * This shortcut, like save, update and delete below, calls the two-argument form with a null
	 * bean, so whatever the DAO does with a null bean applies.
	 */
	public int executeForObject(String sql) {
		return executeForObject(sql, null);
	}
	
	@Override
	public int executeForMap(String sql, Map<String, ?> parameters) {
		return super.executeForMap(sql, parameters);
	}
	
	public int save(String sql) {
		return save(sql, null);
	}
	
	public int update(String sql) {
		return update(sql, null);
	}
	
	public int delete(String sql) {
		return delete(sql, null);
	}
	
	/**
	 * The method-level T shadows the class's T, so results are typed by the clazz or rowMapper
	 * argument, not by the entity type.
	 */
	@Override
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, Class<T> clazz) {
		return super.findForList(sql, paramMap, clazz);
	}
	
	@Override
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, RowMapper<T> rowMapper) {
		return super.findForList(sql, paramMap, rowMapper);
	}
	
	@Override
	public <T> T findForObject(String sql, Class<T> clazz, Map<String, ?> paramMap) {
		return super.findForObject(sql, clazz, paramMap);
	}
	
	@Override
	public <T> T findForObject(String sql, RowMapper<T> rowMapper, Map<String, ?> paramMap) {
		return super.findForObject(sql, rowMapper, paramMap);
	}
	
	@Override
	public int[] batchUpdate(String sql, List<Object[]> batch) {
		return super.batchUpdate(sql, batch);
	}
	
	/**
	 * Both SQL strings go to the DAO together with the same paramMap and page.
	 */
	@Override
	public <T> Pageable<T> findWithPage(String totalSql, String sql,
			Map<String, ?> paramMap, RowMapper<T> rowMapper, Page page) {
		return super.findWithPage(totalSql, sql, paramMap, rowMapper, page);
	}
	
	@Override
	public <T> Pageable<T> findWithPage(String totalSql, String sql,
			Map<String, ?> paramMap, Class<T> clazz, Page page) {
		return super.findWithPage(totalSql, sql, paramMap, clazz, page);
	}
	
	/**
	 * page and rows reach the DAO unchanged; any range handling happens in
	 * BaseJdbcDao.createPageSql.
	 */
	@Override
	public String createPageSql(String sql, int page, int rows) {
		return super.createPageSql(sql, page, rows);
	}
}
