/*
 * Typed Hibernate service for User, called without an entity class argument.
 */
package com.wa.app;

import org.springframework.stereotype.Service;

import com.wa.framework.service.BaseEntityService;

@Service
public class UserService extends BaseEntityService<User> {
}
