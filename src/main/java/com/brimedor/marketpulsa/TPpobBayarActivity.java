/*
 * Lets the user pay a bill by building a dot-separated command from a product code, customer id,
 * phone number and PIN. The command goes either as an SMS to a server number read from shared
 * preferences, or as plain text shared to the com.whatsapp or org.telegram.messenger app. onCreate
 * fills two spinners, each headed by an empty entry, and wires a contact picker whose result is
 * cleaned up and written into the phone field. The submit handlers hand off to kirim, kirimWa and
 * kirimTele, which read the widgets only at send time. The two messaging paths first check that
 * the app is installed and otherwise open its store page.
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

/**
 * Keeps its form widgets in fields so the dialog and intent callbacks can read the current input
 * when the user acts, not the values present at creation.
 */
public class TPpobBayarActivity extends Activity {
	
/**
 * spinnermenu holds SMS server numbers and spinnermenu2 holds product codes; both are assigned
 * inside the addItems methods rather than directly in onCreate.
 */
private Spinner spinnermenu, spinnermenu2;
private EditText editIdPelanggan, editPin, editPhone;
Button btnKontak;
/**
 * Request code passed to startActivityForResult by the contact button and matched again in
 * onActivityResult; any other code falls to the default branch.
 */
public static final int PICK_CONTACT= 1;//variabel yang menjadi global
	
/**
 * Every findViewById here runs after setContentView, which it depends on; the spinner builders
 * look up their own views.
 */
@Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_tppob_bayar);
	 addItemsOnSpinnerMenu();
     addItemsOnSpinnerMenu2();
	 editIdPelanggan = (EditText) findViewById(R.id.editIdPelanggan);
     editPin = (EditText) findViewById(R.id.editPin);
     editPhone = (EditText) findViewById(R.id.editPhone);
	 btnKontak = (Button) findViewById(R.id.btnKontak);
     // Opens the system contact list; the chosen contact arrives later through onActivityResult,
     // not as a return value here.
     btnKontak.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		/*Deklarasi intent*/
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT); 

		}
	});
 }
 
    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires; it
     * only opens the confirmation dialog, nothing is sent yet.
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
	
	/**
	 * Opens the price list screen without passing any input from this form.
	 */
	public void goClickedHarga(View view) {
        Intent daftar = new Intent(this, HargaPpobActivity.class);
		startActivity(daftar);
	}
	
	/**
	 * Reads seven stored server numbers under keys SMS1 to SMS7, defaulting to an empty string, so
	 * a key that was never saved becomes a blank spinner entry.
	 */
	public void addItemsOnSpinnerMenu() {
	    SharedPreferences  sp = PreferenceManager.getDefaultSharedPreferences(this);
	    String sSMS1 = sp.getString("SMS1", "");
        String sSMS2 = sp.getString("SMS2", "");
		String sSMS3 = sp.getString("SMS3", "");
		String sSMS4 = sp.getString("SMS4", "");
		String sSMS5 = sp.getString("SMS5", "");
		String sSMS6 = sp.getString("SMS6", "");
		String sSMS7 = sp.getString("SMS7", "");
	
		spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
	
		// Spinner nomor server SMS
		List<String> list = new ArrayList<String>();
		String keterangan1 = sSMS1;
		String keterangan2 = sSMS2;
		String keterangan3 = sSMS3;
		String keterangan4 = sSMS4;
		String keterangan5 = sSMS5;
		String keterangan6 = sSMS6;
		String keterangan7 = sSMS7;
		// Add item on the list
		   list.add("");
           // Index 0 is always an empty string, so the initial selection is unusable and kirim
           // rejects it; stored numbers follow at indexes 1 to 7 in key order.
           list.add(keterangan1);
           list.add(keterangan2);
           list.add(keterangan3);
           list.add(keterangan4);
           list.add(keterangan5);
           list.add(keterangan6);
           list.add(keterangan7);
		   
           ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
           // The closed spinner and its open drop-down use separate platform layouts.
           dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           spinnermenu.setAdapter(dataAdapter);
	}
	

	public void addItemsOnSpinnerMenu2() {
	
		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
	
		// Spinner kode produk pembayaran
		List<String> lista = new ArrayList<String>();
		String keterangana1 = "BYRPLN";
		String keterangana2 = "BYRTELKOM";
		String keterangana3 = "BYRBPJSKES";
		String keterangana4 = "BYRINDOVI";
		String keterangana5 = "BYRHALO";
		String keterangana6 = "BYRADIRA";
		String keterangana7 = "BYRBAF";
		String keterangana8 = "BYRWOM";
		String keterangana9 = "BYRMAF";
		String keterangana10 = "BYRMCF";
		String keterangana11 = "BYRFIF";
		// Add item on the list
		   lista.add("");
           // Eleven fixed codes follow the empty entry at index 0; the chosen text becomes the
           // first dot-separated part of every outgoing message.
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
		   
           ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lista);
           dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           spinnermenu2.setAdapter(dataAdapter);
	}
	
	/**
	 * Sending is deferred to the dialog's positive button, so the fields are read only after the
	 * user confirms.
	 */
	private void kirim() {
		
	    AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
	    alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
	 
	    // Kondisi apabila memilih tombol YA
	    alertDlg.setCancelable(false);
        // Because cancelable is false, back or an outside tap cannot close the dialog; one of the
        // two buttons must be pressed.
        alertDlg.setPositiveButton("Iya",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Concatenation with an empty string turns the selected item into text; both the
                // blank index 0 entry and an unset preference give length 0 and stop here with a
                // toast.
                String phoneNumber = "" + spinnermenu.getSelectedItem();
                if (phoneNumber.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
                    return;
                }
				// Joins the fields as typed, e.g. code BYRPLN, id 123, phone 0555 and PIN 9 give
				// BYRPLN.123.0555.9; an empty field leaves two dots side by side.
				String message = spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPhone.getText() + "." + editPin.getText();
                SmsManager smsManager = SmsManager.getDefault();
                // Sends one text with no sent or delivery intents, so the toast below follows the
                // call itself, not a delivery report.
                smsManager.sendTextMessage(phoneNumber, null, message, null, null);
				
				// get toast layout by id
                Context context = getApplicationContext();
                // Inflates the custom toast layout and writes into its textView1, producing a
                // centred long toast instead of the standard one.
                View customToastroot = getLayoutInflater().inflate(
                        R.layout.mycustom_toast, null);
                TextView textView1 = (TextView) customToastroot
                        .findViewById(R.id.textView1);
                textView1.setText("Pesan dikirim");
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();	
				
            }
        });
		
	    // Kondisi apabila memilih tombol TIDAK
	    alertDlg.setNegativeButton("Tidak",
                new DialogInterface.OnClickListener() {
            // Left empty because a button click already dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {
	            // Tombol aksi apabila anda memilih tidak
            }
        });   
        alertDlg.create().show();
	}
	
	@Override
	/*Method untuk menerima hasil data*/
	public void onActivityResult(int reqCode, int resultCode, Intent data) 
    {
	    // Only the PICK_CONTACT request is handled, and only when the picker reports RESULT_OK.
	    super.onActivityResult(reqCode, resultCode, data);
	    
		switch (reqCode) 
	       {
	        
	    case (PICK_CONTACT):
	    if (resultCode == Activity.RESULT_OK) 
	       {
				
	    Uri contactData = data.getData();
	    // managedQuery hands the cursor to the activity's lifecycle, which is why c is not closed
	    // here while phones below is.
	    Cursor c =  managedQuery(contactData, null, null, null, null);
	    if (c.moveToFirst()) {
        // The contact _ID links this row to the phone table; HAS_PHONE_NUMBER is read as a string
        // and compared with "1".
        String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		
    String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
    if (hasPhone.equalsIgnoreCase("1")) {
        // Selects phone rows whose CONTACT_ID equals the picked id; only the first row is read, so
        // a contact with several numbers yields whichever the provider returns first.
        Cursor phones = getContentResolver().query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        + " = " + id, null, null);
    phones.moveToFirst();
    String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
    phones.close();
	
	/*Menghilangkan Tanda spasi*/
    String s1ntap= cNumber.replace(" ", "");
	String s2ntap= s1ntap.replace("-", "");
	String cNumber2= s2ntap.replace("+62", "0");
	/*Menampilkan Nomor hp*/
	Toast.makeText(getApplicationContext(), cNumber2, Toast.LENGTH_SHORT).show();
	
	/*Cursor untuk membaca nama*/
    String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
	
	/*Menampilkan nomor tersebut pada editPhone*/
    editPhone.setText(cNumber2);
	
				}
			}
		}
	    // Reached for PICK_CONTACT whatever the result code, so a cancelled pick leaves editPhone
	    // unchanged.
	    break;
	    default:
	    break;
	       }
	}
	
	/**
	 * Unlike kirim, this path has no confirmation dialog and does not use the server spinner; the
	 * text is handed to com.whatsapp and the recipient is chosen there.
	 */
	private void kirimWa() {  
  
        boolean installed =appInstalledOrNot("com.whatsapp");  

        if(installed){  
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // WA1 is only shown in the toast so the user knows which number to send to; it is not
            // put into the intent.
            String wa1 = sp.getString("WA1", "");
			
			// get toast layout by id
                Context context2 = getApplicationContext();
                View customToastroot2 = getLayoutInflater().inflate(
                        R.layout.mycustom_toast, null);
                TextView textView2 = (TextView) customToastroot2
                        .findViewById(R.id.textView1);
                textView2.setText("Masukkan Nomor Server Whatsapp : " + wa1);
                Toast customtoast2 = new Toast(context2);
                customtoast2.setView(customToastroot2);
                customtoast2.setGravity(Gravity.CENTER, 0, 0);
                customtoast2.setDuration(Toast.LENGTH_LONG);
                customtoast2.show();	
			
			// Same code.id.phone.pin format as the SMS path, read at call time.
			String message =  spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPhone.getText() + "." + editPin.getText();
  
        Intent sendIntent = new Intent();  
        sendIntent.setAction(Intent.ACTION_SEND);  
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);   
        sendIntent.setType("text/plain");  
        // setPackage restricts ACTION_SEND to that one app, so no chooser appears.
        sendIntent.setPackage("com.whatsapp");  
        startActivity(sendIntent);  
  
        } else {  
			
			instalWa();
  
        }  
  
    }  
	
		/**
		 * Follows kirimWa step for step, with key TELEGRAM1 and package org.telegram.messenger.
		 */
		private void kirimTele() {  
  
        boolean installed =appInstalledOrNot("org.telegram.messenger");  

        if(installed){  
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String stelegram1 = sp.getString("TELEGRAM1", "");
			
			// get toast layout by id
                Context context2 = getApplicationContext();
                View customToastroot2 = getLayoutInflater().inflate(
                        R.layout.mycustom_toast, null);
                TextView textView2 = (TextView) customToastroot2
                        .findViewById(R.id.textView1);
                textView2.setText("Masukkan Nomor Server Telegram : " + stelegram1);
                Toast customtoast2 = new Toast(context2);
                customtoast2.setView(customToastroot2);
                customtoast2.setGravity(Gravity.CENTER, 0, 0);
                customtoast2.setDuration(Toast.LENGTH_LONG);
                customtoast2.show();	
				
         String message =   spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPhone.getText() + "." + editPin.getText();
        
		        Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
				myIntent.setPackage("org.telegram.messenger");
                myIntent.putExtra(android.content.Intent.EXTRA_TEXT, message );
                // Here the targeted intent is wrapped in a chooser titled Kirim via Telegram,
                // whereas kirimWa starts its intent directly.
                startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
  
        } else {  
			
			instalTele();
  
        }  
  
    }  
	
	/**
	 * Returns true only if getPackageInfo finds the given package; a NameNotFoundException maps to
	 * false.
	 */
	private boolean appInstalledOrNot(String uri) {  
        PackageManager pm = getPackageManager();  
        boolean app_installed = false;  
        try   
        {  
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);  
            app_installed = true;  
        }  
        catch (PackageManager.NameNotFoundException e)   
        {  
            app_installed = false;  
        }
       return app_installed;  
		  
    }  
	
	/**
	 * Shows the red toast layout, then opens the store listing through a market: URI for
	 * com.whatsapp; instalTele differs only in the package id.
	 */
	private void instalWa() {
				// get toast layout by id
                Context context = getApplicationContext();
                View customToastroot = getLayoutInflater().inflate(
                        R.layout.mycustom_toast_red, null);
                TextView textView1 = (TextView) customToastroot
                        .findViewById(R.id.textView1);
                textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();	
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"))); 
	}
	
		private void instalTele() {
				// get toast layout by id
                Context context = getApplicationContext();
                View customToastroot = getLayoutInflater().inflate(
                        R.layout.mycustom_toast_red, null);
                TextView textView1 = (TextView) customToastroot
                        .findViewById(R.id.textView1);
                textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();	
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"))); 
	}
}
