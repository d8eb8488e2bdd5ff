/*
 * Shows a long toast through the receiver's stored context; DevInstallGetter posts it on the UI
 * handler after an install is scored.
 */
package cn.melvono.vip.feng.devutils;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final DevInstallGetter installGetter;

    ShowToastRunnable(DevInstallGetter installGetter) {
        this.installGetter = installGetter;
    }

    @Override
    public final void run() {
        Toast.makeText(installGetter.context, "运行程序10秒之后可以获取积分哦。", Toast.LENGTH_LONG).show();
    }
}
