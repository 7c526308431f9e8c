/*
 * Builds a text of the form code.phone.pin from two spinners and two text fields, then sends it by
 * SMS, hands it to com.whatsapp, or shares it to org.telegram.messenger. onCreate fills the first
 * spinner with server numbers read from the default SharedPreferences keys SMS1 to SMS7. It fills
 * the second spinner with fixed codes and wires a button that opens the system contact picker. The
 * picker's reply comes back through onActivityResult, which cleans the chosen number and writes it
 * into editPhone. Every send path reads the spinner and field references that onCreate assigns, so
 * those paths work only after onCreate has run.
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

public class TSmartfrenActivity extends Activity{

	/**
	 * spinnermenu lists the SMS recipient numbers, and spinnermenu2 lists the code that leads each
	 * message.
	 */
	private Spinner spinnermenu,spinnermenu2;
	private EditText editPhone, editPin;
    Button btnKontak;
	/**
	 * This request code is passed to startActivityForResult and checked again in onActivityResult
	 * to recognise the contact picker's reply.
	 */
	public static final int PICK_CONTACT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsmartfren);
		// The spinner setup touches only spinners, so it can run before or after the EditText
		// lookups, but it must run before any send method reads spinnermenu or spinnermenu2.
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
		editPhone = (EditText)findViewById(R.id.editPhone);
		editPin = (EditText)findViewById(R.id.editPin);
		btnKontak = (Button) findViewById(R.id.btnKontak);
        
			btnKontak.setOnClickListener(new View.OnClickListener() {
         
          @Override
          public void onClick(View arg0) {
                  Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                  // The picked contact arrives later in onActivityResult, tagged with
                  // PICK_CONTACT.
                  startActivityForResult(intent, PICK_CONTACT);
          }
		});
	}
	
	
	/**
	 * It is public and takes one View, the form a layout onClick attribute needs; the SMS path
	 * asks for confirmation before anything is sent.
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
	
	
	  public void goClickedHarga(View v) {
	    	
	        // Start a new Activity
	        Intent daftar = new Intent(TSmartfrenActivity.this, HargaActivity.class);
	        startActivity(daftar);
	    }
 	
	
	public void addItemsOnSpinnerMenu() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this );
		// A missing key falls back to "", so an unset server slot shows up as a blank spinner row.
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
		
		// The leading blank row is the initial selection, so nothing goes out until a server
		// number is picked; kirim rejects an empty selection by checking its length.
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

	public void addItemsOnSpinnerMenu2() {
		
	 
		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		List<String> lista = new ArrayList<String>();
		
		// The chosen code becomes the first dot-separated segment of the message, for example
		// "R10".
		String keterangana1 = "R5";
		String keterangana2 = "R10";
		String keterangana3 = "R20";
		String keterangana4 = "R25";
		String keterangana5 = "R50";
		String keterangana6 = "R100";
		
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
	 * The confirm dialog cannot be dismissed by back or an outside tap; only the positive button
	 * sends, and the negative one just closes the dialog.
	 */
	private void kirim() {
	    AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
	    alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
	    alertDlg.setCancelable(false);
	 
	    alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
	 
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
			// Appending "" turns the selected item into a String; the blank first row or an unset
			// preference slot gives length 0 and stops here with a toast.
			String phoneNumber = spinnermenu.getSelectedItem() + "";
			if (phoneNumber.length() == 0) {
				Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
				return;
			}
	    	// The parts are joined with dots, so code "R10", phone "08123" and PIN "9999" give
	    	// "R10.08123.9999"; a blank code row would give ".08123.9999".
	    	String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
	    	SmsManager smsManager = SmsManager.getDefault();
			// The text goes out with no sent or delivery intents, so the "sent" toast that follows
			// only means this call returned.
			smsManager.sendTextMessage(phoneNumber, null, message, null, null);
			Context context = getApplicationContext();
			// Inflating a custom layout gives the toast centred, styled text; the same setup steps
			// are repeated in the WhatsApp, Telegram and install paths.
			View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
		    textView1.setText("Pesan dikirim");
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		}
	    });
	 
	    alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {	 
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	 
	    AlertDialog alert = alertDlg.create();
	    alert.show();
	}
	
	/**
	 * Only PICK_CONTACT is handled; any other request code passes through the switch untouched.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        
        switch (reqCode) {
        case (PICK_CONTACT) :
                if (resultCode == Activity.RESULT_OK) {
                         
                        Uri contactData = data.getData();
                        // managedQuery ties the contact cursor to this activity's lifecycle, which
                        // is why it is not closed here, unlike the phones cursor below.
                        Cursor c =  managedQuery(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                                String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                 
                                String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)); 
                                 
                                // HAS_PHONE_NUMBER is read as text and compared with "1"; a
                                // contact without a number leaves editPhone unchanged.
                                if (hasPhone.equalsIgnoreCase("1")) {
                                        // Phone rows are looked up by contact id, and only the
                                        // first returned row is used.
                                        Cursor phones = getContentResolver().query( 
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?", new String[]{id}, null);
                                        phones.moveToFirst();
                                        String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        phones.close();
                                     // Spaces and hyphens are removed first, so "+62 812-345"
                                     // becomes "+62812345" before the "+62" swap turns it into
                                     // "0812345"; String.replace changes every occurrence, not
                                     // only a prefix.
                                     cNumber = cNumber.replace( " ",  "" );
                                     cNumber = cNumber.replace( "-",  "" );
                                     cNumber = cNumber.replace( "+62",  "0" );
                                        // The cleaned number is shown briefly in a toast before it
                                        // is written into editPhone.
                                        Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();
                                        String name =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)); 
                                        editPhone.setText(cNumber);
                                }
                         
                        }
                         
                }
                break;
        }
	}
	
	/**
	 * If the package is found, this shows the stored WA1 server number so the user can pick that
	 * chat, then passes only the message text; if not, it sends the user to the store listing.
	 */
	private void kirimWa() {
		boolean installed = appInstalledOrNot("com.whatsapp");
		
		if(installed)
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this );
			String wa1 = sp.getString("WA1", "");
			
			Context context = getApplicationContext();
			View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
		    textView1.setText("Masukkan Nomor Server Whatsapp : " + wa1);
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		    
		    String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
			
			
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			// setPackage limits ACTION_SEND to that one package, so no app chooser appears.
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);
		}
		else
		{
			instalWa();
		}	
	}
	
	/**
	 * This follows the same flow as kirimWa, but it reads TELEGRAM1 and wraps the targeted intent
	 * in a chooser.
	 */
	private void kirimTele(){
		boolean installed = appInstalledOrNot("org.telegram.messenger");
		
		if(installed)
		{	
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this );
			String stelegram1 = sp.getString("TELEGRAM1", "");
			Context context = getApplicationContext();
			View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
		    textView1.setText("Masukkan Nomor Server Telegram : " + stelegram1);
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		    
		    String pesan = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
		    
		    Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			String shareBody = pesan;
			myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		    
		}
		else
		{
			instalTele();
		}
	}
	
	/**
	 * Returns true when getPackageInfo finds the package and false when it throws
	 * NameNotFoundException; the argument is a package name, whatever the parameter is called.
	 */
	private boolean appInstalledOrNot(String uri) {
	    PackageManager packageManager = getPackageManager();
	    boolean app_installed;
	    
	    try {
	         packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	         app_installed = true;
	        }
	    catch (PackageManager.NameNotFoundException e) {
	         app_installed = false;
	        }
	    return app_installed;
	}
	
	/**
	 * Shows the warning in the red toast layout, then opens a market: URI so a store app can
	 * display the listing.
	 */
	private void instalWa() {
		
		Context context = getApplicationContext();
		View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
	    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
	    textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
	    Toast customtoast = new Toast(context);
	    customtoast.setView(customToastroot);
	    customtoast.setGravity(Gravity.CENTER, 0, 0);
	    customtoast.setDuration(Toast.LENGTH_LONG);
	    customtoast.show();
		
		 
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
    }
	
	private void instalTele() {
		
		Context context = getApplicationContext();
		View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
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
