/*
 * Holds a licence's product, sub-version, name, phone, state and validity-period entries as
 * strings.
 */
package com.hw.telphonecall.hsData;

/**
 * The licence entries read from or written to the licence file, all as text. Every field starts
 * null.
 */
public class userRegistBean {

	private String prod;
	private String subver;
	private String name;
	private String phone;
	private String state;
	/**
	 * vbegin and vend stay as text; nothing here parses them or checks that vbegin comes before
	 * vend.
	 */
	private String vbegin;
	private String vend;

	public void setProd(String prod) {
		this.prod = prod;
	}
	public void setSubver(String subver) {
		this.subver = subver;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getVbegin() {
		return vbegin;
	}
	public void setVbegin(String vbegin) {
		this.vbegin = vbegin;
	}
	public String getVend() {
		return vend;
	}
	public void setVend(String vend) {
		this.vend = vend;
	}

}
