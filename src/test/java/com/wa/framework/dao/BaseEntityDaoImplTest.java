/*
 * Runs each typed UserDao operation in turn on one shared data set: saves, lookups, queries, a
 * page and deletes. Later steps use earlier results, such as ann's generated id, so the order must
 * be kept.
 */
package com.wa.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.annotation.Resource;

import org.hibernate.proxy.HibernateProxy;
import org.junit.Test;

import com.wa.app.AppContextTest;
import com.wa.app.User;
import com.wa.app.UserDao;
import com.wa.framework.OrderProperty;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;
import com.wa.framework.SimplePage;

public class BaseEntityDaoImplTest extends AppContextTest {

	@Resource
	private UserDao userDao;

	@Test
	public void typedDao() {
		User ann = new User("ann", 20, null);
		userDao.save(ann);
		// The array form saves bob, who alone has an email, and cat.
		userDao.saveAll(new User[] { new User("bob", 30, "bob@a.com"), new User("cat", 40, null) });
		assertEquals(3, rows());

		assertEquals("ann", userDao.get(ann.getId()).getName());
		// outside a transaction load gives the entity's proxy, not yet read
		HibernateProxy proxy = (HibernateProxy) userDao.load(ann.getId());
		// The proxy reports its class and id without reading the row.
		assertEquals(User.class, proxy.getHibernateLazyInitializer().getPersistentClass());
		assertEquals(ann.getId(), proxy.getHibernateLazyInitializer().getIdentifier());
		assertEquals(3, userDao.getAll().size());
		// find by age, descending, puts cat (age 40) first.
		assertEquals("cat", userDao.find("age", false).get(0).getName());
		// Only bob has an email, so exactly one row matches.
		assertEquals("bob", userDao.unique(QueryCondition.isNotNull("email")).getName());
		assertEquals(2, userDao.count(new QueryConditions().addGe("age", 30)));
		// Users without an email, ann and cat, in age order: page 2 of size 1 is cat, and there
		// are 2 pages.
		Pageable<User> page = userDao.findWithPage(new SimplePage(2, 1), Arrays.asList(new OrderProperty("age", true)),
				QueryCondition.isNull("email"));
		assertEquals("cat", page.getList().get(0).getName());
		assertEquals(Integer.valueOf(2), page.getTotalPages());

		// delete takes a loaded entity and deleteById only an id; after both, only cat remains.
		userDao.delete(userDao.get(ann.getId()));
		assertNull(userDao.get(ann.getId()));
		userDao.deleteById(userDao.unique(QueryCondition.eq("name", "bob")).getId());
		assertEquals(1, rows());
	}
}
