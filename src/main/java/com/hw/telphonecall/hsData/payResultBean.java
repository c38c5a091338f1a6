/*
 * Carries one payment result as seven string fields: a product memo, a state, an order amount, a
 * pay mode, a payment order id, a purchase order id and an order time. Each field has a plain
 * getter and setter with no checks. Amount and time are kept as text, so callers must parse them.
 * Every field remains null until it is set.
 */
package com.hw.telphonecall.hsData;

public class payResultBean {

	
	 private String proMemo;
	 private String state;
	 private String menoyOrder;
	 private String payMode;
	 
	 private String payOrderId;
	 private String buyOrderId;
	 private String timeOrder;
	 
	 
	public String getProMemo() {
		return proMemo;
	}
	public void setProMemo(String proMemo) {
		this.proMemo = proMemo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMenoyOrder() {
		return menoyOrder;
	}
	public void setMenoyOrder(String menoyOrder) {
		this.menoyOrder = menoyOrder;
	}
	public String getPayMode() {
		return payMode;
	}
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
	public String getPayOrderId() {
		return payOrderId;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	public String getBuyOrderId() {
		return buyOrderId;
	}
	public void setBuyOrderId(String buyOrderId) {
		this.buyOrderId = buyOrderId;
	}
	public String getTimeOrder() {
		return timeOrder;
	}
	public void setTimeOrder(String timeOrder) {
		this.timeOrder = timeOrder;
	}
	
	
	
}
