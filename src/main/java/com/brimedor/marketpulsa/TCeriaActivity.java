/*
 * Collects a destination phone number and a PIN and sends them, together with a value picked from
 * a fixed CR list, as one dot-joined text. The text goes either as an SMS to a server number
 * chosen from preferences, or through one of two messaging apps via ACTION_SEND. A contact picker
 * can fill the phone field. It starts the system contact list with PICK_CONTACT and, in
 * onActivityResult, looks up the contact's first phone number, strips spaces and dashes and
 * rewrites a +62 prefix to 0. The server spinner and the app paths read the default
 * SharedPreferences keys SMS1 to SMS7, WA1 and TELEGRAM1.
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
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TCeriaActivity extends Activity {
	/**
	 * spinnermenu holds server numbers, spinnermenu2 the fixed CR list whose selection becomes the
	 * first part of every message.
	 */
	private Spinner spinnermenu, spinnermenu2;
	private EditText editPhone, editPin;
	Button btnKontak;
	 /**
	  * Request code passed to startActivityForResult and matched in onActivityResult to recognise
	  * the contact picker's reply.
	  */
	 public static final int PICK_CONTACT = 1;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tceria);
		// Both spinners are filled right after setContentView, because their findViewById lookups
		// need the layout in place.
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPin = (EditText) findViewById(R.id.editPin);
		btnKontak = (Button) findViewById(R.id.btnKontak);
		// Opens the system contact list; the chosen contact comes back through onActivityResult
		// with PICK_CONTACT.
		btnKontak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
				}
		});
		 
	}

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
		Intent daftar = new Intent(this, HargaActivity.class);
		startActivity(daftar);
	}
	/**
	 * Fills the server spinner with a blank entry plus SMS1 to SMS7, eight items in all; missing
	 * keys show as empty rows.
	 */
	public void addItemsOnSpinnerMenu() {

		//Get the instance of SharedPreferences class 
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		//use getString method to fetch data	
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
		// The leading blank keeps a server from being chosen by default; kirim checks for it.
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
	 * Fills the second spinner with a blank entry followed by six fixed CR strings; nothing here
	 * reads preferences.
	 */
	public void addItemsOnSpinnerMenu2() {

		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		List<String> lista = new ArrayList<String>();
		String keterangana1 = "CR5";
		String keterangana2 = "CR10";
		String keterangana3 = "CR20";
		String keterangana4 = "CR25";
		String keterangana5 = "CR50";
		String keterangana6 = "CR100";
		// If this blank entry stays selected, messages start with a dot, for example ".0812.1234".
		lista.add("");
		lista.add(keterangana1);
		lista.add(keterangana2);
		lista.add(keterangana3);
		lista.add(keterangana4);
		lista.add(keterangana5);
		lista.add(keterangana6);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lista);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu2.setAdapter(dataAdapter);

	}
/**
 * Asks for confirmation in a non-cancelable dialog and sends the SMS only when "Iya" is pressed.
 */
