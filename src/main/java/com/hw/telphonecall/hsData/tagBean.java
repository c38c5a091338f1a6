/*
 * Holds a tag's id, code and name as strings, written through setters only.
 */
package com.hw.telphonecall.hsData;

/**
 * One member tag of the merchant. Every field starts null.
 */
public class tagBean {

	private String id;
	private String code;
	private String name;

	public void setId(String id) {
		this.id = id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}

}
