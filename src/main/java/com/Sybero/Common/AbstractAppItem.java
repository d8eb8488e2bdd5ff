/*
 * Subclasses supply only the icon URL, and any other data lives in the subclass.
 */
package com.Sybero.Common;

/**
 * Row model of the app grid: the icon URL its view loads.
 */
public abstract class AbstractAppItem {

	public abstract String getIconUrl();

}
