/*
 * Holds one company record as plain fields: number, name, short name, an index character, contact,
 * URL and two Boolean flags, plus an _id that only copyValue() reads or writes. When one record is
 * cloned or filled from another, each string field is passed through StringUtils.copyValue. The
 * FIELD_ constants are strings equal to four of the field names.
 */
package com.Sybero.util;

public class Company {

    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_IDXCHAR = "idxChar";
    public static final String FIELD_FAV = "isFav";
    public static final String FIELD_AVAILABLE = "available";

    private String number;
    private String name;
    private String shortName;
    private String idxChar;
    private String contact;
    private String url;
    private Boolean available;
    private Boolean isFav;

    /**
     * No getter or setter exposes _id, and neither constructor sets it, so it stays null unless
     * copyValue() carries it over from another instance.
     */
    private Long _id;

    /**
     * Leaves every field null, including the Boolean flags that both copyValue methods unbox.
     */
    public Company() {

    }

    /**
     * Sets every field except _id.
     */
    public Company(String number, String name, String shortName, String idxChar, String contact, String url, Boolean available, Boolean isFav) {
        this.number = number;
        this.name = name;
        this.shortName = shortName;
        this.idxChar = idxChar;
        this.contact = contact;
        this.url = url;
        this.available = available;
        this.isFav = isFav;
    }

    /**
     * Returns a new instance with the same _id and a copy of every field. Both flags are unboxed,
     * so a null available or isFav throws NullPointerException; for example, a record made with
     * the no-argument constructor fails here.
     */
    public Company copyValue() {
        Company company = new Company();
        company._id = this._id;
        company.setNumber(StringUtils.copyValue(getNumber()));
        company.setName(StringUtils.copyValue(getName()));
        company.setShortName(StringUtils.copyValue(this.getShortName()));
        company.setIdxChar(StringUtils.copyValue(getIdxChar()));
        company.setContact(StringUtils.copyValue(getContact()));
        company.setUrl(StringUtils.copyValue(getUrl()));
        company.setAvailable(this.getAvailable().booleanValue());
        company.setFav(this.isFav().booleanValue());
        return company;
    }

    /**
     * Overwrites this record's fields from company but leaves _id and isFav unchanged; a null
     * company is ignored. A null available on company throws NullPointerException when it is
     * unboxed below.
     */
    public void copyValue(Company company) {
        if (company == null)
            return;

        this.setNumber(StringUtils.copyValue(company.getNumber()));
        this.setName(StringUtils.copyValue(company.getName()));
        this.setShortName(StringUtils.copyValue(company.getShortName()));
        this.setIdxChar(StringUtils.copyValue(company.getIdxChar()));
        this.setContact(StringUtils.copyValue(company.getContact()));
        this.setUrl(StringUtils.copyValue(company.getUrl()));
        this.setAvailable(company.getAvailable().booleanValue());
    }

    /**
     * @return the available
     */
    public Boolean getAvailable() {
        return available;
    }

    /**
     * @return the contact
     */
    public String getContact() {
        return contact;
    }

    /**
     * @return the idxChar
     */
    public String getIdxChar() {
        return idxChar;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the isFav
     */
    public Boolean isFav() {
        // Named like a boolean test, but it returns a Boolean that may be null.
        return isFav;
    }

    /**
     * @param available the available to set
     */
    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * @param contact the contact to set
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * @param isFav the isFav to set
     */
    public void setFav(Boolean isFav) {
        this.isFav = isFav;
    }

    /**
     * @param idxChar the idxChar to set
     */
    public void setIdxChar(String idxChar) {
        this.idxChar = idxChar;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @param shortName the shortName to set
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Company [number=");
        builder.append(this.number);

        builder.append(", name=");
        builder.append(this.name);

        builder.append(", shortName=");
        builder.append(this.shortName);

        builder.append(", idxChar=");
        builder.append(this.idxChar);

        builder.append(", contact=");
        builder.append(this.contact);

        builder.append(", url=");
        builder.append(this.url);

        builder.append(", available=");
        builder.append(this.available);

        builder.append(", isFav=");
        builder.append(this.isFav);

        builder.append("]");
        return builder.toString();
    }
}
