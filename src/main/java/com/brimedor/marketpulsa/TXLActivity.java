/*
 * Builds and sends a top-up request of the form code.phone.pin. The code is chosen from a fixed
 * list of X, XD and XSN entries, and the phone is typed or taken from a contact. The SMS route
 * sends straight to a server number held in default shared preferences under SMS1 to SMS7, after a
 * confirmation dialog. The WhatsApp and Telegram routes hand the same text to the chat app and
 * show the number saved under WA1 or TELEGRAM1 so the user can pick that chat. onCreate must fill
 * the spinners and find the fields before any button handler runs, because every route reads them.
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

public class TXLActivity extends Activity {
	
	/**
	 * Holds the stored server numbers. Its selected text is used directly as the SMS destination.
	 */
	private Spinner spinnermenu;
	/**
	 * Holds the fixed product codes. Its selection always leads the message text.
	 */
	private Spinner spinnermenu2;
	/**
	 * Filled by typing or by the contact picker result, after the +62 and separator cleanup.
	 */
	private EditText editPhone;
	private EditText editPin;
    Button btnKontak;
    /**
     * Request code shared by the contact button and onActivityResult. Changing it in one place
     * only would make picked contacts be ignored.
     */
    public static final int PICK_CONTACT = 1; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede every findViewById call, including those inside the two spinner fillers.
		setContentView(R.layout.activity_txl);
		
		// fill the spinners
		addItemsOnSpinnerMenu();
		// After this call both spinner fields are non-null, which the send routes rely on.
		addItemsOnSpinnerMenu2();
		
		//Variable
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPin = (EditText) findViewById(R.id.editPin);
		
		btnKontak = (Button) findViewById(R.id.btnKontak);
        // Starts the system contact picker. The result is handled asynchronously in
        // onActivityResult.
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
	 * Each handler ignores its View argument and delegates to one route.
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
		// Plain navigation to HargaActivity with no extras.
		Intent daftar = new Intent(this, HargaActivity.class);
		startActivity(daftar);
	}
	
	// add items into spinner dynamically
			public void addItemsOnSpinnerMenu() {
				//Ambil setting server sms
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				// Missing keys default to an empty string, and such rows behave like the blank
				// first row when sending.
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
				// Leading blank row. Because it is selected by default, a send without choosing a
				// server hits the empty check in kirim.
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
				// The adapter returns the stored strings themselves, so the selected row text is
				// exactly the number that gets texted.
				spinnermenu.setAdapter(dataAdapter);
			}
	
	// add items into spinner dynamically
		public void addItemsOnSpinnerMenu2() {

			spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
			// Three groups (X, XD, XSN) separated by empty entries, 19 entries in all counting the
			// leading blank.
			List<String> lista = new ArrayList<String>();
			String keterangana1 = "X5";
			String keterangana2 = "X10";
			String keterangana3 = "X15";
			String keterangana4 = "X25";
			String keterangana5 = "X30";
			String keterangana6 = "X50";
			String keterangana7 = "X100";
			// Separator row. It is not rejected on send, so picking it produces a message that
			// starts with a dot.
			String keterangana8 = "";
			String keterangana9 = "XD25";
			String keterangana10 = "XD30";
			String keterangana11 = "XD50";
			String keterangana12 = "XD60";
			String keterangana13 = "XD100";
			String keterangana14 = "XD120";
			String keterangana15 = "";
			String keterangana16 = "XSN25";
			String keterangana17 = "XSN50";
			String keterangana18 = "XSN100";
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
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lista);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnermenu2.setAdapter(dataAdapter);
		}
	
	/**
	 * Nothing is sent until the user presses the positive button of this non-cancelable dialog.
	 * The negative button does nothing beyond closing it.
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
				// A blank server row stops here with a toast, and no SMS is sent.
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// Example: XD50 with phone 081234567890 and PIN 1234 gives
				// "XD50.081234567890.1234".
				String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
				SmsManager smsManager = SmsManager.getDefault();
				// Sent without pending intents, so delivery is not tracked. The "Pesan dikirim"
				// toast follows as soon as the call returns.
				smsManager.sendTextMessage(phoneNumber , null, message, null, null);
				Context context = getApplicationContext();
				// Inflate the Layout
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
				// Create the Text View
				TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
				// Set the Text to show in TextView
				textView1.setText("Pesan dikirim");
				  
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
  
        switch (reqCode) {
        case (PICK_CONTACT):
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // Reads the picked contact's own row, using only the first result.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                     
                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                     
                    // Only a HAS_PHONE_NUMBER value of "1" leads to a phone lookup. Otherwise the
                    // phone field stays unchanged.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Queries phone rows for this contact id and keeps only the first number
                        // found.
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
                        phones.moveToFirst();
                        String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        // Strips spaces, then dashes, then turns each "+62" into "0": "+62
                        // 857-1111-2222" ends as "085711112222".
                        cNumber = cNumber.replace(" ", "");
                        cNumber = cNumber.replace("-", "");
                        cNumber = cNumber.replace("+62", "0"); // Cleaning
                         
                        Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();
  
                        c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
 
                        editPhone.setText(cNumber);
                    }
                }
            }
            break;
        }
    }
    
    private void kirimWa() {
    	 
        // The package check decides between sharing and sending the user to the store.
        boolean installed = appInstalledOrNot("com.whatsapp");
  
        if (installed) {
        	
        	
        	// Cek nomor wa
        	
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			// Shown in the toast only, since the share intent names no recipient chat.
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
  
            // Built the same way as the SMS text. The server spinner and its empty check are not
            // involved.
            String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
  
            //Create a new send intent
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            //put a text to share with WhatsApp
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            // Pinned to the WhatsApp package below, so the share opens that app directly without a
            // chooser.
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
   	 
        // The package check decides between sharing and sending the user to the store.
        boolean installed = appInstalledOrNot("org.telegram.messenger");
  
        if (installed) {
        	
        	
        	// Cek nomor telegram
        	
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			// Shown in the toast only, because the intent below carries just the message text.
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
   		    // Wraps the package-pinned send intent in a chooser with the title "Kirim via
   		    // Telegram".
   		    startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
    		  
        }
  
        //Otherwise, if no Telegram detected, prompt a Toast to install Telegram.
        else {
        	instalTele();
        }
    }
 
    /**
     * Reports whether a package with this name is installed: a successful getPackageInfo gives
     * true, and NameNotFoundException gives false.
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
     * Shows the red error toast, then opens the WhatsApp store listing by its market: URI.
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
     * Shows the red error toast, then opens the Telegram store listing by its market: URI.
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
