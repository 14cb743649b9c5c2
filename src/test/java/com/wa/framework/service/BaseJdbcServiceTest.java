/*
 * Runs BaseJdbcService and UserJdbcService statements against t_user. Named parameters bind from a
 * User's properties or a map, positional ones from Object arrays in batchUpdate, and each write
 * returns its changed-row count. Reads turn rows into a bean class or go through a RowMapper. The
 * tests pin down edge cases: a query on a missing table throws DataAccessException, findForObject
 * gives null when nothing matches, and the typed service pages with a MySQL-style limit.
 */
package com.wa.framework.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

import com.wa.app.AppContextTest;
import com.wa.app.User;
import com.wa.app.UserJdbcService;
import com.wa.framework.Pageable;
import com.wa.framework.SimplePage;

public class BaseJdbcServiceTest extends AppContextTest {

	/**
	 * The named parameters match User property names, so a User can supply them.
	 */
	private static final String INSERT = "insert into t_user (name, age, email) values (:name, :age, :email)";

	@Resource(name = "baseJdbcService")
	private BaseJdbcService baseJdbcService;

	@Resource
	private UserJdbcService userJdbcService;

	/**
	 * Reads the name column of each row, ignoring rowNum.
	 */
	private final RowMapper<String> nameMapper = (rs, rowNum) -> rs.getString("name");

	@Test
	public void jdbcOperations() {
		// save, executeForObject, update, executeForMap and delete all return the affected row
		// count, here 1 each.
		assertEquals(1, baseJdbcService.save(INSERT, new User("ann", 20, null)));
		assertEquals(1, baseJdbcService.executeForObject(INSERT, new User("bob", 30, null)));
		// One int comes back per argument array: the row count of its insert.
		assertArrayEquals(new int[] { 1, 1 }, baseJdbcService.batchUpdate("insert into t_user (name, age) values (?, ?)",
				Arrays.asList(new Object[] { "cat", 40 }, new Object[] { "dan", 50 })));
		User bob = new User("bob", 31, "bob@a.com");
		// The where clause uses only the name, while age and email come from the same bean.
		assertEquals(1, baseJdbcService.update("update t_user set age = :age, email = :email where name = :name", bob));
		assertEquals(1, baseJdbcService.executeForMap("delete from t_user where name = :name",
				Collections.singletonMap("name", "dan")));
		assertEquals(1, baseJdbcService.delete("delete from t_user where name = :name", new User("cat", null, null)));

		// A null parameter source suits a statement without placeholders; after the deletes, ann
		// and bob remain in age order, with bob's new age and email read back.
		List<User> users = baseJdbcService.findForList("select * from t_user order by age", null, User.class);
		assertEquals(2, users.size());
		assertEquals("bob@a.com", users.get(1).getEmail());
		assertEquals(Integer.valueOf(31), users.get(1).getAge());
		Map<String, Integer> age = Collections.singletonMap("age", 25);
		assertEquals(Arrays.asList("bob"), baseJdbcService.findForList("select name from t_user where age > :age", age, nameMapper));
		// findForObject takes the parameters last, unlike findForList, which takes them second.
		assertEquals("ann", baseJdbcService.findForObject("select * from t_user where age < :age", User.class, age).getName());
		assertEquals("bob", baseJdbcService.findForObject("select name from t_user where age > :age", nameMapper, age));

		// a failing query is an error, not an empty list
		try {
			// fail is reached only if no exception was thrown.
			baseJdbcService.findForList("select * from no_table", null, User.class);
			fail();
		} catch (DataAccessException expected) {
		}
		try {
			baseJdbcService.findForList("select name from no_table", null, nameMapper);
			fail();
		} catch (DataAccessException expected) {
		}
	}

	@Test
	public void findForObjectWithoutRowIsNull() {
		Map<String, String> name = Collections.singletonMap("name", "zed");
		// No row for zed gives null, not an exception, in both the bean and the mapper forms.
		assertNull(baseJdbcService.findForObject("select * from t_user where name = :name", User.class, name));
		assertNull(baseJdbcService.findForObject("select name from t_user where name = :name", nameMapper, name));
	}

	@Test
	public void typedJdbcServicePagesWithMysqlLimit() {
		// Saves u1 to u5 with ages 10 to 50.
		for (int i = 1; i <= 5; i++) {
			userJdbcService.save(INSERT, new User("u" + i, i * 10, null));
		}
		// Page 3 of size 2 starts at offset (3-1)*2 = 4, so limit 4,2 wraps the query as derived
		// table sel_tab00.
		assertEquals("select * from ( select 1) sel_tab00 limit 4,2", userJdbcService.createPageSql("select 1", 3, 2));
		Map<String, Integer> age = Collections.singletonMap("age", 10);
		// The count query comes first, then the page query, parameters, class and page. Ages above
		// 10 leave u2 to u5, 4 rows; page 2 of size 3 holds only u5, and 4 rows at size 3 give 2
		// pages.
		Pageable<User> page = userJdbcService.findWithPage("select count(*) from t_user where age > :age",
				"select * from t_user where age > :age order by age", age, User.class, new SimplePage(2, 3));
		assertEquals("u5", page.getList().get(0).getName());
		assertEquals(1, page.getList().size());
		assertEquals(Integer.valueOf(4), page.getTotalRecords());
		assertEquals(Integer.valueOf(2), page.getTotalPages());
		assertEquals(Integer.valueOf(2), page.getCurrentPage());

		// An empty SimplePage with no matches gives an empty list, current page 0 and a default
		// size of 10.
		Pageable<String> none = userJdbcService.findWithPage("select count(*) from t_user where age > 99",
				"select name from t_user where age > 99", null, nameMapper, new SimplePage());
		assertTrue(none.getList().isEmpty());
		assertEquals(Integer.valueOf(0), none.getCurrentPage());
		assertEquals(Integer.valueOf(10), none.getPageSize());

		// a statement given alone binds no entity values
		assertEquals(1, userJdbcService.save("insert into t_user (name, age) values ('u6', 60)"));
		try {
			// :name gets no value here, so the insert must fail.
			userJdbcService.save("insert into t_user (name, age) values (:name, 70)");
			fail();
		} catch (DataAccessException expected) {
		}
		// Five saves plus u6; the failed insert added nothing.
		assertEquals(6, rows());
	}
}
