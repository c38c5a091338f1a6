/*
 * Holds a customer's identity, contact, demographic and tag fields as strings, plus two boolean
 * flags.
 */
package com.hw.telphonecall.hsData;

/**
 * One customer record as the lists, call screens and the local provider use it. Every String
 * field starts null; called starts false.
 */
public class ycrmBaseBean {

	private String baseId;
	private String code;
	private String name;
	private String phone;
	private String sex;
	/**
	 * Age is text, not a number, so empty or non-numeric values are stored without error.
	 */
	private String age;
	private String company;
	private String type;
	private String tags;
	/**
	 * Stored as given; no format is enforced here.
	 */
	private String shortDateTime;
	private boolean flage;
	/**
	 * The explicit false equals the default. setCalled switches it, and getCalled uses the get
	 * prefix rather than is.
	 */
	private boolean called = false;

	public String getBaseId() {
		return baseId;
	}
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getShortDateTime() {
		return shortDateTime;
	}
	public void setShortDateTime(String shortDateTime) {
		this.shortDateTime = shortDateTime;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	public boolean getCalled() {
		return called;
	}
	public void setCalled(boolean called) {
		this.called = called;
	}

}
