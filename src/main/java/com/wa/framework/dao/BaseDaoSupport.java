/*
 * Provides protected query helpers for DAO subclasses over a Hibernate session factory injected by
 * name. They cover HQL, native SQL and DetachedCriteria lookups, counts, updates and paged reads.
 * Each query executes inside a HibernateCallback run by the inherited HibernateTemplate, so Spring
 * obtains and releases the session and translates Hibernate exceptions. Parameters arrive in three
 * forms: a positional Collection bound by setQueryParameters, a Map of named values, or a bean
 * whose properties supply named values. Paged HQL and SQL variants build a count query and a data
 * query on one session and pass both to findByQueryWithPage, which computes the offset and the
 * Pageable totals. Mapper variants post-process plain SQL map rows one by one.
 */
package com.wa.framework.dao;

import com.wa.framework.OrderProperty;
import com.wa.framework.Page;
import com.wa.framework.Pageable;
import com.wa.framework.QueryCondition;
import com.wa.framework.QueryConditions;
import com.wa.framework.SimplePageable;
import com.wa.framework.util.SqlRemoveUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.impl.CriteriaImpl;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 基本数据访问类,用于简单数据库操作
 */
public abstract class BaseDaoSupport extends HibernateDaoSupport {

	/**
	 * Injects the session factory registered under the name "baseSessionFactory" and hands it to
	 * HibernateDaoSupport, which builds the HibernateTemplate returned by every
	 * getHibernateTemplate() call below; the query helpers rely on this injection having happened
	 * first.
	 */
	@Resource(name = "baseSessionFactory")
	public void setBaseSessionFactory(SessionFactory baseSessionFactory) {
		super.setSessionFactory(baseSessionFactory);
	}

	/**
	 * 执行instance查询,返回一个List<T>
	 * 
	 * @param queryHql
	 * @return
	 */
	protected <T> List<T> findByHql(final String queryHql) {
		// The cast is needed because a bare null would be ambiguous between the Collection and Map
		// overloads; passing null then binds nothing, since setQueryParameters returns at once on
		// null.
		return this.findByHql(queryHql, (Collection<?>) null);
	}

	/**
	 * 执行instance 查询,返回一个List<T>
	 * 
	 * @param queryHql
	 * @param parameters
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findByHql(final String queryHql, final Collection<?> parameters) {
		// Parses the HQL in the callback's session, binds the values to positional parameters in
		// iteration order starting at index 0, and returns all rows. The unchecked cast trusts the
		// caller's T to match what the HQL selects, so a mismatch shows up later as a
		// ClassCastException at the caller.
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(queryHql);
				setQueryParameters(query, parameters);
				return (List<T>) query.list();
			}
		});
	}

	/**
	 * 执行instance 查询,返回一个List<T>
	 * 
	 * @param <T>
	 * @param queryHql
	 * @param parameterMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findByHql(final String queryHql, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				// setProperties(Map) binds each named parameter in the HQL from the map entry with
				// the same key.
				Query query = session.createQuery(queryHql).setProperties(parameterMap);
				return query.list();
			}
		});
	}

	/**
	 * 执行instance 查询,返回一个List<T>
	 * 
	 * @param <T>
	 * @param queryHql
	 * @param bean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findByHql(final String queryHql, final Object bean) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				// setProperties(Object) binds each named parameter in the HQL from the bean
				// property of the same name, read through its getter.
				Query query = session.createQuery(queryHql).setProperties(bean);
				return query.list();
			}
		});
	}

	/**
	 * 执行instance 分页查询,返回一个Pageable<T>
	 * 
	 * @param queryHql
	 * @param countHql
	 * @param page
	 * @return
	 */
	protected <T> Pageable<T> findByHqlWithPage(final String queryHql, final String countHql,
			final Page page) {
		// The Collection cast picks the positional overload, and a null collection leaves both the
		// count and the data query unbound.
		return this.findByHqlWithPage(queryHql, countHql, page, (Collection<?>) null);
	}

