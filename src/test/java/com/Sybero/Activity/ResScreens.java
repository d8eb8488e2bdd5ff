package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/** Temporary (res helper): draws screens to target-res/screens. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResScreens {
	File dir = new File("target-res/screens");

	void draw(View root, String name) throws Exception {
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	<T extends Activity> T shot(Class<T> c, Intent i, String name) throws Exception {
		if (i == null)
			i = new Intent(RuntimeEnvironment.getApplication(), c);
		T a = start(c, i);
		run(1500);
		draw(a.getWindow().getDecorView(), name);
		return a;
	}

	void dump(View v, String ind) {
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void screens() throws Exception {
		carrierDb();
		sdCard();
		StubServer server = StubServer.start();
		try {
			shot(SplashActivity.class, null, "01-splash");
			shot(ExpressDeliveryMainActivity.class, null, "02-main");
			ExpressDeliveryEDSearchActivity s = shot(ExpressDeliveryEDSearchActivity.class, null, "03-search");
			s.findViewById(R.id.editInputPanel).performClick();
			run(200);
			draw(dialog().getWindow().getDecorView(), "04-remark-dialog");
			ChooseDeliveryActivity c = shot(ChooseDeliveryActivity.class, null, "05-choose");
			c.findViewById(R.id.tab_button).performClick();
			run(300);
			draw(c.getWindow().getDecorView(), "06-choose-fav");
			shot(ExpressDeliverFavActivity.class, null, "07-fav");
			ExpressDeliverListsActivity l = shot(ExpressDeliverListsActivity.class, null, "08-lists");
			l.letterViews.get("S").performClick();
			run(100);
			draw(l.getWindow().getDecorView(), "09-lists-S");
			shot(TaoBaoKeActivity.class, null, "10-offers");
			shot(FeedBackActivity.class, null, "11-feedback");
			Activity tabA = shot(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Tag", "DeliverLists"), "12-tab");
			dump(((Activity) tabA).getWindow().getDecorView(), "");
			Dialog d = dialog();
			if (d != null)
				draw(d.getWindow().getDecorView(), "13-lastdialog");
		} finally {
			server.stop();
		}
	}
}
