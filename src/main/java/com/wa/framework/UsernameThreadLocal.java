/*
 * Process-wide singleton holding the logged-in user's name per thread; AuditInterceptorTest shows
 * the audit fields take the creator and updater from it.
 */
package com.wa.framework;

/**
 * 当前线程的登录用户名
 */
public class UsernameThreadLocal {

	private static final UsernameThreadLocal instance = new UsernameThreadLocal();

	private final ThreadLocal<String> username = new ThreadLocal<String>();

	private UsernameThreadLocal() {
	}

	public static UsernameThreadLocal getInstance() {
		return instance;
	}

	public String getUsername() {
		return username.get();
	}

	public void setUsername(String username) {
		this.username.set(username);
	}

}
