/*
 * Two strings are all a list row needs from its item.
 */
package com.Sybero.Common;

/**
 * Row model the list adapters bind: a title and the code its logo is loaded by.
 */
public abstract class AbstractListItem {

	public abstract String getTitle();

	public abstract String getEDCode();

}
