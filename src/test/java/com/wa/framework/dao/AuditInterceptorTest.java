/*
 * Checks that saving and updating a User through baseService fill the audit columns from
 * UsernameThreadLocal. The test logs in as one name and adds a user, then switches names, reloads
 * and updates. Each time it reads the raw row with JDBC, so the check sees the database. logout
 * clears the name after each test because the thread-local outlives the method.
 */
package com.wa.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Test;

import com.wa.app.AppContextTest;
import com.wa.app.User;
import com.wa.framework.UsernameThreadLocal;
import com.wa.framework.service.BaseService;

public class AuditInterceptorTest extends AppContextTest {

	@Resource(name = "baseService")
	private BaseService baseService;

	@After
	public void logout() {
		UsernameThreadLocal.getInstance().setUsername(null);
	}

	private Map<String, Object> row(User user) {
		// The map keys are the column names in upper case, such as CREATEBY.
		return jdbcTemplate.getJdbcOperations().queryForMap("select * from t_user where id = ?", user.getId());
	}

	@Test
	public void fillsCreatorOnSaveAndUpdaterOnUpdate() {
		UsernameThreadLocal.getInstance().setUsername("alice");
		User user = new User("ann", 20, null);
		baseService.add(user);
		Map<String, Object> row = row(user);
		assertEquals("alice", row.get("CREATEBY"));
		assertNotNull(row.get("CREATEDATE"));
		// A fresh insert has no updater yet.
		assertNull(row.get("UPDATEBY"));

		UsernameThreadLocal.getInstance().setUsername("bob");
		user = baseService.findById(User.class, user.getId());
		user.setAge(21);
		baseService.update(user);
		row = row(user);
		assertEquals("bob", row.get("UPDATEBY"));
		assertNotNull(row.get("UPDATEDATE"));
		// The update must leave the creator untouched.
		assertEquals("alice", row.get("CREATEBY"));
	}
}
