package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyBillLookTmp {
	static void draw(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new File("target-mybill/look").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target-mybill/look/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void look() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer server = StubServer.start();
		MyBillTest t = new MyBillTest();
		t.db = carrierDb();
		ExpressDeliveryMyBillActivity empty = MyBillTest.open();
		draw(empty.getWindow().getDecorView(), "bills-empty");
		t.saveThree();
		ExpressDeliveryMyBillActivity a = MyBillTest.open();
		run(4000);
		draw(a.getWindow().getDecorView(), "bills");
		a.findViewById(R.id.select_toggle).performClick();
		run(200);
		MyBillTest.tap(a, 0);
		System.out.println("BG after tap " + MyBillTest.list(a).getChildAt(0).findViewById(R.id.container).getBackground() + " sel=" + a.selectedExpresses.keySet());
		run(200);
		System.out.println("BG after run " + MyBillTest.list(a).getChildAt(0).findViewById(R.id.container).getBackground());
		draw(a.getWindow().getDecorView(), "bills-select");
		a.findViewById(R.id.delete_btn).performClick();
		click(dialog(), R.id.dialog_btn_ok);
		run(300);
		draw(a.getWindow().getDecorView(), "bills-after-delete");
		MyBillTest.tap(a, 1);
		Dialog d = dialog();
		run(500);
		draw(d.getWindow().getDecorView(), "result-dialog");
		d.findViewById(R.id.query_result_cancel).performClick();
		a.findViewById(R.id.add_bill).performClick();
		run(100);
		draw(MyBillTest.popupView(R.id.txt_signed).getRootView(), "popup");
		ExpressMoreActivity more = MoreTest.open();
		draw(more.getWindow().getDecorView(), "more");
		more.findViewById(R.id.auto_update_setting_open).performClick();
		more.findViewById(R.id.common_model_setting).performClick();
		run(100);
		draw(more.getWindow().getDecorView(), "more-toggled");
		server.stop();
	}
}
