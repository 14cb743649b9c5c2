/*
 * Spring bean named baseJdbcService that forwards each call, with its arguments unchanged, to the
 * injected BaseJdbcDao and returns the DAO's result; it keeps no state beyond that reference. The
 * query overloads differ only by whether rows are mapped through a target Class or a
 * caller-supplied RowMapper.
 */
package com.wa.framework.service;

import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.dao.jdbc.BaseJdbcDao;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service(value="baseJdbcService")
public class BaseJdbcService {
	/**
	 * Injected by bean name; an instance built with new instead of by Spring keeps this null, and
	 * any call then throws NullPointerException.
	 */
	@Resource(name="baseJdbcDao")
	protected BaseJdbcDao baseJdbcDao;

	public int executeForObject(String sql, Object bean) {
		return baseJdbcDao.executeForObject(sql, bean);
	}

	public int executeForMap(String sql, Map<String, ?> parameters) {
		return baseJdbcDao.executeForMap(sql, parameters);
	}

	public int save(String sql, Object bean) {
		return baseJdbcDao.save(sql, bean);
	}

	public int update(String sql, Object bean) {
		return baseJdbcDao.update(sql, bean);
	}

	public int delete(String sql, Object bean) {
		return baseJdbcDao.delete(sql, bean);
	}

	/**
	 * Java picks the Class or RowMapper overload from the static type of the third argument; a
	 * bare null there is ambiguous and does not compile.
	 */
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, Class<T> clazz) {
		return baseJdbcDao.findForList(sql, paramMap, clazz);
	}
	
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, RowMapper<T> rowMapper) {
		return baseJdbcDao.findForList(sql, paramMap, rowMapper);
	}
	
	public <T> T findForObject(String sql, Class<T> clazz, Map<String, ?> paramMap) {
		return baseJdbcDao.findForObject(sql, clazz, paramMap);
	}

	public <T> T findForObject(String sql, RowMapper<T> rowMapper, Map<String, ?> paramMap) {
		return baseJdbcDao.findForObject(sql, rowMapper, paramMap);
	}

	public int[] batchUpdate(String sql, List<Object[]> batch) {
		return baseJdbcDao.batchUpdate(sql, batch);
	}
	
	/**
	 * The caller supplies the count query and the row query separately; both are handed to the DAO
	 * along with the single paramMap and the page.
	 */
	public <T> Pageable<T> findWithPage(String totalSql, String sql, Map<String, ?> paramMap, RowMapper<T> rowMapper, Page page) {
		return baseJdbcDao.findWithPage(totalSql, sql, paramMap, rowMapper, page);
	}
	
	public <T> Pageable<T> findWithPage(String totalSql, String sql, Map<String, ?> paramMap, Class<T> clazz, Page page) {
		return baseJdbcDao.findWithPage(totalSql, sql, paramMap, clazz, page);
	}
	
	public String createPageSql(String sql, int page, int rows) {
		return baseJdbcDao.createPageSql(sql, page, rows);
	}
}
