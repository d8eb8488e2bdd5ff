/*
 * Orders companies by their index-character strings through a Collator, so sorting follows locale
 * collation rules rather than raw character codes.
 */
package com.Sybero.Activity;

import com.Sybero.util.Company;

import java.text.Collator;
import java.util.Comparator;

/**
 * 快递公司排序(按索引字符)
 */
final class CompanyComparator implements Comparator<Company> {
	/** 比较器 */
	private Collator collator;

	final ChooseDeliveryActivity activity;

	CompanyComparator(ChooseDeliveryActivity activity) {
		this.activity = activity;
		// Collator.getInstance() takes the default locale at construction time.
		this.collator = Collator.getInstance();
	}

	@Override
	public final int compare(final Company object1, final Company object2) {
		final String s1 = object1.getIdxChar();
		final String s2 = object2.getIdxChar();
		return collator.compare(s1, s2);
	}
}
