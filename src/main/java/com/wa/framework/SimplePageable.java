/*
 * Holds one page of query results together with the total page and record counts, with current
 * page and page size kept by the SimplePage superclass. The no-argument constructor sets the
 * current page to 0; the totals start at 0 and the row list starts empty. addData only appends, so
 * calling it twice leaves both batches in the list.
 */
package com.wa.framework;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 分页实体对象
 *
 * @param <T>
 */
public class SimplePageable<T> extends SimplePage implements Pageable<T>{
	private Integer totalPages=0;
	private Integer totalRecords=0;
	/**
	 * LinkedList is allocated up front, so getList never returns null.
	 */
	private List<T> list = new LinkedList<T>();
	
	public SimplePageable() {
		super.setCurrentPage(0);
	}
	
	public SimplePageable(Integer currentPage, Integer pageSize,Integer totalPages,Integer totalRecords) {
		super(currentPage, pageSize);
		this.totalPages = totalPages;
		this.totalRecords = totalRecords;
	}

	public Integer getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(Integer pages) {
		this.totalPages = pages;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(Integer records) {
		this.totalRecords = records;
	}

	@Override
	public List<T> getList() {
		return list;
	}
	
	@Override
	public void addData(Collection<T> collection) {
		// A null collection makes addAll throw NullPointerException.
		list.addAll(collection);
	}

	@Override
	public void addData(T[] array) {
		// A null array is ignored and leaves the list unchanged.
		if (array != null) {
			for (T t : array) {
				list.add(t);
			}
		}
	}

}
