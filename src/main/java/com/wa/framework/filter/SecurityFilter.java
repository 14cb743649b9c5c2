/*
 * Guards requests with session data: a request whose servlet path starts with an exempt URL goes
 * straight through; any other needs a non-empty username and user ID in the session and a path
 * starting with one of the URL prefixes in the session's list. Requests that pass have the
 * username and ID placed in thread locals while the rest of the chain runs. init resolves the
 * session attribute names and target pages, preferring context parameters over filter parameters.
 */
package com.wa.framework.filter;

import com.wa.framework.UserIdThreadLocal;
import com.wa.framework.UsernameThreadLocal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;

/**
 * <p>
 * SecurityFilter
 * </p>
 * 校验URL权限。
 */
public class SecurityFilter implements Filter {

  /**
   * These are init-parameter names; the fields below hold the values configured under them, such
   * as session attribute names and page paths.
   */
  private static final String init_param_session_username = "sessionUsername";
  private static final String init_param_session_userid = "sessionUserId";
  private static final String init_param_session_urls = "sessionUrls";
  private static final String init_param_redirectUrl = "redirectUrl";
  private static final String init_param_prohibiteUrl = "prohibiteUrl";
  private static final String init_param_exceptUrls = "exceptUrls";

  /* 用户名 */
  private String sessionUsername = null;

  /* 用户ID */
  private String sessionUserId = null;

  /* 会话用户URI */
  private String sessionUrls = null;

  /* 未登录时跳转的URL */
  private String redirectUrl = null;

  /* 鉴权失败时跳转的URL */
  private String prohibiteUrl = null;

  /* 排除安全校验的URL */
  private List<String> exceptUrls = new ArrayList<String>();

  @Override
  public void destroy() {

  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response,
      FilterChain chain) throws IOException, ServletException {
    HttpServletRequest req = (HttpServletRequest) request;
    HttpServletResponse resp = (HttpServletResponse) response;
    // getSession() creates a session when none exists, so a new visitor gets an empty session and
    // is treated as not logged in.
    String username = (String) req.getSession().getAttribute(sessionUsername);
    String userId = (String) req.getSession().getAttribute(sessionUserId);
    boolean except = false;
    for (String url : exceptUrls) {
      // indexOf == 0 is a prefix test, so "/public" exempts "/public/x" and also "/publicity";
      // entries are trimmed here because init stores them untrimmed.
      if (req.getServletPath().indexOf(url.trim()) == 0) {
        except = true;
        break;
      }
    }

    if (!except) { // 不是免检URL
      if (username == null || username.length() == 0 || userId == null
          || userId.length() == 0) { // 未登录跳转到redirectUrl配置的页面
        // AJAX calls, marked by the X-Requested-With header, get an "ajaxSessionStatus:
        // ajaxTimeOut" header for the client script instead of a redirect.
        if (req.getHeader("X-Requested-With") != null
            && req.getHeader("X-Requested-With")
                .equalsIgnoreCase("XMLHttpRequest")) {
          resp.addHeader("ajaxSessionStatus", "ajaxTimeOut");
        } else {
          // redirectUrl is relative to the context path: context "/app" with redirectUrl
          // "login.jsp" gives "/app/login.jsp".
          resp.sendRedirect(req.getContextPath() + "/" + redirectUrl);
        }
        return;
      }

      // The session list holds the URL prefixes the logged-in user may open, matched the same way
      // as the exempt list.
      List<String> urls = (List<String>) req.getSession().getAttribute(sessionUrls);
      boolean checkPassed = false;
      for (String url : urls) {
        if (req.getServletPath().indexOf(url.trim()) == 0) {
          checkPassed = true;
          break;
        }
      }
      if (checkPassed) {
        // Set before the chain so code running later on the same thread can read the current user.
        UsernameThreadLocal.getInstance().setUsername(username);
        UserIdThreadLocal.getInstance().setUserId(userId);
        try {
          chain.doFilter(request, response);
        } finally { // 请求结束后清除，线程复用时不带上一个用户
          UsernameThreadLocal.getInstance().setUsername(null);
          UserIdThreadLocal.getInstance().setUserId(null);
        }
        return;
      }
      // A logged-in user whose path matches none of the allowed prefixes is sent to the prohibited
      // page.
      resp.sendRedirect(req.getContextPath() + "/" + prohibiteUrl);
      return;
    } else { // 配置免检的uri 直接转发
      chain.doFilter(request, response);
      return;
    }
  }

  @Override
  public void init(FilterConfig config) throws ServletException {
    // Context-wide values win; each filter parameter is read only when the context value is null
    // or empty.
    sessionUsername = config.getServletContext().getInitParameter(
        init_param_session_username);
    sessionUserId = config.getServletContext().getInitParameter(
        init_param_session_userid);
    sessionUrls = config.getServletContext().getInitParameter(
        init_param_session_urls);
    redirectUrl = config.getServletContext().getInitParameter(
        init_param_redirectUrl);
    prohibiteUrl = config.getServletContext().getInitParameter(
        init_param_prohibiteUrl);

    if (StringUtils.isEmpty(sessionUsername)) {
      sessionUsername = config.getInitParameter(init_param_session_username);
    }
    if (StringUtils.isEmpty(sessionUserId)) {
      sessionUserId = config.getInitParameter(init_param_session_userid);
    }
    if (StringUtils.isEmpty(sessionUrls)) {
      sessionUrls = config.getInitParameter(init_param_session_urls);
    }
    if (StringUtils.isEmpty(redirectUrl)) {
      redirectUrl = config.getInitParameter(init_param_redirectUrl);
    }
    if (StringUtils.isEmpty(prohibiteUrl)) {
      prohibiteUrl = config.getInitParameter(init_param_prohibiteUrl);
    }

    String str = config.getInitParameter(init_param_exceptUrls);
    if (str != null && str.length() > 0) {
      String[] urls = str.split(",");
      for (String url : urls) {
        exceptUrls.add(url);
      }
    }
    // The login and denied pages are exempted so the redirects to them are not themselves
    // redirected again.
    exceptUrls.add("/" + redirectUrl);
    exceptUrls.add("/" + prohibiteUrl);
    // Any of the five names still null after both lookups aborts init with a RuntimeException; an
    // empty value passes this check.
    if (sessionUsername == null || sessionUserId == null || sessionUrls == null
        || redirectUrl == null || prohibiteUrl == null) {
      throw new RuntimeException(
          "Filter config error, no parameter:'sessionUsername','sessionUserId','sessionUrls','redirectUrl','prohibiteUrl'.");
    }
  }

}
