/*
 * Lets a user send a cell-name change request over SMS, WhatsApp or Telegram as one dot-joined
 * text of kode, new cell name and PIN. onCreate binds the three fields and fills the server
 * spinner from the SMS1 to SMS7 preferences. The button handlers route to kirim, kirimWa and
 * kirimTele. The SMS path sends through SmsManager once the user confirms the charge. The
 * messenger paths send only when appInstalledOrNot finds the app, and otherwise open its store
 * page. The fields are read at send time, so edits made before pressing a button are what get
 * sent.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

public class GantiNamaCellActivity extends Activity {

	/**
	 * Holds the SMS server numbers; only the SMS path reads its selection.
	 */
	private Spinner spinnermenu;
	/**
	 * Joined as kode.namacell.pin in every send path.
	 */
	private EditText editKode, editNamaCell, editPin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ganti_namacell);

		editKode = (EditText) findViewById(R.id.editKode);
		editPin = (EditText) findViewById(R.id.editPin);
		editNamaCell = (EditText) findViewById(R.id.editNamaCell);

		// Needs the inflated layout from setContentView to find the spinner.
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();
	}

	/**
	 * Public handlers taking a View, the form Android needs for methods named in a layout onClick
	 * attribute; each calls one private sender.
	 */
	public void goClickedSubmit(View view) {
		kirim();
	}

	public void goClickedSubmitWa(View view) {
		kirimWa();
	}

	public void goClickedSubmitTele(View view) {
		kirimTele();
	}

	public void addItemsOnSpinnerMenu() {
		// ambil preference
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(GantiNamaCellActivity.this);
		// Each slot defaults to an empty string when its key is absent, giving a blank list entry.
		String sSMS1 = sp.getString("SMS1", "");
		String sSMS2 = sp.getString("SMS2", "");
		String sSMS3 = sp.getString("SMS3", "");
		String sSMS4 = sp.getString("SMS4", "");
		String sSMS5 = sp.getString("SMS5", "");
		String sSMS6 = sp.getString("SMS6", "");
		String sSMS7 = sp.getString("SMS7", "");
		spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
		List<String> list = new ArrayList<String>();

		String keterangan1 = sSMS1;
		String keterangan2 = sSMS2;
		String keterangan3 = sSMS3;
		String keterangan4 = sSMS4;
		String keterangan5 = sSMS5;
		String keterangan6 = sSMS6;
		String keterangan7 = sSMS7;

		// A leading blank entry makes position 0, the default selection, an empty number, which
		// kirim refuses.
		list.add("");
		list.add(keterangan1);
		list.add(keterangan2);
		list.add(keterangan3);
		list.add(keterangan4);
		list.add(keterangan5);
		list.add(keterangan6);
		list.add(keterangan7);
		// The adapter shows the eight strings in list order; selecting position 3, for example,
		// yields the SMS3 value.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu.setAdapter(dataAdapter);
	}

	public void addListenerOnSpinnerItemSelection() {
	}

	/**
	 * Confirms the SMS charge first; the message is built and sent only inside the Iya handler.
	 */
	private void kirim() {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		// A non-cancelable dialog forces an explicit Iya or Tidak choice.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// kirim
						@SuppressWarnings("deprecation")
						String phoneNumber = "" + spinnermenu.getSelectedItem();
						// A blank selection, from position 0 or an unset slot, gives length 0 and
						// ends the handler with a toast.
						if (phoneNumber.length() == 0) {
							Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
							return;
						}
						// Builds kode.namacell.pin; for example kode A1, cell name TOKO and PIN
						// 1234 give "A1.TOKO.1234".
						String message = ""
								+ editKode.getText() 
								+ "."
								+ ""
								+ editNamaCell.getText()
								+ "."
								+ editPin.getText();
						// With null pending intents nothing reports back, so the "Pesan dikirim"
						// toast marks the hand-off to SmsManager, not delivery.
						SmsManager smsManager = SmsManager.getDefault();
						smsManager.sendTextMessage(phoneNumber, null, message,
								null, null);
						// end kirim

						// toast berhasil kirim pesan
						Context context = getApplicationContext();
						// The custom toast layout is inflated with no parent, and its text goes
						// into textView1.
						View customToastroot = getLayoutInflater().inflate(
								R.layout.mycustom_toast, null);
						TextView text = (TextView) customToastroot
								.findViewById(R.id.textView1);
						text.setText("Pesan dikirim");
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.CENTER, 0, 0);
						customtoast.setDuration(Toast.LENGTH_LONG);
						customtoast.show();
						// end toast berhasil kirim pesan
					}
				});
		// Tidak does nothing beyond closing the dialog.
		alertDlg.setNegativeButton("Tidak",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Batal Dialog
					}
				});
		alertDlg.create().show();
	}

	/**
	 * Sends through WhatsApp only when the package is present; otherwise instalWa shows a red
	 * toast and opens the store.
	 */
	private void kirimWa() {
		// cek wa
		boolean installed = appInstalledOrNot("com.whatsapp");
		if (installed) {
			// ambil preferences
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(GantiNamaCellActivity.this);
			// Blank if WA1 was never saved.
			String sWA1 = sp.getString("WA1", "");
			// end mengambil preferences

			// toast kirim wa
			Context context = getApplicationContext();
			View customToastroot = getLayoutInflater().inflate(
					R.layout.mycustom_toast, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			// The number is only shown, because the share intent below cannot carry a recipient;
			// the user picks that chat by hand.
			text.setText("Masukkan Nomor Server Whatsapp : " + sWA1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
			// end toast kirim wa
			{
				String message = "" + editKode.getText() 
						+ "."
						+ "" 
						+ editNamaCell.getText() 
						+ "."
						+ "" 
						+ editPin.getText();
				// setPackage targets WhatsApp directly, so no chooser appears and the text lands
				// in its share screen.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, message);
				sendIntent.setType("text/plain");
				sendIntent.setPackage("com.whatsapp");
				startActivity(sendIntent);
			}
		} else {
			// toast instal wa
			instalWa();
			// end toast instal wa
		}
		// end cek wa
	}

	/**
	 * Telegram counterpart of kirimWa, using the TELEGRAM1 number in the toast.
	 */
	private void kirimTele() {
		// cek telegram
		boolean installed = appInstalledOrNot("org.telegram.messenger");
		if (installed) {
			// mengambil preferences
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(GantiNamaCellActivity.this);
			String stelegram1 = sp.getString("TELEGRAM1", "");
			// end mengambil preferences
			// toast kirim telegram
			Context context = getApplicationContext();
			View customToastroot = getLayoutInflater().inflate(
					R.layout.mycustom_toast, null);
			TextView text = (TextView) customToastroot
					.findViewById(R.id.textView1);
			text.setText("Masukkan Nomor Server Telegram : " + stelegram1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
			// end toast kirim telegram
			{
				String message = "" + editKode.getText()
						+ "."
						+ "" 
						+ editNamaCell.getText() 
						+ "."
						+ ""
						+ editPin.getText();
				Intent myIntent = new Intent(Intent.ACTION_SEND);
				myIntent.setType("text/plain");
				myIntent.setPackage("org.telegram.messenger");
				myIntent.putExtra(Intent.EXTRA_TEXT, message);
				// A chooser wraps the intent; because the package is fixed, it offers only
				// Telegram's share targets.
				startActivity(Intent.createChooser(myIntent,
						"Kirim via Telegram"));
			}
		} else {
			// toast instal telegram
			instalTele();
			// end toast instal telegram
		}
		// end cek telegram
	}

	/***** Check Apakah Aplikasi Installed Or Not ****/
	private boolean appInstalledOrNot(String uri) {
		// Finding the package info means the app is installed; NameNotFoundException means it is
		// not.
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,
					packageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	// toast instal wa
	private void instalWa() {
		// toast
		Context context = getApplicationContext();
		View customToastroot = getLayoutInflater().inflate(
				R.layout.mycustom_toast_red, null);
		TextView text = (TextView) customToastroot
				.findViewById(R.id.textView1);
		text.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		// end toast

		// pindahkan ke gplay
		Intent intentyoutube = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=com.whatsapp"));
		// A market URI opens the store page for WhatsApp so the user can install it.
		startActivity(intentyoutube);
		// end pindahkan ke gplay
	}

	// toast instal telegram
	private void instalTele() {
		// toast
		Context context = getApplicationContext();
		View customToastroot = getLayoutInflater().inflate(
				R.layout.mycustom_toast_red, null);
		TextView text = (TextView) customToastroot
				.findViewById(R.id.textView1);
		text.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		// end toast

		// pindahkan ke gplay
		Intent intentyoutube = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=org.telegram.messenger"));
		// A market URI opens the store page for Telegram.
		startActivity(intentyoutube);
		// end pindahkan ke gplay
	}
}
