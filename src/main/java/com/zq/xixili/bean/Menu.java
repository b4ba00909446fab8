/*
 * A plain holder filled through setters and read by list code, where cls names the screen to open
 * on a tap. content and red have no setters, so within this class they keep their defaults, null
 * and false.
 */
package com.zq.xixili.bean;

/**
 * One entry of a menu list (manager menu, order rows): colour, icon, title, target screen.
 */
public class Menu {
	private int colorId;
	private int resId;
	private String title;
	private String content;
	private boolean red;
	private Class<?> cls;

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public boolean isRed() {
		return red;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}
}
