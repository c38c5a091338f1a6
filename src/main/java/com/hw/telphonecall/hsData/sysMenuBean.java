/*
 * Describes one menu entry as a drawable icon, a title, an action string and an extra action
 * string for whatever handles the selection. All four have plain getters and setters without
 * checks, and each stays null until set.
 */
package com.hw.telphonecall.hsData;

import android.graphics.drawable.Drawable;

public class sysMenuBean {
  private Drawable flageImage;
	private String title;
	private String doAction;	
	private String doActionExtra;
	
		public Drawable getFlageImage() {
		return flageImage;
	}
	public void setFlageImage(Drawable flageImage) {
		this.flageImage = flageImage;
	}
		public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDoAction() {
		return doAction;
	}
	public void setDoAction(String doAction) {
		this.doAction = doAction;
	}
	public String getDoActionExtra() {
		return doActionExtra;
	}
	public void setDoActionExtra(String doActionExtra) {
		this.doActionExtra = doActionExtra;
	}

}
