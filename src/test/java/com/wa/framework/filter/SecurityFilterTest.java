/*
 * Checks SecurityFilter's login and URL rules with mock requests. The config names the session
 * attributes for user name, id and allowed URL list, plus the pages to redirect to, and login
 * fills those attributes. Each test calls init itself, so one test can pass an incomplete config.
 * An accepted request must reach the chain with the user copied into both thread-locals, and a
 * refused one must not reach it. logout clears both thread-locals afterward because they stay with
 * the test thread.
 */
package com.wa.framework.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.wa.framework.UserIdThreadLocal;
import com.wa.framework.UsernameThreadLocal;

/**
 * SecurityFilter with the init parameters of the README's web.xml.
 */
public class SecurityFilterTest {

	private SecurityFilter filter = new SecurityFilter();
	private MockFilterConfig config = new MockFilterConfig();
	/**
	 * The URI includes the context path /app; the servlet path /user/list is what the rules match.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/user/list");
	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockFilterChain chain = new MockFilterChain();

	@Before
	public void setUp() {
		// The values name session attributes, which login fills under the same names.
		config.addInitParameter("sessionUsername", "username");
		config.addInitParameter("sessionUserId", "userId");
		config.addInitParameter("sessionUrls", "urls");
		config.addInitParameter("redirectUrl", "login.jsp");
		config.addInitParameter("prohibiteUrl", "403.jsp");
		// Comma-separated paths that need no login; /public/about.html passes because of /public.
		config.addInitParameter("exceptUrls", "/static,/public");
		request.setContextPath("/app");
		request.setServletPath("/user/list");
	}

	@After
	public void logout() {
		UsernameThreadLocal.getInstance().setUsername(null);
		UserIdThreadLocal.getInstance().setUserId(null);
	}

	private void login() {
		request.getSession().setAttribute("username", "alice");
		request.getSession().setAttribute("userId", "7");
		// /user allows /user/list, while /admin/list matches neither entry.
		request.getSession().setAttribute("urls", Arrays.asList("/user", "/order"));
	}

	@Test
	public void loggedInUserPassesOnAllowedPath() throws Exception {
		filter.init(config);
		login();
		String[] user = new String[2];
		// The lambda stands in for the chain and records the thread-locals while the request is
		// inside it.
		filter.doFilter(request, response, (req, res) -> {
			// The filter must pass the original request, not a wrapper.
			assertSame(request, req);
			user[0] = UsernameThreadLocal.getInstance().getUsername();
			user[1] = UserIdThreadLocal.getInstance().getUserId();
		});
		assertArrayEquals(new String[] { "alice", "7" }, user);
	}

	@Test
	public void pathOutsideUserUrlsRedirectsToProhibiteUrl() throws Exception {
		filter.init(config);
		login();
		request.setServletPath("/admin/list");
		filter.doFilter(request, response, chain);
		// The redirect is the context path /app plus prohibiteUrl 403.jsp.
		assertEquals("/app/403.jsp", response.getRedirectedUrl());
		assertNull(chain.getRequest());
		// A refused request leaves the thread-local unset.
		assertNull(UsernameThreadLocal.getInstance().getUsername());
	}

	@Test
	public void notLoggedInRedirectsOrAnswersAjaxTimeout() throws Exception {
		filter.init(config);
		// With no user in the session, a plain request is sent to /app/login.jsp.
		filter.doFilter(request, response, chain);
		assertEquals("/app/login.jsp", response.getRedirectedUrl());
		assertNull(chain.getRequest());

		MockHttpServletResponse ajaxResponse = new MockHttpServletResponse();
		// The X-Requested-With header marks an Ajax request, which gets an ajaxSessionStatus
		// header instead of a redirect.
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		filter.doFilter(request, ajaxResponse, chain);
		assertEquals("ajaxTimeOut", ajaxResponse.getHeader("ajaxSessionStatus"));
		assertNull(ajaxResponse.getRedirectedUrl());
		assertNull(chain.getRequest());
	}

	@Test
	public void exceptUrlsAndLoginPagePassWithoutLogin() throws Exception {
		filter.init(config);
		request.setServletPath("/public/about.html");
		filter.doFilter(request, response, chain);
		assertSame(request, chain.getRequest());

		chain = new MockFilterChain();
		// The redirectUrl page itself passes without login.
		request.setServletPath("/login.jsp");
		filter.doFilter(request, response, chain);
		assertSame(request, chain.getRequest());
	}

	@Test(expected = RuntimeException.class)
	public void initFailsWithoutARequiredParameter() throws ServletException {
		// prohibiteUrl and exceptUrls are both absent, and init must throw.
		MockFilterConfig incomplete = new MockFilterConfig();
		incomplete.addInitParameter("sessionUsername", "username");
		incomplete.addInitParameter("sessionUserId", "userId");
		incomplete.addInitParameter("sessionUrls", "urls");
		incomplete.addInitParameter("redirectUrl", "login.jsp");
		filter.init(incomplete);
	}
}
