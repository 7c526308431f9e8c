/*
 * Works like the gemscool screen: it picks a server number and a product code and sends
 * "code.phone.pin" by SMS after a confirmation, or hands it to a messaging app. It can also fill
 * the phone field from the device contacts. btnKontak starts a contact pick with request code
 * PICK_CONTACT, and onActivityResult looks up the chosen contact's first phone number, normalises
 * it and writes it into editPhone. The submit handlers then read editPhone like typed text, so a
 * picked number and a typed number are sent the same way.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TIndosatActivity extends Activity {
	/**
	 * Request code for the contact pick; onActivityResult acts only when this value comes back.
	 */
	public static final int PICK_CONTACT = 1;
	/**
	 * Unlike the other widgets, this button gets its click listener in code rather than through a
	 * goClicked* method.
	 */
	Button btnKontak;
	private EditText editPhone, editPin;
	private Spinner spinnermenu, spinnermenu2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tindosat);
		
		// The spinners are filled before the text fields are bound; the two steps do not depend on
		// each other.
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
		  
		
		editPhone = (EditText) findViewById(R.id.editPhone);  
		editPin = (EditText) findViewById(R.id.editPin);
		
		btnKontak = (Button) findViewById(R.id.btnKontak);
		
		btnKontak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_PICK on Contacts.CONTENT_URI returns the chosen contact's URI in the
				// result data.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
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
	  
	  /**
	   * Opens HargaActivity with an explicit intent and no extras.
	   */
	  public void goClickedHarga(View view) {
		    Intent daftar = new Intent(this, HargaActivity.class);
			startActivity(daftar);    
		    }

	  /**
	   * Same as in the gemscool screen: a blank entry, then the SMS1 to SMS7 preference values
	   * with "" for missing keys, which gives eight items.
	   */
	  public void addItemsOnSpinnerMenu() {
		  
	    	//ambil nomor sms smsc
				SharedPreferences sp = PreferenceManager
		          .getDefaultSharedPreferences(this);   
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
		
		// kirim refuses an empty selection, so this blank first entry, and any unset SMSn key,
		// cannot be used as a recipient.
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
	   * Three groups of codes (IN, ID, IS) after a blank first entry, split by blank entries at
	   * positions 7 and 13, which gives 17 items in all.
	   */
	  public void addItemsOnSpinnerMenu2() {
	       	
			spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
			List<String> lista = new ArrayList<String>();
			
			String keterangana1 = "IN5";
			String keterangana2 = "IN10";
			String keterangana3 = "IN20";
			String keterangana4 = "IN25";
			String keterangana5 = "IN50";
			String keterangana6 = "IN100";
			// The blank separators can be selected. kirim does not check them, so the message
			// would start with a dot, for example ".08123.1234".
			String keterangana7 = "";
			String keterangana8 = "ID1";
			String keterangana9 = "ID2";
			String keterangana10 = "ID5";
			String keterangana11 = "ID11";
			String keterangana12 = "ID13";
			String keterangana13 = "";
			String keterangana14 = "IS5";
			String keterangana15 = "IS10";
			String keterangana16 = "IS25";
			
			lista.add("");
			lista.add(keterangana1);
			lista.add(keterangana2);
			lista.add(keterangana3);
			lista.add(keterangana4);
			lista.add(keterangana5);
			lista.add(keterangana6);
			lista.add(keterangana7);
			lista.add(keterangana8);
			lista.add(keterangana9);
			lista.add(keterangana10);
			lista.add(keterangana11);
			lista.add(keterangana12);
			lista.add(keterangana13);
			lista.add(keterangana14);
			lista.add(keterangana15);
			lista.add(keterangana16);
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lista);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnermenu2.setAdapter(dataAdapter);

		
	}

	/**
	 * Waits for the "Iya" button in a non-cancelable dialog. The empty-selection check runs inside
	 * the click handler, so it uses the selection at confirmation time.
	 */
	private void kirim() {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						        String phoneNumber = "" + spinnermenu.getSelectedItem();
						        if (phoneNumber.length() == 0) {
						            Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
						            return;
						        }
								String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
						 
						        SmsManager smsManager = SmsManager.getDefault();
						        // No sent or delivery PendingIntents are given, so the following
						        // "Pesan dikirim" toast does not confirm delivery.
						        smsManager.sendTextMessage(phoneNumber, null, message, null, null);
						        
						        
 
						        Context context = getApplicationContext(); 
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Pesan dikirim");
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();

						      
						    

					}
				});
		// Empty listener; choosing "Tidak" only dismisses the dialog.
		alertDlg.setNegativeButton("Tidak",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						

					}
				});
		alertDlg.create().show();

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				// managedQuery ties the contact cursor to this activity's lifecycle, which is why
				// it is not closed here, unlike the phones cursor below.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is stored as "1" or "0"; a contact without a number leaves
					// the field untouched.
					if (hasPhone.equalsIgnoreCase("1")) {
						// The contact _ID is joined directly into the selection, which matches
						// phone rows whose CONTACT_ID equals it.
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
						// Only the first phone row is read, so for a contact with several numbers
						// the first one the query returns is used.
						phones.moveToFirst();
						String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// The replacements run in order: "+62 812-3456" becomes "+62812-3456",
						// then "+628123456", then "08123456". Removing spaces and dashes first
						// lets the "+62" prefix match as one piece.
						cNumber = cNumber.replace(" ", "");

						cNumber = cNumber.replace("-", "");
						cNumber = cNumber.replace("+62", "0");
						
						// The normalised number is shown briefly so the user sees what will be put
						// into editPhone.
						Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();
						String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						
						// Overwrites whatever was typed; the next send uses this value.
						editPhone.setText(cNumber);
					}
				}
			}
			break;
		}
	}
	
	  /**
	   * Shows the WA1 preference value in a toast, then sends the dot-joined text as EXTRA_TEXT
	   * directly to com.whatsapp; no recipient is set, so it is chosen inside that app.
	   */
	  private void kirimWa() {
		    boolean installed = appInstalledOrNot("com.whatsapp");
		    if (installed) {
		    	
		    	//waserver
				SharedPreferences sp = PreferenceManager
		                .getDefaultSharedPreferences(this);   
				String wa1 = sp.getString("WA1", "");
						        
						        Context context = getApplicationContext();
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Masukkan Nomor Server Whatsapp : " + wa1);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();
								
								
								
								String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.putExtra(Intent.EXTRA_TEXT, message);
								sendIntent.setType("text/plain");
								sendIntent.setPackage("com.whatsapp");
								startActivity(sendIntent);
						    

		    } else {

		    	instalWa();

		    }
		}
	  
	  /**
	   * Same as kirimWa but reads TELEGRAM1 and starts a chooser limited by setPackage to
	   * org.telegram.messenger.
	   */
	  private void kirimTele() {
		    boolean installed = appInstalledOrNot("org.telegram.messenger");
		    if (installed) {
		    	
		    	//telegram server
				SharedPreferences sp = PreferenceManager
		                .getDefaultSharedPreferences(this);   
				String stelegram1 = sp.getString("TELEGRAM1", "");
						        
						        Context context = getApplicationContext();
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Masukkan Nomor Server Telegram : " + stelegram1);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();
								
								
								String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
								
								Intent myIntent = new Intent(Intent.ACTION_SEND);
								myIntent.setType("text/plain");
								myIntent.setPackage("org.telegram.messenger");
								myIntent.putExtra(Intent.EXTRA_TEXT, message);
								startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
								
						    

		    } else {

		    	instalTele();

		    }
		}
	  
	  /**
	   * Returns true only when getPackageInfo finds the given package name; NameNotFoundException
	   * maps to false.
	   */
	  private boolean appInstalledOrNot(String uri) {
		    PackageManager packageManager = getPackageManager();
		    boolean app_installed = false;
		    try {
		    	packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		        app_installed = true;
		    }
		    catch (PackageManager.NameNotFoundException e) {
		        app_installed = false;
		    }
		    return app_installed;
		}

		private void instalWa() {
			Context context = getApplicationContext();
	   	 	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
	  	 	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
	  	 	 textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
	   	     Toast customtoast = new Toast(context);
	   	     customtoast.setView(customToastroot);
	   	     customtoast.setGravity(Gravity.CENTER, 0, 0);
	   	     customtoast.setDuration(Toast.LENGTH_LONG);
	   	     customtoast.show();
			 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
			 
			}
		
		/**
		 * Same as instalWa for org.telegram.messenger.
		 */
		private void instalTele() {
			Context context = getApplicationContext();
	   	 	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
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
