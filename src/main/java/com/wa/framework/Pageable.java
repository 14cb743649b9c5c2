/*
 * A page of query results: extends the request parameters with total counts and the current page's
 * records, which addData fills.
 */
package com.wa.framework;

import java.util.Collection;
import java.util.List;

/**
 * 分页查询结果
 *
 * @param <T>
 */
public interface Pageable<T> extends Page {

	Integer getTotalPages();

	void setTotalPages(Integer pages);

	Integer getTotalRecords();

	void setTotalRecords(Integer records);

	/**
	 * 当前页的记录
	 */
	List<T> getList();

	void addData(Collection<T> collection);

	void addData(T[] array);

}
