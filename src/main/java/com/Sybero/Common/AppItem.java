/*
 * Plain holder filled through setters. Both URLs stay null until they are set, and getIconUrl
 * meets the abstract contract.
 */
package com.Sybero.Common;

/**
 * An offered app: its icon URL and the URL a tap opens.
 */
public class AppItem extends AbstractAppItem {

	private String iconUrl;
	private String apkUrl;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

}
