/*
 * Orders Company objects by their index chars using the default-locale Collator, so the order
 * follows locale rules rather than raw char codes; the stored activity plays no part in comparing.
 */
package com.Sybero.Activity;

import com.Sybero.util.Company;

import java.text.Collator;
import java.util.Comparator;

final class ListCompanyComparator implements Comparator<Company> {
    private Collator collator;
    final ExpressDeliverListsActivity activity;

    ListCompanyComparator(ExpressDeliverListsActivity activity) {
        this.activity = activity;
        this.collator = Collator.getInstance();
    }

    @Override // java.util.Comparator
    public final int compare(Company company, Company company2) {
        return this.collator.compare(company.getIdxChar(), company2.getIdxChar());
    }
}
