/*
 * JDBC-backed User controller at /jdbcuser whose fail handler always throws, so tests can check
 * the error page.
 */
package com.wa.app;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import com.wa.framework.controller.BaseJdbcController;

@Controller
@RequestMapping("/jdbcuser")
public class UserJdbcController extends BaseJdbcController<User, Long> {

	@RequestMapping("/fail")
	public String fail() {
		throw new IllegalStateException("failed");
	}
}
