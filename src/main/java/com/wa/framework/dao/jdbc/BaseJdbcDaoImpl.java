/*
 * Implements the DAO contract on a Spring NamedParameterJdbcTemplate injected as the
 * "jdbcTemplate" resource. Writes go through executeForObject or executeForMap, which bind named
 * parameters from a bean's properties or from a map, and run the SQL with no bound parameters when
 * that argument is null. Reads map rows either with a supplied RowMapper or with a bean-property
 * mapper built from the target class. Paged reads run a count query first, then wrap the main
 * query with createPageSql, which a subclass supplies for its database.
 */
package com.wa.framework.dao.jdbc;

import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.SimplePageable;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedBeanPropertyRowMapper;
import org.springframework.util.Assert;

/**
 * Base Dao Jdbc implement.
 */
public abstract class BaseJdbcDaoImpl implements BaseJdbcDao {
    
    private static final Log logger = LogFactory.getLog(BaseJdbcDaoImpl.class);

	@Resource(name="jdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	public NamedParameterJdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	/**
	 * Bean properties supply the values for named placeholders such as :name, so with a null bean
	 * the SQL must contain no placeholders.
	 */
	public int executeForObject(final String sql, final Object bean) {
		if (bean != null) {
			return jdbcTemplate.update(sql, paramBeanMapper(bean));
		}
		return jdbcTemplate.getJdbcOperations().update(sql);
	}
	
	public int executeForMap(final String sql, final Map<String, ?> parameters) {
		if (parameters != null) {
			return jdbcTemplate.update(sql, parameters);
		}
		return jdbcTemplate.getJdbcOperations().update(sql);
	}

	/**
	 * save, update and delete all delegate to executeForObject, so the SQL text alone decides
	 * which operation runs.
	 */
	public int save(final String sql, Object bean) {
		return this.executeForObject(sql, bean);
	}
	
    public int update(String sql, Object bean) {
        return this.executeForObject(sql, bean);
    }
	
	public int delete(final String sql, final Object bean) {
		return this.executeForObject(sql, bean);
	}
	
	public <T> List<T> findForList(final String sql,
			Map<String, ?> paramMap, final Class<T> clazz) {
		try {
			// These asserts throw IllegalArgumentException before any database access when the SQL
			// is blank or the target class is null.
			Assert.hasText(sql,"sql语句不正确!");
			Assert.notNull(clazz,"集合中对象类型不能为空!");
			Assert.notNull(jdbcTemplate);
			if (paramMap != null) {
				return jdbcTemplate.query(sql, paramMap,
						resultBeanMapper(clazz));
			}
			return jdbcTemplate.query(sql, resultBeanMapper(clazz));
		} catch (DataAccessException e) {
			throw e;
		}
	}
	
    public <T> List<T> findForList(final String sql,
            Map<String, ?> paramMap,RowMapper<T> rowMapper) {
        try {
            Assert.hasText(sql,"sql语句不正确!");
            if (paramMap != null) {
                return jdbcTemplate.query(sql, paramMap, rowMapper);
            }
            return jdbcTemplate.query(sql, rowMapper);
        } catch (DataAccessException e) {
            throw e;
        }
    }
	
    /**
     * Returns null when the query finds no row, by catching EmptyResultDataAccessException; more
     * than one row still raises an exception.
     */
    public <T> T findForObject(final String sql, final Class<T> clazz ,
			Map<String, ?> paramMap) {
		try {
		    Assert.hasText(sql,"sql语句不正确!");
            Assert.notNull(clazz,"集合中对象类型不能为空!");
			if (paramMap != null) {
				return jdbcTemplate.queryForObject(
						sql, paramMap, resultBeanMapper(clazz));
			}
			return jdbcTemplate.getJdbcOperations().queryForObject(sql, resultBeanMapper(clazz));
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
    public <T> T findForObject(final String sql, final RowMapper<T> rowMapper ,Map<String, ?> paramMap) {
        try {
            if (paramMap != null) {
                return jdbcTemplate.queryForObject(sql, paramMap, rowMapper);
            }
            return jdbcTemplate.getJdbcOperations().queryForObject(sql, rowMapper);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

	
	/**
	 * Uses positional ? placeholders: each Object[] holds one row's arguments in order, and the
	 * result holds one update count per array.
	 */
	public int[] batchUpdate(String sql, List<Object[]> batch) {
		return jdbcTemplate.getJdbcOperations().batchUpdate(sql, batch);
	}
	
	/**
	 * Maps each column to the bean property of the same name, with underscored column names
	 * matched to camel-case properties.
	 */
	protected <T> ParameterizedBeanPropertyRowMapper<T> resultBeanMapper(Class<T> clazz) {
		return ParameterizedBeanPropertyRowMapper.newInstance(clazz);
	}
	
	protected BeanPropertySqlParameterSource paramBeanMapper(Object object) {
		return new BeanPropertySqlParameterSource(object);
	}
	
	public <T> Pageable<T> findWithPage(String totalSql,String sql,  Map<String, ?> paramMap,
			RowMapper<T> rowMapper, Page page) {
		// Page size falls back to 10 when the request gives none.
		int pageSize = 10;
		if(page.getPageSize() != null){
			pageSize = page.getPageSize();
		}
		if(logger.isDebugEnabled()){
			logger.info(totalSql);	
		}
		
		// The count query gets the same paramMap as the page query, so both must filter the same
		// rows for the page count to be right.
		Integer totalRecords = jdbcTemplate.queryForObject(totalSql, paramMap, Integer.class);
		Pageable<T> result = new SimplePageable<T>();
		
		// With no matching rows, an empty result reporting page 0 is returned and the page query
		// never runs.
		if (totalRecords == 0) {
			result.setPageSize(pageSize);
			result.setCurrentPage(0);
			result.setTotalRecords(0);
			result.setTotalPages(0);
			return result;
		}
		
		// 未指定或非法的页码按第1页查询
		int currentPage = 1;
		if(page.getCurrentPage() != null && page.getCurrentPage()>0){
			currentPage = page.getCurrentPage();
		}
		// The page number used here is the one later reported in the result; it is not limited to
		// totalPages, so asking past the last page yields an empty list.
		String pageSql = createPageSql(sql,currentPage,pageSize);
		
		if(logger.isDebugEnabled()){
			logger.info(pageSql);	
		}
		
		RowMapper<T> objRowMapper = rowMapper;
		if(rowMapper == null){
			objRowMapper = new ParameterizedBeanPropertyRowMapper<T>();
		}
		
		List<T> list = jdbcTemplate.query(pageSql, paramMap, objRowMapper);
		// Example: 25 records with page size 10 gives ceil(2.5) = 3 pages.
		int totalPages = (int)Math.ceil((double)totalRecords/pageSize);
		
		result.addData(list);
		result.setTotalRecords(totalRecords);
		result.setTotalPages(totalPages);
		result.setPageSize(pageSize);
		if(page.getCurrentPage() != null && page.getCurrentPage()>0){
			result.setCurrentPage(page.getCurrentPage());
		}else{
			result.setCurrentPage(1);
		}
		return result;
	}

    public <T> Pageable<T> findWithPage(String totalSql,String sql, Map<String, ?> paramMap,
            Class<T> clazz, Page page) {		
        // Builds a bean-property mapper from clazz and reuses the RowMapper version.
        return findWithPage(totalSql,sql, paramMap,resultBeanMapper(clazz), page);
	}
}
