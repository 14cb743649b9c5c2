/*
 * Callback contract that converts one map of named values into an entity of type T.
 */
package com.wa.framework.dao;

import java.util.Map;

public interface EntityMapper<T> {
	
	/**
	 * 将map中值映射成实体
	 */
	public T map(Map<String, Object> map);
	
}
