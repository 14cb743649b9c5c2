/*
 * Supplies MySQL paging by wrapping any query in a derived table with a LIMIT offset,count clause.
 */
package com.wa.framework.dao.jdbc;

import java.text.MessageFormat;

import org.springframework.stereotype.Repository;

/**
 * Base Dao Jdbc implement.
 * 
 */
@Repository("baseJdbcDao")
public class BaseJdbcDaoMysqlImpl extends BaseJdbcDaoImpl implements
		BaseJdbcDao {

	private static final String MYSQL_SQL = "select * from ( {0}) sel_tab00 limit {1},{2}";

	@Override
	public String createPageSql(String sql, int page, int rows) {
		Object[] sqlParam = new Object[3];
		// Example: page 3 with 10 rows gives offset 20 and "limit 20,10".
		int beginNum = (page - 1) * rows;
		sqlParam[0] = sql;
		// Passed as strings so MessageFormat does not group digits, which would turn 1000 into
		// "1,000".
		sqlParam[1] = beginNum + "";
		sqlParam[2] = rows + "";
		return MessageFormat.format(MYSQL_SQL, sqlParam);
	}

}
