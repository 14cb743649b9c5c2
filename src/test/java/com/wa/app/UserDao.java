package com.wa.app;

import org.springframework.stereotype.Repository;

import com.wa.framework.dao.BaseEntityDaoImpl;

/**
 * An application DAO: the entity type comes from its generics.
 */
@Repository
public class UserDao extends BaseEntityDaoImpl<User> {
}
