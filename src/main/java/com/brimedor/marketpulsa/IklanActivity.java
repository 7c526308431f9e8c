/*
 * Screen that joins a code field and a content field as code.content and sends the result by SMS,
 * WhatsApp or Telegram. The SMS number comes from a spinner filled from the stored preferences
 * SMS1 to SMS7. The WhatsApp and Telegram paths instead show the stored WA1 or TELEGRAM1 number in
 * a toast and hand only the text to that app, leaving the user to pick the recipient. Each
 * messenger path first checks through PackageManager that the app is installed; if not, it shows a
 * red toast and opens the store listing. The three goClicked methods match the public void (View)
 * signature that android:onClick handlers require.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class IklanActivity extends Activity{

/**
 * Read by every send path. Set in onCreate, so no send may run before onCreate completes.
 */
private EditText editKode,editIsi;
/**
 * Assigned inside addItemsOnSpinnerMenu, not directly in onCreate.
 */
private Spinner spinnermenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_iklan);
		
		editKode = (EditText)findViewById(R.id.editKode);
		editIsi = (EditText)findViewById(R.id.editIsi);

		// Must come after setContentView, because it looks up the spinner view.
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();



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

	public void addItemsOnSpinnerMenu() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys come back as "", so unset slots also appear as blank rows. For example,
		// with only SMS1 stored the list is "", SMS1 value, then six more "" entries, eight in
		// all. Any blank row is rejected by the same length check as the default row.
		String sSMS1 = preferences.getString("SMS1", "");
		String sSMS2 = preferences.getString("SMS2", "");
		String sSMS3 = preferences.getString("SMS3", "");
		String sSMS4 = preferences.getString("SMS4", "");
		String sSMS5 = preferences.getString("SMS5", "");
		String sSMS6 = preferences.getString("SMS6", "");
		String sSMS7 = preferences.getString("SMS7", "");
		

		spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
		List<String> list = new ArrayList<String>();
		String keterangan1 = sSMS1;
		String keterangan2 = sSMS2;
		String keterangan3 = sSMS3;
		String keterangan4 = sSMS4;
		String keterangan5 = sSMS5;
		String keterangan6 = sSMS6;
		String keterangan7 = sSMS7;

		
		// This blank row is selected by default. If it is left selected, the SMS destination is
		// empty, and sending asks for a number instead.
		list.add("");
		list.add(keterangan1);
		list.add(keterangan2);
		list.add(keterangan3);
		list.add(keterangan4);
		list.add(keterangan5);
		list.add(keterangan6);
		list.add(keterangan7);


		// simple_spinner_item draws the closed spinner and the dropdown resource draws the open
		// list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu.setAdapter(dataAdapter);
	}
	
	public void addListenerOnSpinnerItemSelection() {
	}
	
	private void kirim() {
		// Asks first because sending uses a standard-rate SMS. The dialog is non-cancelable, so
		// only Iya or Tidak closes it.
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Prepending "" turns the selected Object into a String. A blank row gives length
				// 0 and stops here with a toast before anything is sent.
				String phoneNumber = "" + spinnermenu.getSelectedItem();
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// Code and content joined with a dot: code ABC and content 123 give ABC.123, and
				// two empty fields still give a lone dot.
				String message = "" + editKode.getText() + "." + editIsi.getText();
				SmsManager smsManager = SmsManager.getDefault();
				// Sending requires the SEND_SMS permission. The null sent and delivery intents
				// mean no status comes back, so the toast below only confirms the handoff to
				// SmsManager.
				smsManager.sendTextMessage(phoneNumber, null, message, null, null);
				Toast.makeText(IklanActivity.this, "Perminta diproses", Toast.LENGTH_SHORT).show();
			}
		});
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialog, int which) {
						// Do nothing
				}
		});
		alertDlg.create().show();
	}


	private void kirimWa() {
		// Checked first because an intent restricted by setPackage to an absent app has no
		// receiver, and startActivity would throw ActivityNotFoundException.
		boolean installed = appInstalledOrNot("com.whatsapp");

		if (installed) {

			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// WA1 is only displayed in the toast. It is not put into the intent, so the user must
			// choose that contact inside the messenger.
			String wa1 = preferences.getString("WA1", "");

			Context context = getApplicationContext();  
			LayoutInflater inflater = getLayoutInflater();

			// Custom toast view inflated with no parent. The layout must contain a TextView with
			// id textView1.
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);  
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);  
			textView1.setText("Masukkan Nomor Server Whatsapp : " + wa1);
			Toast customtoast = new Toast(context);  
			customtoast.setView(customToastroot);  
			customtoast.setGravity(Gravity.CENTER, 0, 0);  
			customtoast.setDuration(Toast.LENGTH_LONG);  
			customtoast.show();

			String message = "" + editKode.getText() + "." + editIsi.getText();
	
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			// setPackage limits delivery to that one app, so no chooser appears and the app's own
			// share flow takes over.
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);
	
		} else {
			instalWa();
		}
	}

	private void kirimTele() {
		boolean installed = appInstalledOrNot("org.telegram.messenger");

		if (installed) {

			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Same flow as kirimWa with the TELEGRAM1 preference, except the intent is wrapped in
			// a chooser below.
			String stelegram1 = preferences.getString("TELEGRAM1", "");

			Context context = getApplicationContext();  
			LayoutInflater inflater = getLayoutInflater();

			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);  
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);  
			textView1.setText("Masukkan Nomor Server Telegram : " + stelegram1);
			Toast customtoast = new Toast(context);  
			customtoast.setView(customToastroot);  
			customtoast.setGravity(Gravity.CENTER, 0, 0);  
			customtoast.setDuration(Toast.LENGTH_LONG);  
			customtoast.show();

			String message = "" + editKode.getText() + "." + editIsi.getText();
	
			Intent myIntent = new Intent(Intent.ACTION_SEND); 
			myIntent.setType("text/plain"); 
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(Intent.EXTRA_TEXT, message); 
			// Wrapped in createChooser even though setPackage already limits the targets to one
			// package.
			startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
	

		} else {
			instalTele();
		}
	}

	/**
	 * Treats the argument as a package name. getPackageInfo throws NameNotFoundException for a
	 * package that is not installed, which maps to false. The returned info itself is discarded.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
	return app_installed;
	}
	

	/**
	 * Shows the red variant of the custom toast, then opens the store listing. The market: scheme
	 * needs an installed store app to handle it, otherwise startActivity throws
	 * ActivityNotFoundException.
	 */
	private void instalWa() {
                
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
        
        

    startActivity(new Intent(Intent.ACTION_VIEW, 
            Uri.parse("market://details?id="+"com.whatsapp")));
	}
    	

	/**
	 * Same steps as instalWa with the Telegram package in the store URI.
	 */
	private void instalTele() {
                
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

	    startActivity(new Intent(Intent.ACTION_VIEW, 
	            Uri.parse("market://details?id="+"org.telegram.messenger")));
		}
	
}
