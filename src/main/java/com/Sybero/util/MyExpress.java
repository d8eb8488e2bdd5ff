/*
 * Holds one subscribed tracking number with its carrier code, remark, sign state, owner, time and
 * last JSON result, plus an optional Company whose number is kept in step when the carrier code is
 * set through the setter.
 */
package com.Sybero.util;

/**
 * 订阅的单号实体类
 */
public class MyExpress {
	/**
	 * Key names matching the companyNumber, number, remark and signed fields.
	 */
	public static final String FIELD_NUMBER_COMPANY = "companyNumber";
	public static final String FIELD_NUMBER = "number";
	public static final String FIELD_REMARK = "remark";
	public static final String FIELD_SIGNED = "signed";
	public MyExpress() {
		super();
	}
	/**
	 * Assigns every field directly, so unlike setCompanyNumber it does not copy companyNumber into
	 * the given Company.
	 */
	public MyExpress(String companyNumber, String number, String lastestJson,
			String remark, int signed, String userId, String userName,
			String time, Company mCompany) {
		super();
		this.companyNumber = companyNumber;
		this.number = number;
		this.lastestJson = lastestJson;
		this.remark = remark;
		this.signed = signed;
		this.userId = userId;
		this.userName = userName;
		this.time = time;
		this.mCompany = mCompany;
	}
	public Company getCompany() {
		return mCompany;
	}
	public String getCompanyNumber() {
		return companyNumber;
	}
	public String getLastestJson() {
		return lastestJson;
	}
	public String getNumber() {
		return number;
	}
	public String getRemark() {
		return remark;
	}
	public int getSigned() {
		return signed;
	}
	public String getTime() {
		return time;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Only the value 3 counts as signed; 0, 1, 2 or any other value returns false.
	 */
	public boolean isSigned(){
		return signed == 3;
	}
	public void setCompany(Company mCompany) {
		this.mCompany = mCompany;
	}
	/**
	 * Also pushes the code into the attached Company when one is set; with a null Company only
	 * this field changes, and setCompany does not sync in the other direction.
	 */
	public void setCompanyNumber(String companyNumber) {
		this.companyNumber = companyNumber;
		if(getCompany()!=null)
			getCompany().setNumber(companyNumber);
	}
	public void setLastestJson(String lastestJson) {
		this.lastestJson = lastestJson;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSigned(int signed) {
		this.signed = signed;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String companyNumber;
	private String number;
	private String remark;
	private int signed;
	private String userId;
	private String userName;
	private String lastestJson;
	private String time;
	private Company mCompany;

	/**
	 * Lists every field, with mCompany rendered through its own toString and the stored JSON
	 * printed in full.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MyExpress [companyNumber=");
		builder.append(companyNumber);
		builder.append(",number=");
		builder.append(number);
		builder.append(", remark=");
		builder.append(remark);
		builder.append(", signed=");
		builder.append(signed);
		builder.append(", userId=");
		builder.append(userId);
		builder.append(", userName=");
		builder.append(userName);
		builder.append(", lastestJson=");
		builder.append(lastestJson);
		builder.append(", time=");
		builder.append(time);
		builder.append(", mCompany=");
		builder.append(mCompany);
		builder.append("]");
		return builder.toString();
	}

}
