/*
 * Abstract base that gives controllers the same catch-all exception handling as BaseController,
 * with no injected service. Any exception from a handler is logged with its stack trace and
 * answered with status 500 and the "system/fail" view.
 */
package com.wa.framework.controller;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;

public abstract class BaseJdbcController<T, PK> {

    /**
     * Logs under this class's name, not under the concrete subclass.
     */
    private static final Log logger = LogFactory.getLog(BaseJdbcController.class);
	
	@ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	public ModelAndView handleException(Exception ex,HttpServletRequest request){
		ModelAndView view = new ModelAndView();
		logger.error(ex.getMessage(), ex);
		view.setViewName("system/fail");
		return view;
	}

}
