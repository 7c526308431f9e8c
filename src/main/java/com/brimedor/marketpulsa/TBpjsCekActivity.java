/*
 * Collects a code, a customer ID and a PIN and sends them as one dot-joined text, either as an SMS
 * or through one of two messaging apps. The SMS path asks for confirmation first, then sends to
 * the server number picked in a spinner whose entries are read from default SharedPreferences. The
 * two app paths check that the target package is installed. If it is, they show the server number
 * from preferences in a toast and hand the text over with ACTION_SEND. If it is not, they show a
 * red toast and open the store page for that package.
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

public class TBpjsCekActivity extends Activity {
	/**
	 * The fields are read only when a send runs, so whatever is typed at the moment of confirming
	 * is what gets sent.
	 */
	private EditText editKode, editIdPelanggan, editPin;
	private Spinner spinnermenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.activity_tbpjs_cek);

		editKode = (EditText) findViewById(R.id.editKode);
		editIdPelanggan = (EditText) findViewById(R.id.editIdPelanggan);
		editPin = (EditText) findViewById(R.id.editPin);
		addItemsOnSpinnerMenu();
	}

	/**
	 * The public void name(View) shape of these handlers matches what Android needs for click
	 * handlers declared in a layout; each one only delegates.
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
	public void goClickedHarga(View view) {
		Intent daftar = new Intent(this, HargaPpobActivity.class);
		startActivity(daftar);
	}
	/**
	 * Fills the server spinner with a blank first entry followed by the values stored under SMS1
	 * to SMS7, so it always has eight items.
	 */
	public void addItemsOnSpinnerMenu() {

		//Get the instance of SharedPreferences class 
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		//use getString method to fetch data	
				String sSMS1 = sp.getString("SMS1", "");
				// A missing key yields an empty string, so unset slots show as blank rows that
				// kirim rejects like the leading blank.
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
		// Index 0 is blank so the spinner starts with no server chosen; kirim refuses to send
		// while it is selected.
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
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu.setAdapter(dataAdapter);

	}
/**
 * Shows a non-cancelable yes/no dialog; the SMS is built and sent only inside the positive
 * button's listener, so nothing happens on "Tidak".
 */
private void kirim() {

   final AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
   alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
   alertDlg.setCancelable(false);
   alertDlg.setPositiveButton("Iya",
     new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
       
     
     // Appending "" turns the selected item into a String; the blank entry gives length 0.
     String phoneNumber = spinnermenu.getSelectedItem()+ "";
     // An empty server number stops here with a plain toast, before any message is built or sent.
     if (phoneNumber.length() == 0) {
         Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
         return;
     }
    
		// Joins the three fields with dots; for example code ABC, ID 123 and PIN 9999 give
		// "ABC.123.9999".
		String message = (editKode.getText()+"."+editIdPelanggan.getText()+"."+editPin.getText());
     SmsManager smsManager = SmsManager.getDefault();
     // No sent or delivery PendingIntents are passed, so the toast below only means the text was
     // handed to SmsManager, not that it arrived.
     smsManager.sendTextMessage(phoneNumber, null, message, null, null);
		// Get application context
		Context context = getApplicationContext();
		// Inflate custom toast layout
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent because a Toast view has no container to attach to.
		View customToastroot =  inflater.inflate(
				R.layout.mycustom_toast, null);
		// Set text for TextView
		TextView textView1 = (TextView) customToastroot
				.findViewById(R.id.textView1);
		textView1.setText("Pesan dikirim");
		//create custom toast
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();

       } 
   }); 
   alertDlg.setNegativeButton("Tidak",new DialogInterface.OnClickListener(){
       public void onClick(DialogInterface dialog, int which){}
   });
   alertDlg.create().show();
}
/**
 * Uses the messaging app instead of SMS; there is no confirmation dialog and no server-number
 * spinner on this path.
 */
