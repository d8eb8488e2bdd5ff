/*
 * Posted to the main thread once the server confirms a score. It records the foreground package as
 * scored and reports egg times the current score ratio, truncated to int, to the listener manager.
 */
package cn.melvono.vip.feng.devutils;

import cn.melvono.vip.feng.devfun.DevFuns;
import cn.melvono.vip.feng.devmain.DevInstance;

final class ScoreCallbackRunnable implements Runnable {
    private final int egg;
    final ScorePollThread scoreThread;

    ScoreCallbackRunnable(ScorePollThread scoreThread, int egg) {
        this.scoreThread = scoreThread;
        this.egg = egg;
    }

    @Override
    public final void run() {
        /* 添加此应用到已加积分的应用列表中 */
        if (DevFuns.scoredAppRecorder != null)
            DevFuns.scoredAppRecorder.addScoredApp(scoreThread.topPackage);
        if (DevInstance.listenerManager != null)
            DevInstance.listenerManager.notifyDevSucceed((int) (egg * scoreThread.getScoreRatio()));
    }
}
