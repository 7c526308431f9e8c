/*
 * Order screen for one operator that keeps TXLActivity's whole flow; after the parent fills
 * spinnermenu2, it replaces that adapter with this operator's codes, starting with a blank row.
 */
package com.brimedor.marketpulsa;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Axis pulsa order: the same flow as TXLActivity with Axis's own codes.
 */
public class TAxisActivity extends TXLActivity {

	@Override
	public void addItemsOnSpinnerMenu2() {
		super.addItemsOnSpinnerMenu2();
		Spinner spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] { "", "AX5", "AX10", "AX25", "AX50", "AX100" });
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu2.setAdapter(dataAdapter);
	}
}
