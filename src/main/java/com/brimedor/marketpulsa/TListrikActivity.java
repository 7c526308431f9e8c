/*
 * Builds an order text from a product code chosen in a fixed list and the customer ID, phone and
 * PIN fields. It sends that text either by SMS to a server number picked from saved preferences,
 * or through a share intent to the WhatsApp or Telegram package. onCreate fills both spinners and
 * wires a contact picker; onActivityResult handles the pick and fills the phone field with a
 * normalised number. The send paths read the spinners and fields at click time, so onCreate must
 * have run first. Before sharing to a messenger, the package is checked; if it is not installed, a
 * red toast is shown and the store page opens.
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

public class TListrikActivity extends Activity {
	
	/**
	 * spinnermenu lists SMS server numbers from preferences and spinnermenu2 lists product codes;
	 * both start with an empty entry, which is the default selection.
	 */
	private Spinner spinnermenu, spinnermenu2;
	Button btnKontak;
	private EditText editIdPelanggan, editPhone, editPin;
	/**
	 * Extra key under which the customer ID is passed to StrukListrikActivity.
	 */
	private static final String TAG_ID = "id";
    /**
     * Request code for the contact picker; onActivityResult acts only on this code.
     */
    public static final int PICK_CONTACT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tlistrik);
		
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();

        editIdPelanggan = (EditText)findViewById(R.id.editIdPelanggan);
		editPhone = (EditText)findViewById(R.id.editPhone);
		editPin = (EditText)findViewById(R.id.editPin);
		btnKontak = (Button)findViewById(R.id.btnKontak);
        // Opens the system contact list; the chosen contact comes back to onActivityResult under
        // PICK_CONTACT.
        btnKontak.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0){
               Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
               startActivityForResult(intent, PICK_CONTACT);
        	}
        });
	}

    /**
     * Click handlers bound from the layout by method name; each one only forwards to the matching
     * private routine.
     */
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
		Intent daftar = new Intent(this,HargaListrikActivity.class);
		startActivity(daftar); 
	}

	/**
	 * Reads the server numbers stored under SMS1 to SMS7, each defaulting to an empty string, and
	 * lists them after a leading blank entry, so position 0 means no server chosen. A key that was
	 * never saved still adds an entry, just an empty one.
	 */
	public void addItemsOnSpinnerMenu() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String sSMS1 = sp.getString("SMS1","");
		String sSMS2 = sp.getString("SMS2","");
		String sSMS3 = sp.getString("SMS3","");
		String sSMS4 = sp.getString("SMS4","");
		String sSMS5 = sp.getString("SMS5","");
		String sSMS6 = sp.getString("SMS6","");
		String sSMS7 = sp.getString("SMS7","");

	    spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
	    List<String> list = new ArrayList<String>();
	    
		String keterangan1 =sSMS1;
		String keterangan2 =sSMS2;
		String keterangan3 =sSMS3;
		String keterangan4 =sSMS4;
		String keterangan5= sSMS5;
		String keterangan6 =sSMS6;
		String keterangan7= sSMS7;
	    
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
	/**
	 * Entries 0 and 7 are empty strings, so the PLN and PLA groups are split by a blank row that
	 * can be selected like any other.
	 */
	public void addItemsOnSpinnerMenu2() {
	
	    spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
	    List<String> lista = new ArrayList<String>();
		String keterangana1 = "PLN20";
		String keterangana2 = "PLN50";
		String keterangana3 = "PLN100";
		String keterangana4 = "PLN200";
		String keterangana5 = "PLN500";
		String keterangana6= "PLN1000";
		String keterangana7 = "";
		String keterangana8 = "PLA20";
		String keterangana9= "PLA50";
		String keterangana10 = "PLA100";
		String keterangana11 = "PLA200";
		String keterangana12 = "PLA500";
		String keterangana13= "PLA1000";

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
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, lista);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinnermenu2.setAdapter(dataAdapter);
	}
	
	/**
	 * Asks for confirmation before sending; setCancelable(false) means back or an outside touch
	 * cannot dismiss it, so one of the two buttons must be pressed.
	 */
	private void kirim() {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {

	public void onClick(DialogInterface dialog,int which) {
		
		// Concatenating with an empty string turns the selected item into text; the leading blank
		// entry, or a preference slot never set, gives length 0 and stops the send here.
		String phoneNumber = spinnermenu.getSelectedItem() + "";	       
		if (phoneNumber.length() == 0) {
			Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
			return;
		}
		// Product, customer ID, phone and PIN joined by dots; for example PLN50 with fields A, B
		// and C gives PLN50.A.B.C, and empty fields still leave their dots.
		String message = spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText()
							+ "." + editPhone.getText() + "." + editPin.getText();	       
		SmsManager smsManager = SmsManager.getDefault();
		// No sent or delivery intents are passed, so the toast below confirms only the hand-off to
		// SmsManager, not delivery.
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
	     
        // Get the application context
        Context context = getApplicationContext();
      
    	LayoutInflater inflater = getLayoutInflater();
      	View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);         
      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
      	
      	pesan.setText("Pesan dikirim");
  	      
      	// A custom-view toast centred on screen, built the same way by every notice in this class.
      	Toast customtoast = new Toast(context);
      	customtoast.setView(customToastroot);
      	customtoast.setGravity(Gravity.CENTER,0, 0);
      	customtoast.setDuration(Toast.LENGTH_LONG);
      	customtoast.show();
		}
	});
		// The negative button does nothing beyond closing the dialog.
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

	public void onClick(DialogInterface dialog, int which) {
	}
	});

		AlertDialog alert = alertDlg.create();
		alert.show();
	}

	@Override
   public void onActivityResult(int reqCode, int resultCode, Intent data) {
       super.onActivityResult(reqCode, resultCode, data);     
       
       // Only PICK_CONTACT is handled; the request code 100 used when starting
       // StrukListrikActivity falls through with no action.
       switch (reqCode) {
    
       case (PICK_CONTACT) :
           if (resultCode == Activity.RESULT_OK) {
               // data is read only after RESULT_OK, when the picker has returned the chosen
               // contact's URI.
               Uri contactData = data.getData();
               Cursor c = managedQuery(contactData, null, null, null, null);
               if (c.moveToFirst()) {
            	   String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            	   String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            	   
            	   // HAS_PHONE_NUMBER is read as text and compared with "1"; a contact without a
            	   // number leaves the phone field unchanged.
            	   if (hasPhone.equalsIgnoreCase("1")) {
            	      // Queries phone rows for the contact by its _ID and uses only the first row,
            	      // so for a contact with several numbers whichever row the provider returns
            	      // first wins.
            	      Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            	    		  ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
            	      phones.moveToFirst();
            	      String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            	      phones.close();
            	      // Spaces and dashes go before the prefix swap, so "+62 812-34" becomes
            	      // "+6281234" and then "081234"; replace acts on every occurrence, not only
            	      // at the start.
            	      cNumber = cNumber.replace(" ", "");
            	      cNumber = cNumber.replace("-", "");
            	      cNumber = cNumber.replace("+62", "0");
            	      // Shows the normalised number briefly so the user sees what goes into the
            	      // field.
            	      Toast.makeText(getApplicationContext(), cNumber,Toast.LENGTH_SHORT).show();
            	   String name = c.getString(c.getColumnIndexOrThrow
                          (ContactsContract.Contacts.DISPLAY_NAME));
                   editPhone.setText(cNumber);
            	   
                  }
               } 
           }
           break;
       }
   }

	/**
	 * When the package is installed: opens StrukListrikActivity with the customer ID, shows the
	 * WA1 server number in a toast, then shares the same order text as the SMS path. The server
	 * number is only shown, not sent, so the user picks the recipient inside the messenger.
	 */
	private void kirimWa() {
		
	    boolean installed = appInstalledOrNot("com.whatsapp");
	    if (installed) {
       	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String wa1 = sp.getString("WA1","");
		// Reads the customer ID by looking the view up again; it is the same EditText that
		// editIdPelanggan holds.
		String idPelanggan = ((TextView) findViewById(R.id.editIdPelanggan)).getText().toString();
		Intent in = new Intent(getApplicationContext(),
				StrukListrikActivity.class);
		in.putExtra(TAG_ID, idPelanggan);
		startActivityForResult(in, 100);
		// Get the application context
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
      	View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);         
      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
      	             	
    	pesan.setText("Masukkan Nomor Server Whatsapp : "+wa1);
        Toast customtoast = new Toast(context);
      	customtoast.setView(customToastroot);
      	customtoast.setGravity(Gravity.CENTER,0, 0);
      	customtoast.setDuration(Toast.LENGTH_LONG);
      	customtoast.show();
        
		// Same dot-joined format as kirim, but with no check here that a product or server was
		// chosen.
		String message = spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText()
				+ "." + editPhone.getText() + "." + editPin.getText();

			Intent sendIntent = new Intent();
	    	sendIntent.setAction(Intent.ACTION_SEND);
	    	sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	    	sendIntent.setType("text/plain");
	    	// Setting the package sends the text straight to that app instead of a general share
	    	// sheet.
	    	sendIntent.setPackage("com.whatsapp");
	    startActivity(sendIntent);
	    }
	    else {
	    instalWa();
	    }
	}
	/**
	 * Mirrors kirimWa for the Telegram package, using the TELEGRAM1 preference for the number
	 * shown in the toast.
	 */
	private void kirimTele() {
		
	    boolean installed = appInstalledOrNot("org.telegram.messenger");
	    if (installed) {
	       	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String stelegram1 = sp.getString("TELEGRAM1","");
			String idPelanggan = ((TextView) findViewById(R.id.editIdPelanggan)).getText().toString();
			Intent in = new Intent(getApplicationContext(),
					StrukListrikActivity.class);
			in.putExtra(TAG_ID, idPelanggan);
			startActivityForResult(in, 100);
			// Get the application context
	        Context context = getApplicationContext();
	        LayoutInflater inflater = getLayoutInflater();
	      	View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);         
	      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
	      	             	
	    	pesan.setText("Masukkan Nomor Server Telegram : "+stelegram1);
	        Toast customtoast = new Toast(context);
	      	customtoast.setView(customToastroot);
	      	customtoast.setGravity(Gravity.CENTER,0, 0);
	      	customtoast.setDuration(Toast.LENGTH_LONG);
	      	customtoast.show();
	        
			String message = spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText()
					+ "." + editPhone.getText() + "." + editPin.getText();
	
			Intent myIntent = new Intent(Intent.ACTION_SEND);
		    myIntent.setType("text/plain");
		    myIntent.setPackage("org.telegram.messenger");
		    myIntent.putExtra(Intent.EXTRA_TEXT, message);
		    // Wraps the intent in a chooser titled for Telegram, whereas the WhatsApp path starts
		    // its intent directly.
		    startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		    }
		    else {
		    instalTele();
		    }
	}
	/**
	 * Returns true when the package manager knows the package name; NameNotFoundException is the
	 * only way absence is detected.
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
	 * Shows the red toast layout and opens the store page for the missing app; instalTele does the
	 * same for the Telegram package.
	 */
	private void instalWa() {
		// Get the application context
        Context context = getApplicationContext();
      
      	LayoutInflater inflater = getLayoutInflater();
      	View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);         
      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
      	             	
    	pesan.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
        Toast customtoast = new Toast(context);
      	customtoast.setView(customToastroot);
      	customtoast.setGravity(Gravity.CENTER,0, 0);
      	customtoast.setDuration(Toast.LENGTH_LONG);
      	customtoast.show();
        
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
	}
	private void instalTele() {
		// Get the application context
        Context context = getApplicationContext();
      
      	LayoutInflater inflater = getLayoutInflater();
      	View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);         
      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
      	             	
    	pesan.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
        Toast customtoast = new Toast(context);
      	customtoast.setView(customToastroot);
      	customtoast.setGravity(Gravity.CENTER,0, 0);
      	customtoast.setDuration(Toast.LENGTH_LONG);
      	customtoast.show();
        
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));
	}

}
