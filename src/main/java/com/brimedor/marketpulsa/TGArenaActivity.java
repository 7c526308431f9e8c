/*
 * Works like the other request screen but with a shorter fixed product list and no contact picker,
 * and its price button opens HargaVoucherActivity. A product code, phone number and PIN are joined
 * with dots and either sent as an SMS to a server number chosen from preferences SMS1 to SMS7, or
 * shared as plain text to the com.whatsapp or org.telegram.messenger package. When that package is
 * missing, its store page opens instead. onCreate binds the fields and fills both spinners before
 * any button can reach the send methods that read them.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TGArenaActivity extends Activity {

	/**
	 * Typed target number, sent exactly as entered as the middle field; this activity applies no
	 * normalisation.
	 */
	private EditText editPhone;
	private EditText editPin;
	/**
	 * Empty first entry plus up to seven server numbers; the selection is the SMS recipient.
	 */
	private Spinner spinnermenu;
	/**
	 * Four product codes behind an empty placeholder; the selection starts every request.
	 */
	private Spinner spinnermenu2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tgarena);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPin = (EditText) findViewById(R.id.editPin);
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
	}

	public void goClickedSubmit(View view){
		kirim();
	}

	public void goClickedSubmitWa(View view){
		kirimWa();
	}

	public void goClickedSubmitTele(View view){
		kirimTele();
	}


	public void goClickedHarga(View view){
		Intent daftar = new Intent(this, HargaVoucherActivity.class);
		startActivity(daftar);
	}


	/**
	 * Unset preference slots come back as "", which shows as a blank entry that kirim rejects just
	 * like the placeholder at index 0.
	 */
	public void addItemsOnSpinnerMenu() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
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
		list.add("");
		list.add(keterangan1);
		list.add(keterangan2);
		list.add(keterangan3);
		list.add(keterangan4);
		list.add(keterangan5);
		list.add(keterangan6);
		list.add(keterangan7);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu.setAdapter(dataAdapter);
	}


	public void addItemsOnSpinnerMenu2() {
		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		List<String> lista = new ArrayList<String>();
		String keterangana1 = "GR10";
		String keterangana2 = "GR20";
		String keterangana3 = "GR50";
		String keterangana4 = "GR100";
		// With the leading "" still selected, the message starts with a bare dot.
		lista.add("");
		lista.add(keterangana1);
		lista.add(keterangana2);
		lista.add(keterangana3);
		lista.add(keterangana4);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lista);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu2.setAdapter(dataAdapter);
	}

	/**
	 * Inputs are read only inside the positive handler, after the user taps Iya, so declining
	 * sends nothing.
	 */
	private void kirim(){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String phoneNumber = "" + spinnermenu.getSelectedItem();
				// The dialog has already closed here, so after choosing a server the user must tap
				// submit again.
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// GR20 with phone 0812345 and PIN 1234 gives "GR20.0812345.1234"; empty fields
				// keep their dots, for example "GR20..1234".
				String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
				SmsManager smsManager = SmsManager.getDefault();
				// A single plain SMS with no callbacks, so the "Pesan dikirim" toast reports
				// hand-off rather than delivery.
				smsManager.sendTextMessage(phoneNumber, null, message, null, null);
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
				TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
				textView1.setText("Pesan dikirim");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		});
		alertDlg.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDlg.create().show();

	}

	/**
	 * Shows the stored WA1 server number as a reminder, then shares the request text; the
	 * recipient is never set on the intent.
	 */
	private void kirimWa(){
		boolean installed = appInstalledOrNot("com.whatsapp");
		if(installed)
		{

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String wa1 = sp.getString("WA1", "");
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
			textView1.setText("Masukkan Nomor Server Whatsapp : "+wa1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();

			String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			sendIntent.setPackage("com.whatsapp");
			// Launches straight into the one package, so no chooser appears.
			startActivity(sendIntent);
		}
		else
		{
			instalWa();
		}

	}


	private void kirimTele() {

		boolean installed = appInstalledOrNot("org.telegram.messenger");
		if(installed)
		{

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String stelegram1 = sp.getString("TELEGRAM1", "");

			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
			textView1.setText("Masukkan Nomor Server Telegram : "+stelegram1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();


			String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			// The chooser still shows a picker sheet, though setPackage narrows the candidates to
			// one target.
			startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));



		}
		else
		{
			instalTele();
		}

	}



	/**
	 * Returns true only when PackageManager finds the package; NameNotFoundException is the only
	 * signal of absence.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try{
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}   
		catch(NameNotFoundException e){
			app_installed = false;
		}
		return app_installed ;
	}

	/**
	 * The red toast variant marks the missing app before the market URI hands off to the store
	 * listing.
	 */
	private void instalWa(){
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
		TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));

	}

	private void instalTele(){
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
		TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));

	}

}
