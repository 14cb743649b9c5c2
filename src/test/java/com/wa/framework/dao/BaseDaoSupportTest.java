/*
 * Exercises UserDao's inherited HQL, SQL and criteria helpers against three users aged 20, 30 and
 * 40. addUsers runs after AppContextTest empties t_user, so each test starts from exactly ann, bob
 * and cat. Positional ? parameters come from lists; named ones come from maps or from a User whose
 * properties match the names.
 */
package com.wa.framework.dao;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;

import com.wa.app.AppContextTest;
import com.wa.app.User;
import com.wa.app.UserDao;
import com.wa.framework.Pageable;
import com.wa.framework.SimplePage;

/**
 * The protected HQL and SQL helpers, called as an application DAO calls them.
 */
public class BaseDaoSupportTest extends AppContextTest {

	@Resource
	private UserDao userDao;

	@Before
	public void addUsers() {
		userDao.saveAll(Arrays.asList(new User("ann", 20, null), new User("bob", 30, null), new User("cat", 40, null)));
	}

	@Test
	public void hqlHelpers() {
		// age > 25 ordered by age leaves bob, then cat.
		List<User> users = userDao.findByHql("from User u where u.age > ? order by u.age", Arrays.asList(25));
		assertEquals("bob", users.get(0).getName());
		assertEquals(2, users.size());

		String hql = "select u from User u where u.age > :age";
		// The count query comes from the select itself; page 2 of size 1 over all three users
		// holds one user while the total stays 3.
		Pageable<User> page = userDao.findByHqlWithPage(hql, userDao.queryHql2CountHql(hql), new SimplePage(2, 1),
				Collections.singletonMap("age", 10));
		assertEquals(Integer.valueOf(3), page.getTotalRecords());
		assertEquals(1, page.getList().size());

		User bean = new User("cat", null, null);
		// Only :name appears in the query, so the bean's null age and email play no part.
		User cat = userDao.uniqueByHql("from User u where u.name = :name", bean);
		assertEquals(Integer.valueOf(40), cat.getAge());
	}

	@Test
	public void countHqlDropsSelectAndFetch() {
		// The select clause becomes SELECT count(*) and fetch leaves the join, while the rest
		// keeps its case.
		assertEquals("SELECT count(*) from User u left join u.roles where u.age > ?",
				userDao.queryHql2CountHql("select u from User u left join fetch u.roles where u.age > ?"));
		// A query without a select still gets the prefix, and the upper-case FROM is kept.
		assertEquals("SELECT count(*) FROM User", userDao.queryHql2CountHql("FROM User"));
	}

	@Test
	public void sqlHelpers() {
		List<Map<String, Object>> maps = userDao.findBySql("select name from t_user where age >= ? order by age",
				Arrays.asList(30));
		// Row maps use upper-case keys such as NAME.
		assertEquals("bob", maps.get(0).get("NAME"));
		List<User> users = userDao.findBySql("select * from t_user where name = :name", new User("ann", null, null),
				User.class);
		assertEquals(Integer.valueOf(20), users.get(0).getAge());
		// EntityMapper turns each row map into a value; this one reads the NAME column.
		EntityMapper<String> nameMapper = map -> (String) map.get("NAME");
		// Descending age with limit 2 gives cat, then bob.
		assertEquals(Arrays.asList("cat", "bob"),
				userDao.findBySql("select name from t_user order by age desc limit 2", nameMapper));

		// Page 3 of size 1 in age order is the third row, cat, and a count of 3 gives 3 pages.
		Pageable<User> page = userDao.findBySqlWithPage("select * from t_user order by age",
				"select count(*) from t_user", new SimplePage(3, 1), User.class);
		assertEquals("cat", page.getList().get(0).getName());
		assertEquals(Integer.valueOf(3), page.getTotalPages());
		// The same :age map binds both the page and count queries; ages below 35 are ann and bob,
		// both on page one of size 5.
		Pageable<String> names = userDao.findBySqlWithPage("select name from t_user where age < :age order by age",
				"select count(*) from t_user where age < :age", new SimplePage(1, 5),
				Collections.<String, Object> singletonMap("age", 35), nameMapper);
		assertEquals(Arrays.asList("ann", "bob"), names.getList());

		assertEquals(3, userDao.countBySql("select count(*) from t_user"));
		assertEquals("bob", userDao.uniqueBySql("select name from t_user where age = :age",
				Collections.singletonMap("age", 30)).get("NAME"));
		// ann and bob (ages 20 and 30) get the email, and the result is the number of rows
		// changed.
		assertEquals(2, userDao.executeUpdateSql("update t_user set email = ? where age < ?", Arrays.asList("x@a.com", 35)));
		// The criteria count sees the two rows just changed by SQL.
		assertEquals(2, userDao.countByDetachedCriteria(DetachedCriteria.forClass(User.class)
				.add(Restrictions.eq("email", "x@a.com"))));
	}
}
