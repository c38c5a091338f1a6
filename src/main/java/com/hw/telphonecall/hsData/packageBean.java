/*
 * Holds the id, name, memo and price of a package, plus a selection flag.
 */
package com.hw.telphonecall.hsData;

import java.math.BigDecimal;

/**
 * One package on sale on the pay screen. Every field starts null; isChecked starts false.
 */
public class packageBean {

	private String id;
	private String name;
	private String memo;
	/**
	 * BigDecimal keeps the price exact in decimal, with no binary floating-point rounding.
	 */
	private BigDecimal price;
	private boolean isChecked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
