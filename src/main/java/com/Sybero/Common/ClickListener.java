/*
 * Callback with no arguments, used to report a single click.
 */
package com.Sybero.Common;

public interface ClickListener {
	// 点击
	public abstract void onClick();
}
