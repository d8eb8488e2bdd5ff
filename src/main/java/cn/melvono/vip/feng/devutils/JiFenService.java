/*
 * Started service that owns one ScorePollThread. onCreate starts it at maximum priority if this
 * instance has none yet, and onDestroy asks it to stop polling. onBind returns null, so the
 * service cannot be bound and runs only when started.
 */
package cn.melvono.vip.feng.devutils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.melvono.vip.feng.devmain.DevInstance;

public class JiFenService extends Service {
    ScorePollThread scoreThread = null;

    private void log(String msg) {
        if (DevInstance.isDevOpenTest)
            DevLog.debug("GESoftInspector", msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    /**
     * 创建服务
     */
    public void onCreate() {
        /* 启动线程，用来任务管理器中 拿到顶层应用 */
        if (scoreThread == null) {
            scoreThread = new ScorePollThread(JiFenService.this);
            scoreThread.setPriority(Thread.MAX_PRIORITY);
            scoreThread.start();
        }
        log("启动服务");
        super.onCreate();
    }

    @Override
    /**
     * 注销服务
     */
    public void onDestroy() {
        if (scoreThread != null) {
            // Ends the loop at its next check and closes the database.
            scoreThread.stopPolling();
        }
        log("注销服务");
        super.onDestroy();
    }
}
