/*
 * Starts MainTabActivity through tabs with a Tag extra and checks which tab tag the host shows
 * first. It then drives the tab bar. The Menu key, sent by menuKey as a down and up pair, hides
 * and shows the bar. Clicking each radio button in turn must switch the host to its tab.
 */
package com.Sybero.Activity;

import static com.Sybero.Activity.JobRig.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab host's five tabs, its start tab and the Menu key. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

	@Test
	public void startTabComesFromTagAndMenuTogglesTheBar() {
		// A Tag of DeliverLists opens on the list tab, while DeliverFav below opens on the home
		// tab.
		assertEquals("tab_tag_list", tabs("DeliverLists").getTabHost().getCurrentTabTag());
		MainTabActivity fav = tabs("DeliverFav");
		TabHost host = fav.getTabHost();
		assertEquals("tab_tag_home", host.getCurrentTabTag());
		View bar = fav.findViewById(R.id.main_tab_group);
		assertEquals(View.VISIBLE, bar.getVisibility());
		menuKey(fav);
		assertEquals(View.GONE, bar.getVisibility());
		menuKey(fav);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Radio buttons and expected tags pair up by index; the fav radio leads to tab_tag_home,
		// not to a tag of its own.
		int[] radios = { R.id.tab_search, R.id.tab_list, R.id.tab_more, R.id.tab_fav, R.id.tab_bill };
		String[] shown = { "tab_tag_search", "tab_tag_list", "tab_tag_more", "tab_tag_home", "tab_tag_bill" };
		for (int i = 0; i < 5; i++) {
			fav.findViewById(radios[i]).performClick();
			assertEquals(shown[i], host.getCurrentTabTag());
		}
		// The last click lands on the bill tab, and the bar is then gone; starting with MyBill
		// below gives the same hidden bar.
		assertEquals(View.GONE, bar.getVisibility());

		MainTabActivity bills = tabs("MyBill");
		assertEquals("tab_tag_bill", bills.getTabHost().getCurrentTabTag());
		assertEquals(View.GONE, bills.findViewById(R.id.main_tab_group).getVisibility());
	}

	private static MainTabActivity tabs(String tag) {
		return start(MainTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Tag", tag));
	}

	private static void menuKey(MainTabActivity a) {
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Waits with run(100) before returning, so the next visibility check sees the result of
		// the key pair.
		run(100);
	}
}
