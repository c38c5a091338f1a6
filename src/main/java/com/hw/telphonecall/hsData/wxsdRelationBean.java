/*
 * Holds the member id, level, tags and memo of one employee-customer relation as strings.
 */
package com.hw.telphonecall.hsData;

/**
 * The employee's relation to one customer (level, tags, memo). Every field starts null.
 */
public class wxsdRelationBean {

	private String memberBaseId;
	private String memberBaseLevel;
	/**
	 * All tags sit in one string; any splitting into single tags happens outside this class.
	 */
	private String tags;
	private String memo;

	public void setMemberBaseId(String memberBaseId) {
		this.memberBaseId = memberBaseId;
	}
	public String getMemberBaseLevel() {
		return memberBaseLevel;
	}
	public void setMemberBaseLevel(String memberBaseLevel) {
		this.memberBaseLevel = memberBaseLevel;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

}
