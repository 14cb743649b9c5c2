/*
 * Fills audit columns as Hibernate persists entities. On save it writes the calling thread's
 * username from UsernameThreadLocal into createBy and the current time into createDate. On a dirty
 * flush it does the same for updateBy and updateDate. Properties are matched by exact name, so an
 * entity without them passes through unchanged.
 */
package com.wa.framework.dao;

import com.wa.framework.UsernameThreadLocal;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

/**
 * 自动维护实体的创建人和修改人
 * 
 */
public class AuditInterceptor extends EmptyInterceptor {

	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(AuditInterceptor.class);

	public AuditInterceptor() {
		logger.info("init AuditInterceptor");
	}

	public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
		String username = UsernameThreadLocal.getInstance().getUsername();
		for (int i = 0; i < propertyNames.length; i++) {
			// For propertyNames ["name","createBy","createDate"], state[1] becomes the username
			// and state[2] a new Date.
			if ("createBy".equals(propertyNames[i])) {
				state[i] = username;
			}
			if ("createDate".equals(propertyNames[i])) {
				state[i] = new Date();
			}
		}
		// Returning true tells Hibernate the state array was modified, so the written values go
		// into the insert.
		return true;
	}

	public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames,
			Type[] types) {
		String username = UsernameThreadLocal.getInstance().getUsername();
		for (int i = 0; i < propertyNames.length; i++) {
			if ("updateBy".equals(propertyNames[i])) {
				currentState[i] = username;
			}
			if ("updateDate".equals(propertyNames[i])) {
				currentState[i] = new Date();
			}
		}
		// Here true makes the flush use the changed updateBy and updateDate values in the update.
		return true;
	}
	
}
