/*
 * Describes one filter on a named field: an operator from the nested enum plus an optional value,
 * created only through the static factories because every constructor is private. The factories
 * for eq, ne, gt, ge, lt, le and like take any single value, in and notIn take an array, and the
 * four null or empty checks store no value, leaving valObj null. Nothing here interprets the
 * condition; callers read name, operation and valObj, and the setters let them change any part
 * after creation.
 */
package com.wa.framework;

/**
 * 条件查询条件类
 */
public class QueryCondition {

	//字段名称 $t.name
	private String name;
	//操作符
	private Operation operation;
	//字段值 1/new String[]/list 
	private Object valObj;

	//操作符
	public enum Operation {
		/**
		 * Operators fall into three groups by what valObj holds: a single value (eq through le,
		 * like), an array (in, notIn), or nothing (isNull, isNotNull, isEmpty, isNotEmpty).
		 */
		eq, ne, gt, ge, lt, le, isNull, isNotNull, isEmpty, isNotEmpty, in, notIn, like
	}
	
	private QueryCondition() {}
	private QueryCondition(String name, Operation operation) {
		// Delegates with a null value, which is how the value-less operators end up with valObj ==
		// null.
		this(name, operation, null);
	}

	private QueryCondition(String name, Operation operation, Object valObj) {
		super();
		this.name = name;
		this.operation = operation;
		this.valObj = valObj;
	}

	public static QueryCondition like(String field, Object value) {
		return new QueryCondition(field, Operation.like, value);
	}

	public static QueryCondition eq(String field, Object value) {
		return new QueryCondition(field, Operation.eq, value);
	}
	
	public static QueryCondition ne(String field, Object value) {
		return new QueryCondition(field, Operation.ne, value);
	}

	public static QueryCondition gt(String field, Object value) {
		return new QueryCondition(field, Operation.gt, value);
	}

	public static QueryCondition ge(String field, Object value) {
		return new QueryCondition(field, Operation.ge, value);
	}

	public static QueryCondition lt(String field, Object value) {
		return new QueryCondition(field, Operation.lt, value);
	}

	public static QueryCondition le(String field, Object value) {
		return new QueryCondition(field, Operation.le, value);
	}

	/**
	 * The array reference is kept as valObj, so a caller that edits the array after this call
	 * changes the condition; a null array is stored as null.
	 */
	public static QueryCondition in(String field, Object[] value) {
		return new QueryCondition(field, Operation.in, value);
	}
	
	public static QueryCondition notIn(String field, Object[] value) {
		return new QueryCondition(field, Operation.notIn, value);
	}

	public static QueryCondition isNull(String field) {
		return new QueryCondition(field, Operation.isNull);
	}
	
	public static QueryCondition isNotNull(String field) {
		return new QueryCondition(field, Operation.isNotNull);
	}
	
	public static QueryCondition isEmpty(String field) {
		return new QueryCondition(field, Operation.isEmpty);
	}
	
	public static QueryCondition isNotEmpty(String field) {
		return new QueryCondition(field, Operation.isNotEmpty);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Object getValObj() {
		return valObj;
	}

	public void setValObj(Object valObj) {
		this.valObj = valObj;
	}

}
