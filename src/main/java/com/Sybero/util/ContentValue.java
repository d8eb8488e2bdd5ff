/*
 * Shared static values for an app listing: a log tag, an app count, page sizes, a page count, the
 * package manager and the resolve list, left at 0 or null until assigned. APP_PAGE_SIZE is a
 * float, so an int divided by it keeps the fraction: 20 / 8.0f is 2.5.
 */
package com.Sybero.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ContentValue {
    /**
     * 该值可用于给Logcat相关调试信息分类标记
     */
    public static final String TAG = "AppViewerActivity";
    /**
     * 当前手机上的应用程序个数
     */
    public static int APP_COUNT = 0;
    /**
     * 每一页的行数.
     */
    public static final int COLUMN = 6;
    /**
     * 每一页的个数.
     */
    public static final float APP_PAGE_SIZE = 8.0f;
    /**
     * 页数,有多少页.
     */
    public static int APP_PAGE_COUNT = 0;
    /**
     * 应用管理器，该变量主要用于获取应用程序的相关信息
     */
    public static PackageManager PACKAGEMANAGER = null;
    /**
     * 获取应用程序的相关信息
     */
    public static List<ResolveInfo> RESOVLVEINFOS = null;
}