private void kirim() {

   final AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
   alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
   alertDlg.setCancelable(false);
   alertDlg.setPositiveButton("Iya",
     new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
       
     
     // The blank spinner entry and any empty stored slot both give a zero-length string here.
     String phoneNumber = spinnermenu.getSelectedItem()+ "";
     if (phoneNumber.length() == 0) {
         Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
         return;
     }
    
		// Example: CR10, phone 0812 and PIN 1234 give "CR10.0812.1234".
		String message = (spinnermenu2.getSelectedItem()+"."+editPhone.getText()+"."+editPin.getText());
     SmsManager smsManager = SmsManager.getDefault();
     // With null PendingIntents there is no sent or delivery callback; the toast below only
     // confirms the hand-off to SmsManager.
     smsManager.sendTextMessage(phoneNumber, null, message, null, null);
		// Get application context
		Context context = getApplicationContext();
		// Inflate custom toast layout
		LayoutInflater inflater = getLayoutInflater();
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
 * Handles only PICK_CONTACT; other request codes fall through the switch and leave the view
 * unchanged.
 */
@Override
public void onActivityResult(int reqCode, int resultCode, Intent data) {
	super.onActivityResult(reqCode, resultCode, data);
	 
	switch (reqCode) {
	case (PICK_CONTACT):
	// A cancelled pick returns a result other than RESULT_OK and is ignored.
	if (resultCode == Activity.RESULT_OK) {
		Uri contactData = data.getData();
		// managedQuery returns a cursor whose lifecycle the Activity manages, so it is not closed
		// here, unlike the phones cursor below.
		Cursor c = managedQuery(contactData, null, null, null, null);
		if (c.moveToFirst()) {
		String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		// HAS_PHONE_NUMBER is read as the string "1"; contacts without a number leave editPhone
		// untouched.
		if (hasPhone.equalsIgnoreCase("1")) {
		// Selects phone rows for the contact by concatenating its _ID into the selection; only the
		// first row is used.
		Cursor phones = getContentResolver().query(
		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = " + id,null, null);
		phones.moveToFirst();
		// Normalize the number to local format
		String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		phones.close();
		// The replacements run in order; for example "+62 812-3456" becomes "+62812-3456", then
		// "+628123456", then "08123456".
		cNumber=cNumber.replace(" ", "");
		cNumber=cNumber.replace("-", "");
		cNumber=cNumber.replace("+62", "0");
		// The cleaned number is shown in a short toast before it is written into editPhone.
		Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();   
		c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
		editPhone.setText(cNumber);
		}
	}
	}
	break;
	}
	}
/**
 * Sends through the messaging app with no confirmation dialog; falls back to instalWa when the
 * package is absent.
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
			// The intent carries no recipient, so the WA1 server number is shown for the user to
			// pick the chat manually.
			textView2.setText("Masukkan Nomor Server Whatsapp : "+wa1);
			//create custom toast
			Toast customtoast2 = new Toast(context2);
			customtoast2.setView(customToastroot2);
			customtoast2.setGravity(Gravity.CENTER, 0, 0);
			customtoast2.setDuration(Toast.LENGTH_LONG);
			customtoast2.show();
			
	String message =(spinnermenu2.getSelectedItem()+"."+editPhone.getText()+"."+editPin.getText());
	 Intent sendIntent =new Intent();
	 sendIntent.setAction(Intent.ACTION_SEND);
	 sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	 sendIntent.setType("text/plain");
	 sendIntent.setPackage("com.whatsapp");
	 // setPackage sends the intent directly to that app without a chooser.
	 startActivity(sendIntent);
	 } else {
		instalWa();
	   }
	}
/**
 * Mirrors kirimWa for the Telegram package, showing the TELEGRAM1 number before sending.
 */
private void kirimTele() {

	 boolean installed=appInstalledOrNot("org.telegram.messenger"); 
	 if(installed){
	  
	  SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);	
		String stelegram1 = sharedPrefs.getString("TELEGRAM1", "");
		//toast 
			Context context2 = getApplicationContext();
			LayoutInflater inflater2 = getLayoutInflater();
			View customToastroot2 =  inflater2.inflate(
					R.layout.mycustom_toast, null);
			TextView textView2 = (TextView) customToastroot2
					.findViewById(R.id.textView1);
			textView2.setText("Masukkan Nomor Server Telegram : "+stelegram1);
			Toast customtoast2 = new Toast(context2);
			customtoast2.setView(customToastroot2);
			customtoast2.setGravity(Gravity.CENTER, 0, 0);
			customtoast2.setDuration(Toast.LENGTH_LONG);
			customtoast2.show();
	
	
	String message = (spinnermenu2.getSelectedItem()+"."+editPhone.getText()+"."+editPin.getText());
	 Intent myIntent = new Intent(Intent.ACTION_SEND);
	 myIntent.setType("text/plain");
	 myIntent.setPackage("org.telegram.messenger");
	 myIntent.putExtra(Intent.EXTRA_TEXT, message);
	 // The chooser wraps an intent already limited by setPackage, so at most that one app is
	 // offered.
	 startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
	 } else {
		instalTele();
	   }
	}
/**
 * Detects installation by whether getPackageInfo throws NameNotFoundException; the uri argument is
 * a package name.
 */
private boolean appInstalledOrNot(String uri) {
 PackageManager pm = getPackageManager();
 boolean app_installed = false;
 try {
  pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
  app_installed = true;
 }
 catch(NameNotFoundException e) {
  app_installed = false;
 }
 return app_installed ;
}
/**
 * Shows the red toast layout and then opens the store listing for the package kirimWa checks.
 */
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
/**
 * Same as instalWa, but the store listing opened is for the package kirimTele checks.
 */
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
