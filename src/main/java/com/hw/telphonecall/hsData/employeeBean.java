/*
 * Plain data holder with getters and setters for the employee's account, merchant, shop, staff
 * names and validity period. No setter checks or converts its input, so every value is stored
 * exactly as given.
 */
package com.hw.telphonecall.hsData;

import java.util.Date;

/**
 * The logged-in employee, filled from the login answer. Every field starts null.
 */
public class employeeBean {

	private String phone;
	private String password;
	private String id;
	private String code;
	private String name;
	private String sex;
	/**
	 * A boxed Integer, so a missing state stays null rather than becoming 0.
	 */
	private Integer state;
	private String mchId;
	private String mchName;
	private String shopId;
	private String shopName;
	private String shopAreaCode;
	private String serviceName;
	private String salerName;
	/**
	 * Dates are stored and returned by reference, so changing the Date returned by getBeginTime or
	 * getEndTime also changes the bean's value.
	 */
	private Date beginTime;
	/**
	 * Follows the same reference rule as beginTime; the bean does not check that the end comes
	 * after the beginning.
	 */
	private Date endTime;

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getMchId() {
		return mchId;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	public String getMchName() {
		return mchName;
	}
	public void setMchName(String mchName) {
		this.mchName = mchName;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopAreaCode(String shopAreaCode) {
		this.shopAreaCode = shopAreaCode;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getSalerName() {
		return salerName;
	}
	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