private void kirimWa() {

	 
	 boolean installed=appInstalledOrNot("com.whatsapp"); 
	 if(installed){
	//Get the instance of SharedPreferences class 
		SharedPreferences WA = PreferenceManager.getDefaultSharedPreferences(this);
	//use getString method to fetch data	
		String wa1 = WA.getString("WA1", "");
		//toast wa
		// Get application context
			Context context2 = getApplicationContext();
			// Inflate custom toast layout
			LayoutInflater inflater2 = getLayoutInflater();
			View customToastroot2 =  inflater2.inflate(
					R.layout.mycustom_toast, null);
			// Set text for TextView
			TextView textView2 = (TextView) customToastroot2
					.findViewById(R.id.textView1);
			// ACTION_SEND carries only text and no recipient, so the server number stored under
			// WA1 is shown for the user to pick the chat by hand.
			textView2.setText("Masukkan Nomor Server Whatsapp : "+wa1);
			//create custom toast
			Toast customtoast2 = new Toast(context2);
			customtoast2.setView(customToastroot2);
			customtoast2.setGravity(Gravity.CENTER, 0, 0);
			customtoast2.setDuration(Toast.LENGTH_LONG);
			customtoast2.show();
	
	String message =(editKode.getText()+"."+editIdPelanggan.getText()+"."+editPin.getText());
	 Intent sendIntent =new Intent();
	 sendIntent.setAction(Intent.ACTION_SEND);
	 sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	 sendIntent.setType("text/plain");
	 // Setting the package routes the intent straight to that app, with no app chooser.
	 sendIntent.setPackage("com.whatsapp");
	 startActivity(sendIntent);
	 } else {
		instalWa();
	   }
	}
/**
 * Same flow as kirimWa but for the Telegram package, reading its server number from TELEGRAM1.
 */
private void kirimTele() {

	 
	 boolean installed=appInstalledOrNot("org.telegram.messenger"); 
	 if(installed){
	  
	  //Get the instance of SharedPreferences class 
		SharedPreferences Telegram = PreferenceManager.getDefaultSharedPreferences(this);
	//use getString method to fetch data	
		String stelegram1 = Telegram.getString("TELEGRAM1", "");
		//toast telegram
		// Get application context
			Context context2 = getApplicationContext();
			// Inflate custom toast layout
			LayoutInflater inflater2 = getLayoutInflater();
			View customToastroot2 =  inflater2.inflate(
					R.layout.mycustom_toast, null);
			// Set text for TextView
			TextView textView2 = (TextView) customToastroot2
					.findViewById(R.id.textView1);
			textView2.setText("Masukkan Nomor Server Telegram : "+stelegram1);
			//create custom toast
			Toast customtoast2 = new Toast(context2);
			customtoast2.setView(customToastroot2);
			customtoast2.setGravity(Gravity.CENTER, 0, 0);
			customtoast2.setDuration(Toast.LENGTH_LONG);
			customtoast2.show();
				
	String message = (editKode.getText()+"."+editIdPelanggan.getText()+"."+editPin.getText());
	 Intent myIntent = new Intent(Intent.ACTION_SEND);
	 myIntent.setType("text/plain");
	 myIntent.setPackage("org.telegram.messenger");
	 myIntent.putExtra(Intent.EXTRA_TEXT, message);
	 // Unlike kirimWa, this wraps the intent in a chooser titled "Kirim via Telegram", even though
	 // setPackage limits it to one target.
	 startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
	 } else {
		instalTele();
	   }
	}
/**
 * Returns true when PackageManager knows the given package name; the uri parameter is a package
 * name, not a URI.
 */
private boolean appInstalledOrNot(String uri) {
 PackageManager pm = getPackageManager();
 boolean app_installed = false;
 try {
  // getPackageInfo throws NameNotFoundException for a package that is not installed, and that
  // exception is the only signal used here.
  pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
  app_installed = true;
 }
 catch(NameNotFoundException e) {
  app_installed = false;
 }
 return app_installed ;
}
private void instalWa() {
	  // Get application context
		Context context1 = getApplicationContext();
		// Inflate custom toast layout
		LayoutInflater inflater1 = getLayoutInflater();
		View customToastroot1 =  inflater1.inflate(
				R.layout.mycustom_toast_red, null);
		// Set text for TextView
		TextView textView1 = (TextView) customToastroot1
				.findViewById(R.id.textView1);
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		//create custom toast
		Toast customtoast1 = new Toast(context1);
		customtoast1.setView(customToastroot1);
		customtoast1.setGravity(Gravity.CENTER, 0, 0);
		customtoast1.setDuration(Toast.LENGTH_LONG);
		customtoast1.show();
		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
}
private void instalTele() {
	  // Get application context
		Context context1 = getApplicationContext();
		// Inflate custom toast layout
		LayoutInflater inflater1 = getLayoutInflater();
		View customToastroot1 =  inflater1.inflate(
				R.layout.mycustom_toast_red, null);
		// Set text for TextView
		TextView textView1 = (TextView) customToastroot1
				.findViewById(R.id.textView1);
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		//create custom toast
		Toast customtoast1 = new Toast(context1);
		customtoast1.setView(customToastroot1);
		customtoast1.setGravity(Gravity.CENTER, 0, 0);
		customtoast1.setDuration(Toast.LENGTH_LONG);
		customtoast1.show();
		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));
}
	
}
