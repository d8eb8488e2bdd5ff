package cn.melvono.vip.feng.devmain;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import cn.melvono.vip.feng.devfun.DevFuns;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SdkLookTmp {
	void settle() throws Exception { for (int i = 0; i < 60; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); } }
	void draw(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/sdk-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test public void look() throws Exception {
		StubServer server = StubServer.start();
		try {
			DevInstance demo = Robolectric.buildActivity(DevInstance.class).setup().get();
			settle();
			draw(demo.getWindow().getDecorView(), "demo");
			demo.showPopGe(demo); settle();
			draw(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "popup");
			demo.closePopGe();
			((Button) demo.findViewById(R.id.clickadd)).performClick();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity wall = Robolectric.buildActivity(DevFuns.class, intent).setup().get();
			settle();
			draw(wall.getWindow().getDecorView(), "wall");
		} finally { server.stop(); }
	}
}
