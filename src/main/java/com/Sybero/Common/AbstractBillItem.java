/*
 * A read-only contract of five strings. Setters and any other fields belong to subclasses.
 */
package com.Sybero.Common;

/**
 * Row model of a saved parcel, as the bill views read it.
 */
public abstract class AbstractBillItem {

	public abstract String getWebID();

	public abstract String getNum();

	public abstract String getName();

	public abstract String getWord();

	public abstract String getJson();

}
