/*
 * Small static helpers: an email format check, a network availability check and today's date as
 * text.
 */
package com.Sybero.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	/**
	 * 验证邮箱
	 */
	public static boolean checkEmail(String email) {
		String check = "\\w+[\\w\\.]*@[\\w.]+\\.(com.cn|com|cn|net|org|edu.cn)";
		Pattern www = Pattern.compile("^(www\\.)|^(\\.)|^@");
		Matcher wwwm = www.matcher(email);
		Pattern mark = Pattern.compile(".[!*&%$#()/?{}~',].");
		Matcher markm = mark.matcher(email);
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return !wwwm.find() && !markm.find()
				&& matcher.find();
	}

	public static boolean checkNetWork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		boolean isAvailable = false;
		// No active network yields false.
		if (activeNetInfo != null) {
			isAvailable = activeNetInfo.isAvailable();
		}
		return isAvailable;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringToday() {
		Date date = new Date();
		// Eight digits, year then month then day, in the device's default time zone.
		SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMdd");
		return dataformat.format(date);// 现在日期
	}
}
