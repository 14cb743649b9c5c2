/*
 * Paging request parameters: which page to read and how many rows it holds.
 */
package com.wa.framework;

/**
 * 分页参数
 */
public interface Page {

	Integer getCurrentPage();

	void setCurrentPage(Integer currentPage);

	Integer getPageSize();

	void setPageSize(Integer pageSize);

}
