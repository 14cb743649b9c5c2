/*
 * Turns an HQL query into the pieces of a count query: the text from the first from onward, and
 * the text without fetch.
 */
package com.wa.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查询语句处理工具类,用于由查询语句生成计数语句
 */
public class SqlRemoveUtils {

	/**
	 * Word boundaries skip names like fromDate; any letter case matches.
	 */
	private static final Pattern FROM_PATTERN = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern FETCH_PATTERN = Pattern.compile("\\s+fetch\\b", Pattern.CASE_INSENSITIVE);

	/**
	 * 去除select子句,返回从第一个from起的语句
	 * 
	 * @param hql
	 * @return
	 */
	public static String removeSelect(String hql) {
		Matcher matcher = FROM_PATTERN.matcher(hql);
		// With no from in the statement, find fails and start() throws IllegalStateException.
		matcher.find();
		return hql.substring(matcher.start());
	}

	/**
	 * 去除fetch关键字(计数语句不能join fetch)
	 * 
	 * @param hql
	 * @return
	 */
	public static String removeFetchKeyword(String hql) {
		// Eats the spaces before fetch too: "left join fetch u.roles" becomes "left join u.roles".
		return FETCH_PATTERN.matcher(hql).replaceAll("");
	}

}
