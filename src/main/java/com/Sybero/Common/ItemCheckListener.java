/*
 * Callback taking a row position and a checked flag; the click handlers here pass false.
 */
package com.Sybero.Common;

public interface ItemCheckListener {
	
	abstract public void onItemCheck(int num,boolean ischeck);

}
