/*
 * Orders bills newest first by parsing each bill's time string as a long. For example, times 2000
 * and 1000 give a diff of 1000 and a return of -1, so the 2000 bill sorts first. Equal times
 * return 0.
 */
package com.Sybero.Activity;

import com.Sybero.util.MyExpress;

import java.text.Collator;
import java.util.Comparator;

	final class TimeDescComparator implements Comparator<MyExpress> {
		final ExpressDeliveryMyBillActivity activity;
		private Collator collator;

		TimeDescComparator(ExpressDeliveryMyBillActivity activity) {
			this.activity = activity;
			collator = Collator.getInstance();
		}

		@Override
		public final int compare(MyExpress lhs, MyExpress rhs) {
			long diff = Long.valueOf(lhs.getTime())
					- Long.valueOf(rhs.getTime());
			if (diff < 0) {
				return 1;
			} else if (diff == 0) {
				return 0;
			} else {
				return -1;
			}
		}
	}
