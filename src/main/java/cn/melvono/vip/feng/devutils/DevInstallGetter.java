/*
 * Handles the package-added broadcast. It strips the package name from the intent data and
 * launches that app. If the package is waiting in packageReadyList, it records the app in
 * ScoreDatabase and hands an AppScore to AppState.runningApps, where ScorePollThread counts
 * foreground seconds for it. The receiver keeps the last context and package name in fields, which
 * openApp and ShowToastRunnable read, so onReceive must set them first.
 */
package cn.melvono.vip.feng.devutils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.melvono.vip.feng.data.AppScore;
import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;

import java.util.ArrayList;
import java.util.List;

public class DevInstallGetter extends BroadcastReceiver {
	/* 标识安装广播 */
	private String install_action = "android.intent.action.PACKAGE_ADDED";
	/* 上下文 */
	Context context = null;
	/* 安装应用的包名 */
	private String packageName = null;
	/* 本次安装的应用的DID */
	private int softDID;
	/* 准备增加积分的应用集合。 */
	public static List packageReadyList = new ArrayList();
	/* 包管理 */
	private PackageManager mPackageManager;

	private void log(String msg) {
		if (DevInstance.isDevOpenTest)
			DevLog.debug("GESoftInspector", msg);
	}

	/**
	 * 应用安装成功
	 */
	private void getInstallScore() {
		// Moves the package from pending to running; the AppScore uses the softDID that onReceive
		// set just before.
		AppState.pendingPackages.remove(packageName);
		/* 下面开始正式的加入线程，开始计算用户打开应用的时间 */
		AppScore score = new AppScore(softDID, packageName);
		AppState.runningApps.put(packageName, score);
		DevInstance.uiHandler.post(new ShowToastRunnable(this));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (!intent.getAction().equals(install_action))
			return;
		/* 安装的应用包名 */
		packageName = intent.getDataString().substring(8);
		log("监听到了安装" + this.toString());

		// 启动应用
		log("启动应用");
		openApp(context,packageName);

		// Matching ignores case; only the first match is handled before returning, so a duplicate
		// entry stays in the list.
		for (int i = 0; i < packageReadyList.size(); i++) {
			if ((((AppScore) packageReadyList.get(i)).getPackageName()).equalsIgnoreCase(packageName)) {
				softDID = ((AppScore) packageReadyList.get(i)).getDid();
				packageReadyList.remove(i);
				/* 插入数据库 */
				ScoreDatabase scoreDb = new ScoreDatabase(context);
				log("插入一条数据 >> " + scoreDb.insertApp(packageName, softDID, "0", " "));
				scoreDb.close();
				getInstallScore();
				return;
			}
		}
	}

    public void openApp(Context mContext, String strPackageName){
        try {
            Intent mIntent = new Intent(Intent.ACTION_MAIN, null);

            if (null == mPackageManager)
                mPackageManager = mContext.getPackageManager();

            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(strPackageName, 0);
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent.setPackage(mPackageInfo.packageName);

            List<ResolveInfo> list = mPackageManager.queryIntentActivities(mIntent, 0);
            if (null != list && list.size() > 0) {
                // Only the first launcher activity found is started; a package with none starts
                // nothing, and lookup failures are silently ignored.
                ResolveInfo mResolveInfo = list.iterator().next();
                if (mResolveInfo != null) {
                    String packageName = mResolveInfo.activityInfo.packageName;
                    String className = mResolveInfo.activityInfo.name;
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(packageName, className);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    // Uses the context field stored by onReceive, not mContext.
                    context.startActivity(intent);
                }
            }
        }
        catch (Exception e) {

        }
    }
}
