/*
 * Lets the user send a top-up request whose text is built as code.phone.pin. The code comes from a
 * fixed list, and the target number is typed in or taken from a picked contact. The request goes
 * out one of three ways: a direct SMS to a server number chosen from values stored under SMS1 to
 * SMS7 in default shared preferences, or a plain-text share to WhatsApp or Telegram after a toast
 * shows the number stored under WA1 or TELEGRAM1. onCreate fills both spinners and finds the two
 * text fields, and every send path reads them later. If a chat app is missing, a red toast appears
 * and the app's store page opens.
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

public class TThreeActivity extends Activity {
	
	/**
	 * Server-number spinner. Its selected text is the SMS destination in kirim, and an empty
	 * selection stops the send.
	 */
	private Spinner spinnermenu;
	/**
	 * Product-code spinner. Its selected text is the first dot-separated part of the message on
	 * all three send routes.
	 */
	private Spinner spinnermenu2;
	/**
	 * Target number field, filled by hand or by onActivityResult from a picked contact. It becomes
	 * the middle part of the message.
	 */
	private EditText editPhone;
	/**
	 * Appended unchanged as the last part of the message on every route.
	 */
	private EditText editPin;
    Button btnKontak;
    /**
     * Request code given to startActivityForResult for the contact picker. onActivityResult acts
     * only on this code.
     */
    public static final int PICK_CONTACT = 1; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls here and in both spinner fillers,
		// or they would find no views.
		setContentView(R.layout.activity_tthree);
		
		// fill the spinners
		addItemsOnSpinnerMenu();
		// Both fillers assign the spinner fields that kirim, kirimWa and kirimTele later
		// dereference, so they must run here before any click can arrive.
		addItemsOnSpinnerMenu2();
		
		//Variable
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPin = (EditText) findViewById(R.id.editPin);
		
		btnKontak = (Button) findViewById(R.id.btnKontak);
        // The chosen contact is not returned here but later through onActivityResult, tagged with
        // PICK_CONTACT.
        btnKontak.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View arg0) {
                // using native contacts selection
                // Intent.ACTION_PICK = Pick an item from the data, returning what was selected.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        });
	}
	
	/**
	 * Click entry points. Each takes a View, ignores it, and hands off to one send route or to the
	 * price screen.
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
		// Opens HargaActivity on top of this screen with no extras.
		Intent daftar = new Intent(this, HargaActivity.class);
		startActivity(daftar);
	}
	
	// add items into spinner dynamically
			public void addItemsOnSpinnerMenu() {
				//Ambil setting server sms
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				// Any unset key comes back as an empty string, so some of the seven server rows
				// may be blank, and kirim treats a blank row like the blank first row.
				final String sSMS1 = sp.getString("SMS1", "");
				final String sSMS2 = sp.getString("SMS2", "");
				final String sSMS3 = sp.getString("SMS3", "");
				final String sSMS4 = sp.getString("SMS4", "");
				final String sSMS5 = sp.getString("SMS5", "");
				final String sSMS6 = sp.getString("SMS6", "");
				final String sSMS7 = sp.getString("SMS7", "");
				
				spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
				List<String> list = new ArrayList<String>();
				String keterangan1 = sSMS1;
				String keterangan2 = sSMS2;
				String keterangan3 = sSMS3;
				String keterangan4 = sSMS4;
				String keterangan5 = sSMS5;
				String keterangan6 = sSMS6;
				String keterangan7 = sSMS7;
				// Index 0 is a blank entry and is the default selection. Sending with it selected
				// asks for a number instead of sending.
				list.add("");
				list.add(keterangan1);
				list.add(keterangan2);
				list.add(keterangan3);
				list.add(keterangan4);
				list.add(keterangan5);
				list.add(keterangan6);
				list.add(keterangan7);
				// Rows 1 to 7 map to SMS1 to SMS7. The spinner returns the stored string itself,
				// so a stored number is used as is for the SMS destination.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnermenu.setAdapter(dataAdapter);
			}
	
	// add items into spinner dynamically
		public void addItemsOnSpinnerMenu2() {

			spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
			// Fixed product codes in four groups (TR, TD, DT, TK), separated by empty entries.
			// Counting the leading blank, the list holds 37 entries.
			List<String> lista = new ArrayList<String>();
			String keterangana1 = "TR1";
			String keterangana2 = "TR2";
			String keterangana3 = "TR3";
			String keterangana4 = "TR4";
			String keterangana5 = "TR5";
			String keterangana6 = "TR10";
			String keterangana7 = "TR20";
			String keterangana8 = "TR25";
			String keterangana9 = "TR30";
			String keterangana10 = "TR50";
			String keterangana11 = "TR100";
			// Separator entry. Nothing checks this spinner before sending, so picking a separator
			// gives a message that starts with a dot, e.g. ".081234567890.1234".
			String keterangana12 = "";
			String keterangana13 = "TD2";
			String keterangana14 = "TD5";
			String keterangana15 = "TD10";
			String keterangana16 = "TD20";
			String keterangana17 = "TD33";
			String keterangana18 = "TD85";
			String keterangana19 = "";
			String keterangana20 = "DT1";
			String keterangana21 = "DT2";
			String keterangana22 = "DT3";
			String keterangana23 = "DT4";
			String keterangana24 = "DT5";
			String keterangana25 = "DT6";
			String keterangana26 = "DT8";
			String keterangana27 = "DT10";
			String keterangana28 = "";
			String keterangana29 = "TK1";
			String keterangana30 = "TK2";
			String keterangana31 = "TK3";
			String keterangana32 = "TK4";
			String keterangana33 = "TK5";
			String keterangana34 = "TK6";
			String keterangana35 = "TK8";
			String keterangana36 = "TK10";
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
			lista.add(keterangana17);
			lista.add(keterangana18);
			lista.add(keterangana19);
			lista.add(keterangana20);
			lista.add(keterangana21);
			lista.add(keterangana22);
			lista.add(keterangana23);
			lista.add(keterangana24);
			lista.add(keterangana25);
			lista.add(keterangana26);
			lista.add(keterangana27);
			lista.add(keterangana28);
			lista.add(keterangana29);
			lista.add(keterangana30);
			lista.add(keterangana31);
			lista.add(keterangana32);
			lista.add(keterangana33);
			lista.add(keterangana34);
			lista.add(keterangana35);
			lista.add(keterangana36);
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lista);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnermenu2.setAdapter(dataAdapter);
		}
	
	/**
	 * Asks for confirmation in a dialog that cannot be cancelled. Only the positive button sends,
	 * and the negative one just closes it. All values are read when the user confirms, not when
	 * the dialog opens.
	 */
	private void kirim() {
		// Dialog
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//Ambil setting server sms
				String phoneNumber = spinnermenu.getSelectedItem() + "";
				// An empty selection, from the blank first row or an unset SMS key, shows a prompt
				// to pick a server number and returns without sending.
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// Worked example: code TR5, phone 081234567890 and PIN 1234 give
				// "TR5.081234567890.1234".
				String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
				SmsManager smsManager = SmsManager.getDefault();
				// Passes no sent or delivery intents, so the outcome of the send is not reported
				// back. The success toast below is shown as soon as this call returns.
				smsManager.sendTextMessage(phoneNumber , null, message, null, null);
				Context context = getApplicationContext();
				// Inflate the Layout
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
				// Create the Text View
				TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
				// Set the Text to show in TextView
				textView1.setText("Pesan dikirim");
				  
				// Builds a Toast with a custom view from mycustom_toast, centred on screen and
				// shown for the long duration.
				final Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}// End Dialog Yes
		});

		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});// End Dialog No
		alertDlg.create().show();

	}// End Kirim SMS
 
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
  
        // Only PICK_CONTACT is handled. Any other request code leaves the switch without effect.
        switch (reqCode) {
        case (PICK_CONTACT):
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // Reads the picked contact row, and only its first row is used.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                     
                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                     
                    // HAS_PHONE_NUMBER is read as a string and compared with "1". A contact
                    // without a number leaves the phone field as it was.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Looks up the contact's phone rows by CONTACT_ID and takes the first one.
                        // A contact with several numbers yields whichever row the provider returns
                        // first.
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
                        phones.moveToFirst();
                        String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        // Cleaning trace: "+62 812-3456-7890" becomes "+62812-3456-7890", then
                        // "+6281234567890", then "081234567890". replace acts on every "+62" in
                        // the string, not only a leading one.
                        cNumber = cNumber.replace(" ", "");
                        cNumber = cNumber.replace("-", "");
                        cNumber = cNumber.replace("+62", "0"); // Cleaning
                         
                        Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();
  
                        c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
 
                        // The cleaned number replaces whatever was typed in the phone field.
                        editPhone.setText(cNumber);
                    }
                }
            }
            break;
        }
    }
    
    private void kirimWa() {
    	 
        // If WhatsApp is missing, instalWa runs instead and no message is built.
        boolean installed = appInstalledOrNot("com.whatsapp");
  
        if (installed) {
        	
        	
        	// Cek nomor wa
        	
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			// Used only for the toast text. The share intent carries no recipient, so the toast
			// tells the user which server number to choose inside WhatsApp.
			final String sWa1 = sp.getString("WA1", "");
			
			Context context = getApplicationContext();
			// Inflate the Layout
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			// Create the Text View
			TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
			// Set the Text to show in TextView
			textView1.setText("Masukkan Nomor Server Whatsapp : "+sWa1);
			  
			final Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
  
            // Same code.phone.pin text as the SMS route. The server spinner plays no part here, so
            // no empty-selection check applies.
            String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
  
            //Create a new send intent
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            //put a text to share with WhatsApp
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The setPackage call below pins the share to WhatsApp, so no chooser appears. The
            // package was confirmed present just above.
            sendIntent.setType("text/plain");
  
            //here is the trick. now tell that the app's package to open is the whatsapp
            sendIntent.setPackage("com.whatsapp");
            //launch the new intent
            startActivity(sendIntent);
        }
  
        //Otherwise, if no whatsapp detected, prompt a Toast to install whatsapp.
        else {
            instalWa();
        }
    }
    
    private void kirimTele() {
   	 
        // If Telegram is missing, instalTele runs instead and no message is built.
        boolean installed = appInstalledOrNot("org.telegram.messenger");
  
        if (installed) {
        	
        	
        	// Cek nomor telegram
        	
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			// Used only for the toast text. The share carries no recipient, so the user must pick
			// this server number inside Telegram.
			final String stelegram1 = sp.getString("TELEGRAM1", "");
			
			Context context = getApplicationContext();
			// Inflate the Layout
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			// Create the Text View
			TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
			// Set the Text to show in TextView
			textView1.setText("Masukkan Nomor Server Telegram : "+stelegram1);
			  
			final Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();
			
        	String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
   		    Intent myIntent = new Intent(Intent.ACTION_SEND);  
   		    myIntent.setType("text/plain");    
   		    myIntent.setPackage("org.telegram.messenger");        
   		    myIntent.putExtra(Intent.EXTRA_TEXT,  message);    
   		    // Unlike the WhatsApp route, the package-pinned intent is wrapped in a chooser titled
   		    // "Kirim via Telegram".
   		    startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
    		  
        }
  
        //Otherwise, if no Telegram detected, prompt a Toast to install Telegram.
        else {
        	instalTele();
        }
    }
 
    /**
     * Takes a package name despite the parameter's name. It returns true when getPackageInfo finds
     * the package and false when it throws NameNotFoundException.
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
     * Shows the red toast layout, then opens the WhatsApp store listing through a market: URI, so
     * the toast and the store screen appear together.
     */
    private void instalWa() {
		Context context = getApplicationContext();
		// Inflate the Layout
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
		// Create the Text View
		TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
		// Set the Text to show in TextView
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		  
		final Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
    }
    
    /**
     * Same as instalWa but opens the store listing for the Telegram package.
     */
    private void instalTele() {
		Context context = getApplicationContext();
		// Inflate the Layout
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
		// Create the Text View
		TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
		// Set the Text to show in TextView
		textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		  
		final Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setGravity(Gravity.CENTER, 0, 0);
		customtoast.setDuration(Toast.LENGTH_LONG);
		customtoast.show();
		  
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));
    }
}
