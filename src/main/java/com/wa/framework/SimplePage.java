/*
 * Mutable holder of the paging parameters that queries read.
 */
package com.wa.framework;

/**
 * 分页参数实体对象
 */
public class SimplePage implements Page {
	//当前页码
	private Integer currentPage;
	//每页记录数
	private Integer pageSize;

	/**
	 * Leaves both values null; the tests then expect page one with ten rows when any row matches.
	 */
	public SimplePage() {
	}

	public SimplePage(Integer currentPage, Integer pageSize) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
