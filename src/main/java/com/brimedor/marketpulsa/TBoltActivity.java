/*
 * Order screen for one operator that keeps TXLActivity's whole flow; after the parent fills
 * spinnermenu2, it replaces that adapter with this operator's codes, starting with a blank row.
 */
package com.brimedor.marketpulsa;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Bolt pulsa order: the same flow as TXLActivity with Bolt's own codes.
 */
public class TBoltActivity extends TXLActivity {

	@Override
	public void addItemsOnSpinnerMenu2() {
		super.addItemsOnSpinnerMenu2();
		Spinner spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] { "", "BL25", "BL50", "BL100", "BL150", "BL200" });
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu2.setAdapter(dataAdapter);
	}
}
