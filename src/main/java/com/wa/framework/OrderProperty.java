/*
 * Pairs an entity property name with a sort direction: asc true sorts ascending, false descending.
 */
package com.wa.framework;

/**
 * 排序属性
 */
public class OrderProperty {

	//属性名称
	private String property;
	//是否升序
	private boolean asc;

	public OrderProperty(String property, boolean asc) {
		this.property = property;
		this.asc = asc;
	}

	public String getProperty() {
		return property;
	}

	public boolean isAsc() {
		return asc;
	}

}
