package com.wa.framework.dao.jdbc;

import com.wa.framework.Page;
import com.wa.framework.Pageable;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

/**
 * JDBC需要具备 基本数据库操作api和对象关系转换功能
 * 
 */
public interface BaseJdbcDao {
    
    /**
     * 直接执行sql语句
     * @param sql sql语句,可含对应bean属性的命名参数
     * @param bean 参数对象(可为null)
     * @return 影响的记录数
     */
	public int executeForObject(String sql, Object bean);
	
	/**
	 * save bean by sql .
	 * @param sql
	 * @param bean
	 * @return
	 */
	public int save(String sql, Object bean);
	
    /**
     * update bean by sql .
     * @param sql
     * @param bean
     * @return
     */
	public int update(String sql, Object bean);
	
	/**
	 * delete bean by sql .
	 * @param sql
	 * @param bean
	 * @return
	 */
    public int delete(String sql, Object bean);
    
    /**
     * executeForMap
     * @param sql
     * @param parameters
     * @return
     */
    public int executeForMap(String sql, Map<String,?> parameters);
    
    /**
     * 根据命名参数查询 对象集合
     * @param <T>
     * @param sql sql语句
     * @param paramMap (可为null) map参数
     * @param clazz (不能为null) 集合中对象类型
     * @return
     */
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, Class<T> clazz);
	
	/**
	 * Queries a list with a caller-supplied RowMapper. A null paramMap runs the sql as plain JDBC
	 * with no named parameters, so the sql must then contain none. Unlike the Class overload, the
	 * implementation does not assert that rowMapper is non-null. Any DataAccessException reaches
	 * the caller unchanged, and an empty result gives an empty list.
	 */
	public <T> List<T> findForList(String sql, Map<String, ?> paramMap, RowMapper<T> rowMapper);
	
	/**
	 * 查询返回一个对象
	 * @param <T>
	 * @param sql
	 * @param clazz
	 * @param paramMap
	 * @return
	 */
    public <T> T findForObject(String sql, Class<T> clazz, Map<String,?> paramMap);
    
    /**
     * 查询 返回一个对象
     * @param <T>
     * @param sql
     * @param rowMapper
     * @param paramMap
     * @return
     */
    public <T> T findForObject(String sql, RowMapper<T> rowMapper, Map<String,?> paramMap);
    
    
    /**
     * 批量操作。。。
     * @param sql
     * @param batch
     * @return
     */
    public int[] batchUpdate(String sql, List<Object[]> batch);
	
	/**
	 * 执行总数的sql语句,分页查询(自定义RowMapper<T>)
	 * @param <T>
	 * @param totalSql
	 * @param sql
	 * @param paramMap
	 * @param rowMapper
	 * @param page
	 * @return
	 */
	public <T> Pageable<T> findWithPage(String totalSql,String sql, Map<String, ?> paramMap,
			RowMapper<T> rowMapper, Page page);
	
	/**
	 * 分页查询(默认RowMapper<T>)
	 * @param <T>
	 * @param totalSql
	 * @param sql
	 * @param paramMap
	 * @param clazz
	 * @param page
	 * @return
	 */
	public <T> Pageable<T> findWithPage(String totalSql, String sql, Map<String, ?> paramMap,
			Class<T> clazz, Page page);
	
	/**
	 * 生成分页查询的sql语句
	 * @param sql
	 * @param page
	 * @param rows
	 * @return
	 */
	public String createPageSql(String sql,int page,int rows);
	
}
