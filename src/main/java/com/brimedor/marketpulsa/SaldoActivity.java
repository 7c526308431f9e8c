/*
 * Base form for commands sent by SMS: subclasses override layout() to pick the form and pesan() to
 * build the text. goClickedSubmit asks for confirmation and sends that text to the row picked in
 * spinnermenu. onCreate fills spinnermenu with a blank first row followed by the saved numbers
 * SMS1 to SMS7 from default preferences. Every layout a subclass returns must hold editKode,
 * editPin and spinnermenu, because onCreate looks all three up.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Balance check by SMS: kode.pin to the picked center number.
 */
public class SaldoActivity extends Activity {

	Spinner spinnermenu;
	EditText editKode, editPin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout() is a virtual call made during onCreate, so an override must return a constant
		// and not depend on subclass state set later.
		setContentView(layout());
		editKode = (EditText) findViewById(R.id.editKode);
		editPin = (EditText) findViewById(R.id.editPin);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String[] list = new String[8];
		// Row 0 is left blank so no server is preselected; if it stays picked, the send path stops
		// with a toast instead of sending.
		list[0] = "";
		for (int i = 1; i <= 7; i++) {
			// A number that was never saved also reads as "", so unset slots show as blank rows
			// that the send path refuses.
			list[i] = sp.getString("SMS" + i, "");
		}
		spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu.setAdapter(dataAdapter);
	}

	int layout() {
		return R.layout.activity_saldo;
	}

	String pesan() {
		// Example: kode SAL and pin 1234 give SAL.1234; an empty field leaves its slot blank, as
		// in .1234.
		return editKode.getText() + "." + editPin.getText();
	}

	public void goClickedSubmit(View view) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Concatenating with "" turns the picked row into its text, so the blank row gives
				// length 0.
				String phoneNumber = "" + spinnermenu.getSelectedItem();
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// pesan() is built at confirm time from the current fields; with no sent or
				// delivery intents, the toast below only means SmsManager accepted the message.
				SmsManager.getDefault().sendTextMessage(phoneNumber, null, pesan(), null, null);
				View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Pesan dikirim");
				Toast customtoast = new Toast(getApplicationContext());
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		});
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDlg.create().show();
	}
}
