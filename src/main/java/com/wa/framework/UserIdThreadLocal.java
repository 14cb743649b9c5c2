/*
 * Process-wide singleton holding the logged-in user's id separately per thread; a value stays
 * until set again, so callers reset it to null.
 */
package com.wa.framework;

/**
 * 当前线程的登录用户ID
 */
public class UserIdThreadLocal {

	private static final UserIdThreadLocal instance = new UserIdThreadLocal();

	private final ThreadLocal<String> userId = new ThreadLocal<String>();

	private UserIdThreadLocal() {
	}

	public static UserIdThreadLocal getInstance() {
		return instance;
	}

	public String getUserId() {
		return userId.get();
	}

	public void setUserId(String userId) {
		this.userId.set(userId);
	}

}