	/**
	 * 执行instance 分页查询,返回一个Pageable<T>
	 * 
	 * @param queryHql
	 * @param countHql
	 * @param page
	 * @param parameters
	 * @return
	 */
	protected <T> Pageable<T> findByHqlWithPage(final String queryHql, final String countHql,
			final Page page, final Collection<?> parameters) {
		return this.getHibernateTemplate()
				.execute(new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// Both queries are created and bound in the same session with the same
						// parameter list. The count HQL must therefore use exactly the same
						// positional parameters, in the same order, as the data HQL.
						// findByQueryWithPage runs the count first and skips the data query when
						// the count is zero.
						Query countQuery = session.createQuery(countHql);
						setQueryParameters(countQuery, parameters);
						Query queryQuery = session.createQuery(queryHql);
						setQueryParameters(queryQuery, parameters);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行instance 分页查询,返回一个Pageable<T>
	 * 
	 * @param queryHql
	 * @param countHql
	 * @param page
	 * @param parameterMap
	 * @return
	 */
	protected <T> Pageable<T> findByHqlWithPage(final String queryHql, final String countHql,
			final Page page, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate()
				.execute(new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// The one map feeds both queries, so every named parameter in either the
						// count HQL or the data HQL must have a matching key.
						Query countQuery = session.createQuery(countHql).setProperties(parameterMap);
						Query queryQuery = session.createQuery(queryHql).setProperties(parameterMap);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行instance 分页查询,返回一个Pageable<T>
	 * 
	 * @param queryHql
	 * @param countHql
	 * @param page
	 * @param bean
	 * @return
	 */
	protected <T> Pageable<T> findByHqlWithPage(final String queryHql, final String countHql,
			final Page page, final Object bean) {
		return this.getHibernateTemplate()
				.execute(new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// One bean supplies named values to both the count and the data HQL, so
						// its properties must cover the parameters of both.
						Query countQuery = session.createQuery(countHql).setProperties(bean);
						Query queryQuery = session.createQuery(queryHql).setProperties(bean);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行离线查询
	 * 
	 * @param criteria
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findByDetachedCriteria(final DetachedCriteria criteria) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {
			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				// Binds the detached criteria to this session and runs it unpaged, returning every
				// matching row.
				return (List<T>) criteria.getExecutableCriteria(session).list();
			}
		});
	}

	/**
	 * 离线查询，结果返回为Pageable包装的list
	 * 
	 * @param <T>
	 * @param detachedCriteria
	 * @param page
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> Pageable<T> findByDetachedCriteriaWithPage(final DetachedCriteria detachedCriteria,
			final Page page) {
		return this.getHibernateTemplate()
				.execute(new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// Paging defaults to a page size of 10 when Page gives none, and to an
						// offset of 0 unless the current page is above 1. For pageSize 20 and
						// currentPage 3, the offset is (3 - 1) * 20 = 40, so rows 41 to 60 are
						// fetched. A null page argument throws NullPointerException here.
						int startIndex = 0;
						int pageSize = 10;
						if (page.getPageSize() != null)
							pageSize = page.getPageSize();
						if (page.getCurrentPage() != null && page.getCurrentPage() > 1)
							startIndex = (page.getCurrentPage() - 1) * pageSize;
						/* 创建Criteria */
						Criteria criteria = detachedCriteria.getExecutableCriteria(session);
						/* 将原始ordering的数据读出，以便重新生成rowCount查询 */
						List<CriteriaImpl.OrderEntry> orders = new ArrayList<CriteriaImpl.OrderEntry>();
						// Ordering entries can only be read and removed through the CriteriaImpl
						// implementation. They are taken off so the rowCount query below carries
						// no ORDER BY, and kept in a list to be put back before the page query. On
						// any other Criteria implementation the orderings stay in place for the
						// count.
						if (criteria instanceof CriteriaImpl) {
							CriteriaImpl cri = (CriteriaImpl) criteria;
							Iterator<CriteriaImpl.OrderEntry> iter = cri.iterateOrderings();
							while (iter.hasNext()) {
								orders.add(iter.next());
								iter.remove();
							}
						}
						/* 创建rowCount查询 */
						criteria.setProjection(Projections.rowCount());
						// With the rowCount projection, uniqueResult yields a single number, the
						// count of matching rows. It is read through Number so any numeric type
						// the driver returns works.
						int totalRecords = ((Number) criteria.uniqueResult()).intValue();

						Pageable<T> result = new SimplePageable<T>();
						/* 如果count==0，直接返回空列表 */
						if (totalRecords != 0) {

							/* 恢复ordering的查询 */
							for (CriteriaImpl.OrderEntry order : orders) {
								// Orderings go back in their original sequence, so sort precedence
								// matches what the caller set. Afterwards the projection is
								// cleared and ROOT_ENTITY is restored, because setting a
								// projection switched the criteria's result transformer to
								// projected values; without that reset the page list would not
								// hold root entities.
								criteria.addOrder(order.getOrder());
							}
							/* 删除rowCount的查询 */
							criteria.setProjection(null);
							/* 恢复ResultTransformer */
							criteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);

							/* 执行查询 */
							List<T> list = criteria.setFirstResult(startIndex).setMaxResults(pageSize)
									.list();
							/* 生成Pageable */
							int totalPages = (int) Math.ceil((double) totalRecords / (double) (pageSize));
							// totalPages, computed just above, rounds up: 25 records at pageSize
							// 10 give ceil(2.5) = 3.
							result.addData(list);
							result.setTotalRecords(totalRecords);
							result.setTotalPages(totalPages);
							result.setPageSize(pageSize);
							// The reported page is the requested one when it is positive,
							// otherwise 1, which agrees with the offset of 0 used above for page 0
							// or negative. A page number past the end is reported as requested and
							// returns an empty list.
							if (page.getCurrentPage() != null && page.getCurrentPage() > 0) {
								result.setCurrentPage(page.getCurrentPage());
							} else {
								result.setCurrentPage(1);
							}
						} else {
							// When nothing matches, no page query runs. The result reports
							// currentPage 0 rather than 1, with zero records and pages, and gets
							// no data added.
							result.setPageSize(pageSize);
							result.setCurrentPage(0);
							result.setTotalRecords(0);
							result.setTotalPages(0);
						}
						return result;
					}
				});
	}

	/**
	 * 执行instance 查询，返回唯一的对象
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T uniqueByHql(final String queryHql) {
		// The Collection cast picks the positional overload, and null binds no parameters.
		return (T) this.uniqueByHql(queryHql, (Collection<?>) null);
	}

	/**
	 * 执行instance 查询，返回唯一的对象
	 * 
	 * @param <T>
	 * @param queryHql
	 * @param parameters
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T uniqueByHql(final String queryHql, final Collection<?> parameters) {
		// Query.uniqueResult returns null when no row matches and throws NonUniqueResultException
		// when more than one result comes back. The cast to T is unchecked.
		return this.getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(queryHql);
				setQueryParameters(query, parameters);
				return (T) query.uniqueResult();
			}
		});
	}

	/**
	 * 执行instance 查询，返回唯一的对象
	 * 
	 * @param <T>
	 * @param queryHql
	 * @param parameterMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T uniqueByHql(final String queryHql, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException, SQLException {
				// Named values come from the map keys, with the same null and non-unique behaviour
				// as the positional variant.
				Query query = session.createQuery(queryHql).setProperties(parameterMap);
				return (T) query.uniqueResult();
			}
		});
	}

	/**
	 * 执行instance 查询，返回唯一的对象
	 * 
	 * @param <T>
	 * @param queryHql
	 * @param bean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T uniqueByHql(final String queryHql, final Object bean) {
		return this.getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException, SQLException {
				// Named values come from same-named bean properties, with the same null and
				// non-unique behaviour as the positional variant.
				Query query = session.createQuery(queryHql).setProperties(bean);
				return (T) query.uniqueResult();
			}
		});
	}

	/**
	 * 执行sql 查询,返回唯一的对象
	 * 
	 * @param querySql
	 * @return Map<String,Object>
	 */
	protected Map<String, Object> uniqueBySql(final String querySql) {
		return this.uniqueBySql(querySql, (Collection<?>) null);
	}

	/**
	 * 执行sql 查询,返回唯一的对象
	 * 
	 * @param querySql
	 * @param parameters
	 * @return Map<String,Object>
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> uniqueBySql(final String querySql, final Collection<?> parameters) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Map<String, Object>>() {

					@Override
					public Map<String, Object> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// With ALIAS_TO_ENTITY_MAP, a native SQL row becomes a Map from column
						// alias to value. The method returns that single map, or null when no row
						// matches.
						Query query = session.createSQLQuery(querySql).setResultTransformer(
								Transformers.ALIAS_TO_ENTITY_MAP);
						setQueryParameters(query, parameters);
						return (Map<String, Object>) query.uniqueResult();
					}
				});
	}

	/**
	 * 执行sql 查询,返回唯一的对象
	 * 
	 * @param querySql
	 * @param parameterMap
	 * @return Map<String,Object>
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> uniqueBySql(final String querySql,
			final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Map<String, Object>>() {

					@Override
					public Map<String, Object> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// The transformer is set before the named values from the map are bound;
						// binding order does not change the row shape.
						Query query = session.createSQLQuery(querySql)
								.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
								.setProperties(parameterMap);
						return (Map<String, Object>) query.uniqueResult();
					}
				});
	}

	/**
	 * 执行sql 查询,返回唯一的对象
	 * 
	 * @param querySql
	 * @param bean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> uniqueBySql(final String querySql, final Object bean) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Map<String, Object>>() {

					@Override
					public Map<String, Object> doInHibernate(Session session)
							throws HibernateException, SQLException {
						Query query = session.createSQLQuery(querySql)
								.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
								.setProperties(bean);
						return (Map<String, Object>) query.uniqueResult();
					}
				});
	}

	/**
	 * 执行离线查询
	 * 
	 * @param <T>
	 * @param criteria
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T uniqueByDetachedCriteria(final DetachedCriteria criteria) {
		return this.getHibernateTemplate().execute(new HibernateCallback<T>() {
			@Override
			public T doInHibernate(Session session) throws HibernateException, SQLException {
				// Runs the detached criteria in this session and expects at most one row. The cast
				// is unchecked, so any projection on the criteria decides the actual type
				// returned.
				return (T) criteria.getExecutableCriteria(session).uniqueResult();
			}
		});
	}

	/**
	 * 执行instance 统计查询
	 * 
	 * @param querySql
	 * @return
	 */
	protected long countBySql(final String querySql) {
		// The Collection cast selects the positional overload, and null binds nothing.
		return countBySql(querySql, (Collection<?>) null);
	}

	/**
	 * 执行instance 统计查询
	 * 
	 * @param querySql
	 * @param parameters
	 * @return
	 */
	protected long countBySql(final String querySql, final Collection<?> parameters) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Long>() {

			@Override
			public Long doInHibernate(Session session) throws HibernateException, SQLException {
				// The SQL must put the count in the first column of the first row. With one select
				// column, each list element is that scalar; it is read as Number so any numeric
				// database type works, then widened to long. A query returning no rows throws
				// IndexOutOfBoundsException from get(0).
				SQLQuery query = session.createSQLQuery(querySql);
				setQueryParameters(query, parameters);
				List<?> queryList = query.list();
				return ((Number) queryList.get(0)).longValue();
			}
		});
	}

	/**
	 * 执行instance 统计查询
	 * 
	 * @param querySql
	 * @param parameterMap
	 * @return
	 */
	protected long countBySql(final String querySql, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Long>() {

			@Override
			public Long doInHibernate(Session session) throws HibernateException, SQLException {
				// Same first-row, first-column rule as the positional variant, with named values
				// taken from the map.
				Query query = session.createSQLQuery(querySql).setProperties(parameterMap);
				List<?> queryList = query.list();
				return ((Number) queryList.get(0)).longValue();
			}
		});
	}

	/**
	 * 执行instance 统计查询
	 * 
	 * @param querySql
	 * @param bean
	 * @return
	 */
	protected long countBySql(final String querySql, final Object bean) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Long>() {

			@Override
			public Long doInHibernate(Session session) throws HibernateException, SQLException {
				// Same first-row, first-column rule, with named values read from the bean's
				// properties.
				Query query = session.createSQLQuery(querySql).setProperties(bean);
				List<?> queryList = query.list();
				return ((Number) queryList.get(0)).longValue();
			}
		});
	}

	/**
	 * 离线查询，返回实体Bean的统计数量
	 * 
	 * @param detachedCriteria
	 * @return
	 */
	protected long countByDetachedCriteria(final DetachedCriteria detachedCriteria) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Long>() {

			@Override
			public Long doInHibernate(Session session) throws HibernateException, SQLException {
				/* 生成rowCount查询 */
				Criteria criteria = detachedCriteria.getExecutableCriteria(session).setProjection(
						Projections.rowCount());
				// Adds a rowCount projection and reads the single result as a long. Any ordering
				// already on the criteria is left in place, unlike in
				// findByDetachedCriteriaWithPage.
				return ((Number) criteria.uniqueResult()).longValue();
			}
		});
	}

	/**
	 * 执行不带参数的sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @return
	 */
	protected List<Map<String, Object>> findBySql(final String querySql) {
		// The Collection cast picks the positional map-returning overload, with no parameters
		// bound.
		return this.findBySql(querySql, (Collection<?>) null);
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param clazz
	 * @return
	 */
	protected <T> List<T> findBySql(final String querySql, final Class<T> clazz) {
		// The Collection cast picks the (Collection, Class) overload, so rows are built as
		// entities of clazz.
		return this.findBySql(querySql, (Collection<?>) null, clazz);
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param entityMapper
	 * @return
	 */
	protected <T> List<T> findBySql(final String querySql, final EntityMapper<T> entityMapper) {
		// The Collection cast picks the (Collection, EntityMapper) overload, so rows are read as
		// maps and then converted.
		return this.findBySql(querySql, (Collection<?>) null, entityMapper);
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameters
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> findBySql(final String querySql,
			final Collection<?> parameters) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<List<Map<String, Object>>>() {

					@Override
					public List<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// Each row becomes a Map keyed by column alias through
						// ALIAS_TO_ENTITY_MAP. A query that matches nothing returns an empty list.
						SQLQuery query = session.createSQLQuery(querySql);
						setQueryParameters(query, parameters);
						query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return query.list();
					}
				});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameters
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findBySql(final String querySql, final Collection<?> parameters,
			final Class<T> clazz) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(querySql);
				setQueryParameters(query, parameters);
				// addEntity makes Hibernate build a managed instance of clazz from each row, so
				// the SQL must select the columns that clazz is mapped to.
				query.addEntity(clazz);
				return (List<T>) query.list();
			}
		});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameters
	 * @param entityMapper
	 * @return
	 */
	protected <T> List<T> findBySql(final String querySql, final Collection<?> parameters,
			final EntityMapper<T> entityMapper) {
		// Runs the map-returning overload with the same positional values, then converts each row
		// map through entityMapper.map, keeping result order. The new list is sized to the row
		// count up front.
		List<Map<String, Object>> list = this.findBySql(querySql, parameters);
		List<T> newList = new ArrayList<T>(list.size());
		for (Map<String, Object> map : list) {
			newList.add(entityMapper.map(map));
		}
		return newList;
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameterMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> findBySql(final String querySql,
			final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<List<Map<String, Object>>>() {

					@Override
					public List<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						SQLQuery query = session.createSQLQuery(querySql);
						query.setProperties(parameterMap);
						query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return query.list();
					}
				});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameterMap
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findBySql(final String querySql, final Map<String, ?> parameterMap,
			final Class<T> clazz) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				// Native SQL rows are mapped to clazz entities, and named parameters are filled
				// from the map keys.
				Query query = session.createSQLQuery(querySql).addEntity(clazz)
						.setProperties(parameterMap);
				return (List<T>) query.list();
			}
		});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param parameterMap
	 * @param entityMapper
	 * @return
	 */
	protected <T> List<T> findBySql(final String querySql, final Map<String, Object> parameterMap,
			final EntityMapper<T> entityMapper) {
		// parameterMap is declared as a Map, so this call resolves to the Map overload rather than
		// the bean one. Each row map is then converted in order.
		List<Map<String, Object>> list = this.findBySql(querySql, parameterMap);
		List<T> newList = new ArrayList<T>(list.size());
		for (Map<String, Object> map : list) {
			newList.add(entityMapper.map(map));
		}
		return newList;
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param bean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> findBySql(final String querySql, final Object bean) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<List<Map<String, Object>>>() {

					@Override
					public List<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						SQLQuery query = session.createSQLQuery(querySql);
						// Named values are read from the bean's properties, and rows come back as
						// alias-keyed maps.
						query.setProperties(bean);
						query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return query.list();
					}
				});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param bean
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findBySql(final String querySql, final Object bean, final Class<T> clazz) {
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {

			@Override
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				// Rows are mapped to clazz entities, and named parameters come from the bean's
				// properties.
				Query query = session.createSQLQuery(querySql).addEntity(clazz).setProperties(bean);
				return (List<T>) query.list();
			}
		});
	}

	/**
	 * 执行sql 查询,返回一个List<T>
	 * 
	 * @param querySql
	 * @param bean
	 * @param entityMapper
	 * @return
	 */
	protected <T> List<T> findBySql(final String querySql, final Object bean,
			final EntityMapper<T> entityMapper) {
		// Delegates to the bean map-returning overload, then converts each row map through
		// entityMapper in result order.
		List<Map<String, Object>> list = this.findBySql(querySql, bean);
		List<T> newList = new ArrayList<T>(list.size());
		for (Map<String, Object> map : list) {
			newList.add(entityMapper.map(map));
		}
		return newList;
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @return
	 */
	protected Pageable<Map<String, Object>> findBySqlWithPage(final String querySql,
			final String countSql, final Page page) {
		// The Collection cast selects the positional paged overload that returns alias-keyed maps.
		return this.findBySqlWithPage(querySql, countSql, page, (Collection<?>) null);
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param entityMapper
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final EntityMapper<T> entityMapper) {
		// The cast routes to the (Collection, EntityMapper) paged overload with no parameters
		// bound.
		return this.findBySqlWithPage(querySql, countSql, page, (Collection<?>) null, entityMapper);
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param clazz
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Class<T> clazz) {
		// The cast routes to the (Collection, Class) paged overload with no parameters bound.
		return this.findBySqlWithPage(querySql, countSql, page, (Collection<?>) null, clazz);
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameters
	 * @return
	 */
	protected Pageable<Map<String, Object>> findBySqlWithPage(final String querySql,
			final String countSql, final Page page, final Collection<?> parameters) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<Map<String, Object>>>() {

					@Override
					public Pageable<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// Both native queries get the same positional values. Only the data query
						// gets ALIAS_TO_ENTITY_MAP, because findByQueryWithPage reads the count
						// query's single scalar as a Number.
						Query countQuery = session.createSQLQuery(countSql);
						setQueryParameters(countQuery, parameters);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						setQueryParameters(queryQuery, parameters);
						queryQuery.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameters
	 * @param entityMapper
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Collection<?> parameters, final EntityMapper<T> entityMapper) {
		// Runs the map-returning paged query, then copies its page number, page size and totals
		// into a new SimplePageable and converts each row map through entityMapper. The metadata
		// is exactly what findByQueryWithPage computed, including currentPage 0 when nothing
		// matched.
		Pageable<Map<String, Object>> pageable = this.findBySqlWithPage(querySql, countSql, page,
				parameters);
		Pageable<T> newPageable = new SimplePageable<T>();
		newPageable.setCurrentPage(pageable.getCurrentPage());
		newPageable.setPageSize(pageable.getPageSize());
		newPageable.setTotalPages(pageable.getTotalPages());
		newPageable.setTotalRecords(pageable.getTotalRecords());
		List<T> newList = new ArrayList<T>(newPageable.getList().size());
		for (Map<String, Object> map : pageable.getList()) {
			newList.add(entityMapper.map(map));
		}
		newPageable.addData(newList);
		return newPageable;
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameters
	 * @param clazz
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Collection<?> parameters, final Class<T> clazz) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						Query countQuery = session.createSQLQuery(countSql);
						setQueryParameters(countQuery, parameters);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						setQueryParameters(queryQuery, parameters);
						// addEntity goes only on the data query; the count query stays scalar so
						// its result can be read as a Number.
						queryQuery.addEntity(clazz);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameterMap
	 * @return
	 */
	protected Pageable<Map<String, Object>> findBySqlWithPage(final String querySql,
			final String countSql, final Page page, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<Map<String, Object>>>() {

					@Override
					public Pageable<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// The same map supplies named values to both the count SQL and the data
						// SQL.
						Query countQuery = session.createSQLQuery(countSql).setProperties(parameterMap);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						queryQuery.setProperties(parameterMap);
						queryQuery.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameterMap
	 * @param entityMapper
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Map<String, Object> parameterMap,
			final EntityMapper<T> entityMapper) {
		// parameterMap is declared as Map<String, Object>, so this resolves to the Map paged
		// overload before each row map is converted.
		Pageable<Map<String, Object>> pageable = this.findBySqlWithPage(querySql, countSql, page,
				parameterMap);
		Pageable<T> newPageable = new SimplePageable<T>();
		newPageable.setCurrentPage(pageable.getCurrentPage());
		newPageable.setPageSize(pageable.getPageSize());
		newPageable.setTotalPages(pageable.getTotalPages());
		newPageable.setTotalRecords(pageable.getTotalRecords());
		List<T> newList = new ArrayList<T>(newPageable.getList().size());
		for (Map<String, Object> map : pageable.getList()) {
			newList.add(entityMapper.map(map));
		}
		newPageable.addData(newList);
		return newPageable;
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param parameterMap
	 * @param clazz
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Map<String, ?> parameterMap, final Class<T> clazz) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// The count query is bound from the map with no entity mapping, keeping
						// its result a plain number.
						Query countQuery = session.createSQLQuery(countSql);
						countQuery.setProperties(parameterMap);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						queryQuery.setProperties(parameterMap);
						queryQuery.addEntity(clazz);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param bean
	 * @return
	 */
	protected Pageable<Map<String, Object>> findBySqlWithPage(final String querySql,
			final String countSql, final Page page, final Object bean) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<Map<String, Object>>>() {

					@Override
					public Pageable<Map<String, Object>> doInHibernate(Session session)
							throws HibernateException, SQLException {
						// The same bean supplies named values to both the count SQL and the data
						// SQL.
						Query countQuery = session.createSQLQuery(countSql).setProperties(bean);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						queryQuery.setProperties(bean);
						queryQuery.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param bean
	 * @param entityMapper
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Object bean, final EntityMapper<T> entityMapper) {
		// Delegates to the bean paged overload, copies its page metadata unchanged, and converts
		// each row map through entityMapper.
		Pageable<Map<String, Object>> pageable = this.findBySqlWithPage(querySql, countSql, page,
				bean);
		Pageable<T> newPageable = new SimplePageable<T>();
		newPageable.setCurrentPage(pageable.getCurrentPage());
		newPageable.setPageSize(pageable.getPageSize());
		newPageable.setTotalPages(pageable.getTotalPages());
		newPageable.setTotalRecords(pageable.getTotalRecords());
		List<T> newList = new ArrayList<T>(newPageable.getList().size());
		for (Map<String, Object> map : pageable.getList()) {
			newList.add(entityMapper.map(map));
		}
		newPageable.addData(newList);
		return newPageable;
	}

	/**
	 * 执行sql 分页查询,返回一个Pageable<T>
	 * 
	 * @param querySql
	 * @param countSql
	 * @param page
	 * @param bean
	 * @param clazz
	 * @return
	 */
	protected <T> Pageable<T> findBySqlWithPage(final String querySql, final String countSql,
			final Page page, final Object bean, final Class<T> clazz) {
		return this.getHibernateTemplate().execute(
				new HibernateCallback<Pageable<T>>() {

					@Override
					public Pageable<T> doInHibernate(Session session) throws HibernateException,
							SQLException {
						// The bean's properties bind the count query, which stays scalar, while
						// only the data query maps rows to clazz.
						Query countQuery = session.createSQLQuery(countSql);
						countQuery.setProperties(bean);
						SQLQuery queryQuery = session.createSQLQuery(querySql);
						queryQuery.setProperties(bean);
						queryQuery.addEntity(clazz);
						return findByQueryWithPage(queryQuery, countQuery, page);
					}
				});
	}

	/**
	 * 执行sql update操作,返回修改的数量
	 * 
	 * @param sql
	 * @param parameters
	 * @return
	 */
	protected int executeUpdateSql(final String sql, final Collection<?> parameters) {
		// Runs the native statement through executeUpdate and returns the affected row count the
		// driver reports. Positional values bind from index 0 in iteration order.
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(sql);
				setQueryParameters(query, parameters);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 执行sql update操作,返回修改的数量
	 * 
	 * @param sql
	 * @param parameterMap
	 * @return
	 */
	protected int executeUpdateSql(final String sql, final Map<String, ?> parameterMap) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				// Named values come from the map keys; the return value is the affected row count.
				Query query = session.createSQLQuery(sql).setProperties(parameterMap);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 执行sql update操作,返回修改的数量
	 * 
	 * @param sql
	 * @param bean
	 * @return
	 */
	protected int executeUpdateSql(final String sql, final Object bean) {
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				// Named values come from the bean's properties; the return value is the affected
				// row count.
				Query query = session.createSQLQuery(sql).setProperties(bean);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * <p>
	 * 设置查询用参数
	 * 
	 * @param query
	 *            Query
	 * @param parameters
	 *            Collection<?>
	 */
	protected void setQueryParameters(Query query, Collection<?> parameters) {
		// A null collection means no parameters and leaves the query untouched. Values bind to
		// positional placeholders starting at index 0: for a list [5, "x"], index 0 gets 5 and
		// index 1 gets "x". The collection's iteration order decides the binding, so a collection
		// without a defined order gives no fixed placement.
		if (parameters == null)
			return;
		int index = 0;
		for (Object param : parameters) {
			query.setParameter(index, param);
			index++;
		}
	}

	/**
	 * <p>
	 * 设置离线查询参数
	 * 
	 * @param criteria
	 *            DetachedCriteria
	 * @param orderProperty
	 *            OrderProperty
	 */
	protected void setDetachedCriteriaOrder(DetachedCriteria criteria, OrderProperty orderProperty) {
		// A null orderProperty adds nothing. Otherwise one ascending or descending order on the
		// named property is appended after any orders already on the criteria.
		if (orderProperty == null)
			return;
		if (orderProperty.isAsc())
			criteria.addOrder(Order.asc(orderProperty.getProperty()));
		else
			criteria.addOrder(Order.desc(orderProperty.getProperty()));
	}

	/**
	 * <p>
	 * 设置离线查询参数
	 * 
	 * @param criteria
	 *            DetachedCriteria
	 * @param orders
	 *            Collection<OrderProperty>
	 */
	protected void setDetachedCriteriaOrders(DetachedCriteria criteria,
			Collection<OrderProperty> orders) {
		// Orders are appended in iteration order, so the first element becomes the primary sort
		// key. A null element throws NullPointerException at isAsc.
		if (orders == null)
			return;
		for (OrderProperty orderProperty : orders) {
			if (orderProperty.isAsc())
				criteria.addOrder(Order.asc(orderProperty.getProperty()));
			else
				criteria.addOrder(Order.desc(orderProperty.getProperty()));
		}
	}

	/**
	 * <p>
	 * 设置离线查询参数
	 * 
	 * @param criteria
	 *            DetachedCriteria
	 * @param queryConditions
	 */
	protected void setDetachedCriteriaConditions(DetachedCriteria criteria,
			QueryConditions queryConditions) {
		// A null holder, a null list or an empty list adds no restriction. Otherwise each
		// condition is added in turn, and Criteria combines added restrictions with AND.
		if (queryConditions == null || queryConditions.getQueryConditions() == null
				|| queryConditions.getQueryConditions().size() < 1) {
			return;
		}
		for (QueryCondition condition : queryConditions.getQueryConditions()) {
			setDetachedCriteriaCondition(criteria, condition);
		}
	}

	/**
	 * <p>
	 * 设置离线查询参数
	 * 
	 * @param criteria
	 *            DetachedCriteria
	 * @param queryCondition
	 */
	protected void setDetachedCriteriaCondition(DetachedCriteria criteria,
			QueryCondition queryCondition) {
		// Maps the condition's operation onto the matching Restrictions factory. A null condition
		// adds nothing, and a null operation throws NullPointerException from the switch.
		if (queryCondition == null)
			return;
		switch (queryCondition.getOperation()) {
			case eq:
				criteria.add(Restrictions.eq(queryCondition.getName(), queryCondition.getValObj()));
				break;
			case ne:
				criteria.add(Restrictions.ne(queryCondition.getName(), queryCondition.getValObj()));
				break;
			case gt:
				criteria.add(Restrictions.gt(queryCondition.getName(), queryCondition.getValObj()));
				break;
			case ge:
				criteria.add(Restrictions.ge(queryCondition.getName(), queryCondition.getValObj()));
				break;
			case lt:
				criteria.add(Restrictions.lt(queryCondition.getName(), queryCondition.getValObj()));
				break;
			case le:
				criteria.add(Restrictions.le(queryCondition.getName(), queryCondition.getValObj()));
				break;
			// isNull and isNotNull take no value, so getValObj is not read for them.
			case isNull:
				criteria.add(Restrictions.isNull(queryCondition.getName()));
				break;
			case isNotNull:
				criteria.add(Restrictions.isNotNull(queryCondition.getName()));
				break;
			// isEmpty and isNotEmpty test whether a mapped collection property has elements; they
			// do not compare a value.
			case isEmpty:
				criteria.add(Restrictions.isEmpty(queryCondition.getName()));
				break;
			case isNotEmpty:
				criteria.add(Restrictions.isNotEmpty(queryCondition.getName()));
				break;
			// getValObj must hold an Object[] here; any other type, such as a List, throws
			// ClassCastException at the cast.
			case in:
				criteria.add(Restrictions.in(queryCondition.getName(),
						(Object[]) queryCondition.getValObj()));
				break;
			// notIn wraps the same IN restriction in NOT and needs the same Object[] value.
			case notIn:
				criteria.add(Restrictions.not(Restrictions.in(queryCondition.getName(),
						(Object[]) queryCondition.getValObj())));
				break;
			// The value is passed as the LIKE pattern unchanged, so any % or _ wildcards must
			// already be in getValObj.
			case like:
				criteria.add(Restrictions.like(queryCondition.getName(), queryCondition.getValObj()));
				break;
			// Operations without a case here add no restriction.
			default:
				break;
		}

	}

	/**
	 * <p>
	 * 从Hql查询语句生成Hql计数语句
	 * 
	 * @param queryHql
	 *            String
	 * @return String 查询语句
	 */
	protected String queryHql2CountHql(String queryHql) {
		// Builds "SELECT count(*) " followed by queryHql after it passes through
		// SqlRemoveUtils.removeFetchKeyword and then removeSelect, in that order.
		StringBuilder hql = new StringBuilder();
		hql.append("SELECT count(*) ");
		hql.append(SqlRemoveUtils.removeSelect(SqlRemoveUtils.removeFetchKeyword(queryHql)));
		return hql.toString();
	}

	/**
	 * <p>
	 * 执行分页查询
	 * 
	 * @param queryQuery
	 *            Query
	 * @param countQuery
	 *            Query
	 * @param page
	 *            Page
	 * @return Pageable
	 */
	@SuppressWarnings("unchecked")
	private <T> Pageable<T> findByQueryWithPage(Query queryQuery, Query countQuery, Page page) {
		// Uses the same paging defaults as findByDetachedCriteriaWithPage: pageSize 10 unless Page
		// sets one, and an offset of (currentPage - 1) * pageSize only for pages above 1. A null
		// page throws NullPointerException.
		int startIndex = 0;
		int pageSize = 10;
		if (page.getPageSize() != null)
			pageSize = page.getPageSize();
		if (page.getCurrentPage() != null && page.getCurrentPage() > 1)
			startIndex = (page.getCurrentPage() - 1) * pageSize;
		// The count query runs first and must return one numeric value. A null result would throw
		// NullPointerException at intValue.
		int totalRecords = ((Number) countQuery.uniqueResult()).intValue();

		Pageable<T> result = new SimplePageable<T>();
		// A zero count skips the data query entirely. Otherwise offset and limit go onto the data
		// query, and totalPages rounds up: 25 records at pageSize 10 give ceil(2.5) = 3.
		if (totalRecords != 0) {
			queryQuery.setFirstResult(startIndex);
			queryQuery.setMaxResults(pageSize);
			List<T> list = queryQuery.list();
			int totalPages = (int) Math.ceil((double) totalRecords / (double) (pageSize));
			result.setTotalRecords(totalRecords);
			result.setTotalPages(totalPages);
			result.setPageSize(pageSize);
			// The requested page is reported when it is positive, otherwise 1, matching the zero
			// offset used for such pages.
			if (page.getCurrentPage() != null && page.getCurrentPage() > 0)
				result.setCurrentPage(page.getCurrentPage());
			else
				result.setCurrentPage(1);
			result.addData(list);
		} else {
			// With no matching rows, the result reports page 0, zero totals and the effective page
			// size, and no data is added.
			result.setCurrentPage(0);
			result.setTotalRecords(0);
			result.setTotalPages(0);
			result.setPageSize(pageSize);
		}
		return result;
	}

}
