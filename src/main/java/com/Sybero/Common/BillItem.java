/*
 * Plain holder. The five strings meet AbstractBillItem's contract, and sign and dbID are extra
 * ints that start at 0.
 */
package com.Sybero.Common;

/**
 * A saved parcel: company number (webID), tracking number, company name, remark (word), last
 * query JSON and its signed flag.
 */
public class BillItem extends AbstractBillItem {

	private String webID;
	private String num;
	private String name;
	private String word;
	private String json;
	/**
	 * Stays 0 until setSign is called.
	 */
	private int sign;
	private int dbID;

	public String getWebID() {
		return webID;
	}

	public void setWebID(String webID) {
		this.webID = webID;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int getDbID() {
		return dbID;
	}

}
