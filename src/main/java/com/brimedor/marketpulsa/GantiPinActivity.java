package com.brimedor.marketpulsa;

import android.widget.EditText;

/**
 * PIN change by SMS: kode.pinbaru.pin to the picked center number.
 */
public class GantiPinActivity extends SaldoActivity {

	@Override
	int layout() {
		return R.layout.activity_ganti_pin;
	}

	@Override
	String pesan() {
		EditText editPinBaru = (EditText) findViewById(R.id.editPinBaru);
		return editKode.getText() + "." + editPinBaru.getText() + "." + editPin.getText();
	}
}
