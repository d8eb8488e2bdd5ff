/*
 * Tests for the offers screen and its image loading. The grid is the first child of the view
 * flipper, and it fills once the stub's method=taokeui answer arrives. An item click opens the
 * offer's link. The adapter's layout click listener and the image loader's lock and restore are
 * also tested directly.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.Sybero.Common.AppItem;
import com.Sybero.Common.AppItemAdapter;
import com.Sybero.Common.AppItemView;
import com.Sybero.util.SyncImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offers grid shows the images of method=taokeui; a tap opens the offer's link. */
@RunWith(RobolectricTestRunner.class)
public class OffersGridTest {

	@Rule
	public final Server server = new Server();

	@Test
	public void offersShowTheirImagesAndOpenTheirLinks() {
		sdCard();
		TaoBaoKeActivity offers = launch(TaoBaoKeActivity.class);
		GridView grid = (GridView) ((ViewFlipper) offers.findViewById(R.id.taobaoke_view_flipper)).getChildAt(0);
		// The offers are fetched on another thread, so the test waits until the adapter holds any
		// items.
		assertTrue(until(() -> grid.getAdapter().getCount() > 0));
		assertTrue(server.requests().stream().anyMatch(u -> u.contains("method=taokeui")));
		// The stub serves four offers, the first of which links to offer/1.
		assertEquals(4, grid.getAdapter().getCount());
		AppItem first = (AppItem) grid.getAdapter().getItem(0);
		assertEquals("http://shop.parcelapp.example/offer/1", first.getApkUrl());

		// A null convertView makes the adapter build a new tile outside the grid; its icon then
		// loads on its own.
		View tile = grid.getAdapter().getView(0, null, grid);
		assertTrue(until(() -> tile.findViewById(R.id.icon).getBackground() != null));

		// The click must start ACTION_VIEW with the offer's apkUrl as its data.
		grid.performItemClick(tile, 0, 0);
		Intent open = next(offers);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://shop.parcelapp.example/offer/1", open.getDataString());
	}

	@Test
	public void unreachableServerLeavesTheGridEmpty() {
		server.refuse();
		TaoBaoKeActivity offers = launch(TaoBaoKeActivity.class);
		// One second of run time gives the refused request time to fail before the test checks
		// that jsonArray is null and the grid is empty.
		run(1000);
		assertNull(offers.jsonArray);
		assertEquals(0, ((GridView) ((ViewFlipper) offers.findViewById(R.id.taobaoke_view_flipper)).getChildAt(0))
				.getAdapter().getCount());
	}

	@Test
	public void aTappedRowTellsTheLayoutClickListenerItsPosition() {
		sdCard();
		TaoBaoKeActivity offers = launch(TaoBaoKeActivity.class);
		assertTrue(until(() -> offers.items.size() > 1));
		// A second adapter over the screen's items is made so the test can set its layout click
		// listener without touching the grid's own adapter.
		AppItemAdapter adapter = new AppItemAdapter(offers, offers.items, AppItemView.class);
		int[] tapped = { -1 };
		adapter.setOnLayoutClickListener((num, ischeck) -> tapped[0] = num);
		// The tile for position 1 is built with a null parent, and clicking it must report
		// position 1.
		adapter.getView(1, null, null).performClick();
		assertEquals(1, tapped[0]);
	}

	@Test
	public void anImageWaitingWhileLoadingIsLockedLoadsAfterRestore() {
		sdCard();
		SyncImageLoader loader = new SyncImageLoader();
		Drawable[] shown = { null };
		// The loader is locked before loadImage, so the request waits. The test checks only that
		// the image arrives after restore.
		loader.lock();
		loader.loadImage(new ImageView(RuntimeEnvironment.getApplication()), "http://android.parcelapp.example/android?method=getlogo&f=shunfeng",
				new SyncImageLoader.OnImageLoadListener() {
					public void onImageLoad(ImageView imageView, Drawable imageDrawable) {
						shown[0] = imageDrawable;
					}

					// If the load fails, shown stays null and the wait in until times out, failing
					// the test.
					public void onError(ImageView imageView) {
					}
				});
		run(200);
		loader.restore();
		assertTrue(until(() -> shown[0] != null));
	}
}
