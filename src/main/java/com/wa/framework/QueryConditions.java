/*
 * Collects QueryCondition objects in a fluent builder: each addXxx method builds one condition
 * through the matching QueryCondition factory, appends it and returns this, so calls can be
 * chained, for example addEq("a", 1).addIsNull("b"). Conditions keep insertion order and
 * duplicates are kept. getQueryConditions hands out the internal list itself, so changes a caller
 * makes to it show up here. setQueryConditions swaps in another list, and a null list there makes
 * every later add throw NullPointerException.
 */
package com.wa.framework;

import java.util.ArrayList;
import java.util.List;

public class QueryConditions {
	/**
	 * ArrayList keeps conditions in the order they were added, and the same condition may appear
	 * more than once.
	 */
	private List<QueryCondition> queryConditions = new ArrayList<>();

	/**
	 * Accepts null and stores it as an element.
	 */
	public QueryConditions add(QueryCondition queryCondition) {
		queryConditions.add(queryCondition);
		return this;
	}

	public QueryConditions addLike(String field, Object value) {
		queryConditions.add(QueryCondition.like(field, value));
		return this;
	}

	public QueryConditions addEq(String field, Object value) {
		queryConditions.add(QueryCondition.eq(field, value));
		return this;
	}

	public QueryConditions addNe(String field, Object value) {
		queryConditions.add(QueryCondition.ne(field, value));
		return this;
	}

	public QueryConditions addGt(String field, Object value) {
		queryConditions.add(QueryCondition.gt(field, value));
		return this;
	}

	public QueryConditions addGe(String field, Object value) {
		queryConditions.add(QueryCondition.ge(field, value));
		return this;
	}

	public QueryConditions addLt(String field, Object value) {
		queryConditions.add(QueryCondition.lt(field, value));
		return this;
	}

	public QueryConditions addLe(String field, Object value) {
		queryConditions.add(QueryCondition.le(field, value));
		return this;
	}

	public QueryConditions addIn(String field, Object[] value) {
		queryConditions.add(QueryCondition.in(field, value));
		return this;
	}

	public QueryConditions addNotIn(String field, Object[] value) {
		queryConditions.add(QueryCondition.notIn(field, value));
		return this;
	}

	public QueryConditions addIsNull(String field) {
		queryConditions.add(QueryCondition.isNull(field));
		return this;
	}

	public QueryConditions addIsNotNull(String field) {
		queryConditions.add(QueryCondition.isNotNull(field));
		return this;
	}

	public QueryConditions addIsEmpty(String field) {
		queryConditions.add(QueryCondition.isEmpty(field));
		return this;
	}

	public QueryConditions addIsNotEmpty(String field) {
		queryConditions.add(QueryCondition.isNotEmpty(field));
		return this;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<QueryCondition> getQueryConditions() {
		return queryConditions;
	}

	public void setQueryConditions(List<QueryCondition> queryConditions) {
		this.queryConditions = queryConditions;
	}

}
