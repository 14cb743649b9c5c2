/*
 * JPA entity for t_user that the tests use as the application's data. It has a database-generated
 * id, three plain fields, and four audit fields for creator, creation time, updater and update
 * time, which AuditInterceptorTest checks.
 */
package com.wa.app;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The application's entity, with the audit fields that AuditInterceptor fills.
 */
@Entity
@Table(name = "t_user")
public class User {

	/**
	 * Null until saved; IDENTITY lets the database assign it on insert, and the tests then read it
	 * through getId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String name;
	private Integer age;
	private String email;
	private String createBy;
	private Date createDate;
	private String updateBy;
	private Date updateDate;

	public User() {
	}

	/**
	 * id and audit fields stay null; tests also build partial users, such as new User("cat", null,
	 * null), just to supply named parameters like :name.
	 */
	public User(String name, Integer age, String email) {
		this.name = name;
		this.age = age;
		this.email = email;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

}
