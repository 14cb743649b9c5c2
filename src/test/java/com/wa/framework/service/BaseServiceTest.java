/*
 * Tests the generic BaseService, which takes the entity class on each call, and the typed
 * UserService, which does not. addUsers saves five users aged 20 to 60 in steps of 10, three of
 * them with an email. AppContextTest empties t_user first, so each test builds its own data. names
 * reduces result lists to names so that sort order can be compared. The paging cases cover a
 * normal page, a request with no page settings and a query with no matches.
 */
package com.wa.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.wa.app.AppContextTest;
import com.wa.app.User;
import com.wa.app.UserService;
import com.wa.framework.OrderProperty;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;
import com.wa.framework.SimplePage;

public class BaseServiceTest extends AppContextTest {

	@Resource(name = "baseService")
	private BaseService baseService;

	@Resource
	private UserService userService;

	private List<User> addUsers() {
		List<User> users = Arrays.asList(new User("ann", 20, "ann@a.com"), new User("bob", 30, null),
				new User("cat", 40, "cat@a.com"), new User("dan", 50, null), new User("eve", 60, "eve@a.com"));
		baseService.addAll(users);
		return users;
	}

	/**
	 * Keeps the list order, so assertions check order as well as content.
	 */
	private static List<String> names(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getName());
		}
		return names;
	}

	@Test
	public void crud() {
		User user = new User("ann", 20, null);
		// A sixth user, also named ann and aged 20, is saved first.
		baseService.add(user);
		addUsers();
		assertEquals(6, rows());

		user.setAge(21);
		baseService.update(user);
		// Reads back with plain JDBC to see the stored age.
		assertEquals(Integer.valueOf(21), jdbcTemplate.getJdbcOperations().queryForObject(
				"select age from t_user where id = ?", Integer.class, user.getId()));
		assertEquals("ann", baseService.findById(User.class, user.getId()).getName());
		List<User> all = baseService.findAll(User.class);
		assertEquals(6, all.size());
		// The test expects findAll in insertion order, so positions 1 and 2 are the second ann and
		// bob.
		Serializable[] ids = { all.get(1).getId(), all.get(2).getId() };
		assertEquals(Arrays.asList("ann", "bob"), names(baseService.findByIds(User.class, ids)));

		baseService.deleteById(User.class, user.getId());
		assertNull(baseService.findById(User.class, user.getId()));
		// Six rows minus the first ann and the two ids leave 3.
		baseService.deleteByIds(User.class, Arrays.asList(ids));
		assertEquals(3, rows());
	}

	@Test
	public void queries() {
		addUsers();
		// Descending age gives eve first.
		assertEquals(Arrays.asList("eve", "dan", "cat", "bob", "ann"), names(baseService.find(User.class, "age", false)));
		// 20 < age <= 40 gives bob and cat, sorted by name.
		assertEquals(Arrays.asList("bob", "cat"), names(baseService.find(User.class, new OrderProperty("name", true),
				new QueryConditions().addGt("age", 20).addLe("age", 40))));
		// Ages 30 to 50 are bob, cat and dan; the test expects null emails first, dan (50) ahead
		// of bob (30) by descending age, then cat.
		assertEquals(Arrays.asList("dan", "bob", "cat"), names(baseService.find(User.class,
				Arrays.asList(new OrderProperty("email", true), new OrderProperty("age", false)),
				new QueryConditions().addGe("age", 30).addLt("age", 60))));
		// QueryCondition.eq on name must match exactly one row for unique.
		assertEquals("cat", baseService.unique(User.class, QueryCondition.eq("name", "cat")).getName());
		// Five users minus cat.
		assertEquals(4, baseService.count(User.class, QueryCondition.ne("name", "cat")));
		// The like pattern %@a.com together with a not-null email gives ann, cat and eve.
		assertEquals(Arrays.asList("ann", "cat", "eve"), names(baseService.find(User.class, new QueryConditions()
				.addLike("email", "%@a.com").addIsNotNull("email"))));
		// bob and dan have no email.
		assertEquals(2, baseService.count(User.class, QueryCondition.isNull("email")));
		// zed matches no one, so the in list counts 2.
		assertEquals(2, baseService.count(User.class, QueryCondition.in("name", new Object[] { "ann", "eve", "zed" })));
		// Excluding ann and eve leaves 3.
		assertEquals(3, baseService.count(User.class, new QueryConditions().addNotIn("name", new Object[] { "ann", "eve" })));
	}

	@Test
	public void paging() {
		addUsers();
		// In age order, page 2 of size 2 is the third and fourth users; 5 rows at size 2 give
		// ceil(5/2) = 3 pages.
		Pageable<User> page = baseService.findWithPage(User.class, new SimplePage(2, 2), "age");
		assertEquals(Arrays.asList("cat", "dan"), names(page.getList()));
		assertEquals(Integer.valueOf(5), page.getTotalRecords());
		assertEquals(Integer.valueOf(3), page.getTotalPages());
		assertEquals(Integer.valueOf(2), page.getCurrentPage());
		assertEquals(Integer.valueOf(2), page.getPageSize());
	}

	@Test
	public void pagingWithoutSizeGivesTenRowsOfPageOne() {
		// Twelve users, u0 to u11, all without email, so every one matches isNull.
		for (int i = 0; i < 12; i++) {
			baseService.add(new User("u" + i, i, null));
		}
		// An empty SimplePage means page 1 with 10 rows; 12 rows give 2 pages.
		Pageable<User> page = baseService.findWithPage(User.class, new SimplePage(), new OrderProperty("age", true),
				QueryCondition.isNull("email"));
		assertEquals(10, page.getList().size());
		assertEquals(Integer.valueOf(12), page.getTotalRecords());
		assertEquals(Integer.valueOf(2), page.getTotalPages());
		assertEquals(Integer.valueOf(1), page.getCurrentPage());
		assertEquals(Integer.valueOf(10), page.getPageSize());
	}

	@Test
	public void pagingWhenNothingMatchesIsEmpty() {
		addUsers();
		// With no matches, the total, the page count and the current page all come back 0.
		Pageable<User> page = baseService.findWithPage(User.class, new SimplePage(2, 2), QueryCondition.gt("age", 99));
		assertTrue(page.getList().isEmpty());
		assertEquals(Integer.valueOf(0), page.getTotalRecords());
		assertEquals(Integer.valueOf(0), page.getTotalPages());
		assertEquals(Integer.valueOf(0), page.getCurrentPage());
	}

	@Test
	public void typedService() {
		addUsers();
		// The typed methods take no class argument.
		List<User> all = userService.findAll();
		assertEquals(5, all.size());
		assertEquals("bob", userService.findById(all.get(1).getId()).getName());
		assertEquals(Arrays.asList("cat", "dan"), names(userService.findByIds(
				Arrays.<Serializable>asList(all.get(2).getId(), all.get(3).getId()))));
		// Page 1 of size 1 in descending age holds eve.
		assertEquals(Arrays.asList("eve"), names(userService.findWithPage(new SimplePage(1, 1), "age", false).getList()));
		userService.deleteById(all.get(0).getId());
		// Three of the five are deleted, leaving 2.
		userService.deleteByIds(new Serializable[] { all.get(1).getId(), all.get(2).getId() });
		assertEquals(2, rows());
	}
}
