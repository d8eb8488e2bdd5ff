/*
 * Plain holder. getTitle and getName return the same field, as do getEDCode and getWebID, so
 * setting the name or webID changes both.
 */
package com.Sybero.Common;

/**
 * A carrier row: name, company number (webID), phone, website and romanized index (addData1).
 * The title is the name and the code is the company number.
 */
public class EDItem extends AbstractListItem {

	private String name;
	private String webID;
	private String tel1;
	private String webSite;
	private String addData1;

	/**
	 * Meets AbstractListItem, so list adapters show the name and load the logo by company number.
	 */
	public String getTitle() {
		return name;
	}

	public String getEDCode() {
		return webID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebID() {
		return webID;
	}

	public void setWebID(String webID) {
		this.webID = webID;
	}

	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getAddData1() {
		return addData1;
	}

	public void setAddData1(String addData1) {
		this.addData1 = addData1;
	}

}
