/*
 * Hibernate-backed User controller at /user whose fail handler always throws, so tests can check
 * the error page.
 */
package com.wa.app;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import com.wa.framework.controller.BaseController;

@Controller
@RequestMapping("/user")
public class UserController extends BaseController<User, Long> {

	@RequestMapping("/fail")
	public String fail() {
		throw new IllegalStateException("failed");
	}
}
