package com.wa.app;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Starts the application context of the README's example once for all tests, with target/webapp as the web
 * application's folder, and empties the table before each.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-test.xml")
@WebAppConfiguration("target/webapp")
public abstract class AppContextTest {

	@Resource(name = "jdbcTemplate")
	protected NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * The context and its database are shared by all tests, so each one starts from an empty
	 * t_user.
	 */
	@Before
	public void emptyTable() {
		jdbcTemplate.getJdbcOperations().update("delete from t_user");
	}

	/**
	 * Counts straight from the table, not through the framework.
	 */
	protected int rows() {
		return jdbcTemplate.getJdbcOperations().queryForObject("select count(*) from t_user", Integer.class);
	}
}
