/*
 * Typed JDBC service for User, used for saves and limit paging.
 */
package com.wa.app;

import org.springframework.stereotype.Service;

import com.wa.framework.service.BaseJdbcEntityService;

@Service
public class UserJdbcService extends BaseJdbcEntityService<User> {
}
