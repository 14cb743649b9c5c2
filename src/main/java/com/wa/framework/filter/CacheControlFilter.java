/*
 * Adds "Cache-Control: max-age=0" to responses whose servlet path matches an include prefix or
 * suffix and no exclude prefix or suffix, and passes every request on down the chain. The four
 * comma-separated lists are built once in init and only read in doFilter.
 */
package com.wa.framework.filter;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>CacheControlFilter</p>
 * 
 * URI设置缓存有效期。
 */
public class CacheControlFilter implements Filter {

	private List<String> includePrefix = null;
	private List<String> includeSuffix = null;
	private List<String> excludePrefix = null;
	private List<String> excludeSuffix = null;

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = ((HttpServletRequest) request);
		HttpServletResponse resp = ((HttpServletResponse) response);
		String path = req.getServletPath();
		boolean include = false;
		// Any single match is enough; suffixes are checked only when no prefix matched.
		for (String in: includePrefix) {
			if (path.startsWith(in)) {
				include = true;
				break;
			}
		}
		if (!include) {
			for (String in: includeSuffix) {
				if (path.endsWith(in)) {
					include = true;
					break;
				}
			}
		}
		// Exclusions override inclusions. Example: includePrefix "/static" with excludeSuffix
		// ".png" adds the header to "/static/a.js" but not to "/static/a.png".
		if (include) {
			for (String ex: excludePrefix) {
				if (path.startsWith(ex)) {
					include = false;
					break;
				}
			}
			if (include) {
				for (String ex: excludeSuffix) {
					if (path.endsWith(ex)) {
						include = false;
						break;
					}
				}
			}
		}
		// The header is added before the chain runs, so it is set before downstream code can
		// commit the response.
		if (include) {
			resp.addHeader("Cache-Control", "max-age=0");
		}
		chain.doFilter(request, response);
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		includePrefix = formatConfig(config.getInitParameter("includePrefix"));
		includeSuffix = formatConfig(config.getInitParameter("includeSuffix"));
		excludePrefix = formatConfig(config.getInitParameter("excludePrefix"));
		excludeSuffix = formatConfig(config.getInitParameter("excludeSuffix"));
	}
	
	/**
	 * A missing or empty parameter yields an empty list, so that category never matches; entries
	 * are trimmed, and an entry that trims to empty matches every path.
	 */
	private List<String> formatConfig(String str) {
		List<String> list = new LinkedList<String>();
		if (str != null && str.length() > 0) {
			String[] array = str.split(",");
			for (String s : array) {
				list.add(s.trim());
			}
		}
		return list;
	}

}
