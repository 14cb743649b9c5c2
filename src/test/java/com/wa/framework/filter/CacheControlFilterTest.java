/*
 * Configures CacheControlFilter with include and exclude prefix and suffix lists and checks the
 * Cache-Control header it sets for a servlet path. Each call uses fresh mocks and asserts that the
 * chain ran, so every request must pass on whether or not it gets the header.
 */
package com.wa.framework.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * CacheControlFilter with the init parameters of the README's web.xml.
 */
public class CacheControlFilterTest {

	private CacheControlFilter filter = new CacheControlFilter();

	@Before
	public void setUp() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		// Lists are comma-separated and may have spaces after the commas.
		config.addInitParameter("includePrefix", "/page/, /user/");
		config.addInitParameter("includeSuffix", ".html, .jsp");
		config.addInitParameter("excludePrefix", "/page/static/");
		config.addInitParameter("excludeSuffix", ".png");
		filter.init(config);
	}

	/**
	 * Returns null when the filter set no header.
	 */
	private String cacheControl(String path) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setServletPath(path);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		assertNotNull(chain.getRequest());
		return response.getHeader("Cache-Control");
	}

	@Test
	public void setsMaxAgeZeroOnIncludedPaths() throws Exception {
		assertEquals("max-age=0", cacheControl("/user/list"));
		// /help/ matches no include prefix, but the .html suffix is included.
		assertEquals("max-age=0", cacheControl("/help/index.html"));
		// .gif is in neither include list, so there is no header.
		assertNull(cacheControl("/help/logo.gif"));
	}

	@Test
	public void excludeListsWinOverIncludeLists() throws Exception {
		// The excluded prefix /page/static/ wins over both the /page/ prefix and the .html suffix.
		assertNull(cacheControl("/page/static/index.html"));
		// The excluded suffix .png wins over the /user/ prefix.
		assertNull(cacheControl("/user/photo.png"));
	}
}
