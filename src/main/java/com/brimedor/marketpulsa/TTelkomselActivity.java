/*
 * Builds a text of the form code.phone.pin from two spinners and two text fields, then sends it by
 * SMS, hands it to com.whatsapp, or shares it to org.telegram.messenger. The first spinner holds
 * server numbers from the default SharedPreferences keys SMS1 to SMS7. The second holds fixed
 * codes arranged in groups separated by blank rows. A contact button opens the system picker, and
 * onActivityResult cleans the returned number into editPhone. Every send path reads the views that
 * onCreate looks up, so those paths work only after onCreate has run.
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

public class TTelkomselActivity extends Activity{

	/**
	 * spinnermenu supplies the SMS recipient number, and spinnermenu2 supplies the code that
	 * starts every message.
	 */
	private Spinner spinnermenu,spinnermenu2;
    private EditText editPhone, editPin;
    Button btnKontak;
	/**
	 * This request code links the picker launch in onCreate to the branch that handles it in
	 * onActivityResult.
	 */
	public static final int PICK_CONTACT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ttelkomsel);
		editPhone = (EditText)findViewById(R.id.editPhone);
		editPin = (EditText)findViewById(R.id.editPin);
		// The spinner setup does not read editPhone or editPin, so looking those up first here has
		// no effect on it.
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
		btnKontak = (Button) findViewById(R.id.btnKontak);
        
		btnKontak.setOnClickListener(new View.OnClickListener() {
         
          @Override
          public void onClick(View arg0) {
                  Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                  // The chosen contact is delivered later to onActivityResult, not returned here.
                  startActivityForResult(intent, PICK_CONTACT);
          }
		});
	}
 	
	
	
	/**
	 * It is public and takes one View, the signature a layout onClick attribute needs; the SMS
	 * path first asks for confirmation.
	 */
	public void goClickedSubmit(View v) {
    	
		kirim();
    }
	
	public void goClickedSubmitWa(View v) {
    	
		kirimWa();
    }
	
	public void goClickedSubmitTele(View v) {
    	
		kirimTele();
    }
  	
	
	  public void goClickedHarga(View v) {
	    	
	        // Start a new Activity
	        Intent daftar = new Intent(TTelkomselActivity.this, HargaActivity.class);
	        startActivity(daftar);
	    }
 	
	public void addItemsOnSpinnerMenu() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this );
		// An absent key yields "", which becomes a blank row in the recipient spinner.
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
		
		// The blank head row is selected initially, so kirim refuses to send until a real number
		// is chosen.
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
		
		// The first group of codes starts with "SN"; the chosen code becomes the first segment of
		// the message.
		String keterangana1 = "SN5";
		String keterangana2 = "SN10";
		String keterangana3 = "SN20";
		String keterangana4 = "SN25";
		String keterangana5 = "SN50";
		String keterangana6 = "SN100";
		
		// Blank strings act as visual separators between the code groups, at positions 7, 14 and
		// 20 of the finished list; choosing one gives a message that begins with a dot.
		String keterangana7 = "";
		
		String keterangana8 = "SD5";
		String keterangana9 = "SD10";
		String keterangana10 = "SD20";
		String keterangana11 = "SD25";
		String keterangana12 = "SD50";
		String keterangana13 = "SD100";
		
		String keterangana14 = "";
		
		String keterangana15 = "ST10";
		String keterangana16 = "ST20";
		String keterangana17 = "ST25";
		String keterangana18 = "ST50";
		String keterangana19 = "ST100";
		
		String keterangana20 = "";
		
		// These "SMS1" and "SMS5" entries are literal codes for the message and have nothing to do
		// with the preference keys of the same names read in addItemsOnSpinnerMenu.
		String keterangana21 = "SMS1";
		String keterangana22 = "SMS5";
		
		// The finished list has 23 rows: the blank head followed by the 22 entries in the order
		// they were declared.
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
	 
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, lista);
		dataAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
		spinnermenu2.setAdapter(dataAdapter);
	}
	
	/**
	 * The confirm dialog cannot be cancelled by back or an outside tap, so the user must answer
	 * it; only the positive answer sends.
	 */
	private void kirim() {
	    AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
	    alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
	    alertDlg.setCancelable(false);
	 
	    alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
	 
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
			// Appending "" turns the selection into a String; an empty value, whether the head row
			// or an unset preference, ends here with a toast.
			String phoneNumber = spinnermenu.getSelectedItem() + "";
			if (phoneNumber.length() == 0) {
				Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
				return;
			}
	    	// For code "SD20", phone "08123" and PIN "9999" the message is "SD20.08123.9999".
	    	String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "." + editPin.getText();
	    	SmsManager smsManager = SmsManager.getDefault();
			// The text is sent with null sent and delivery intents, so the toast below reports
			// only that the call returned.
			smsManager.sendTextMessage(phoneNumber, null, message, null, null);
			Context context = getApplicationContext();
			// The custom toast view is inflated each time and shown centred for the long duration.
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
	 * Only the PICK_CONTACT reply with RESULT_OK is processed; a cancelled pick changes nothing.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        
        switch (reqCode) {
        case (PICK_CONTACT) :
                if (resultCode == Activity.RESULT_OK) {
                         
                        Uri contactData = data.getData();
                        // The activity manages this cursor's lifecycle, so only the separate
                        // phones cursor is closed explicitly.
                        Cursor c =  managedQuery(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                                String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                 
                                String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)); 
                                 
                                // The contact's HAS_PHONE_NUMBER column is read as a string; only
                                // "1" leads to the phone lookup.
                                if (hasPhone.equalsIgnoreCase("1")) {
                                        // This queries the phone data table for rows whose
                                        // CONTACT_ID equals the picked contact's id and reads the
                                        // first row.
                                        Cursor phones = getContentResolver().query( 
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?", new String[]{id}, null);
                                        phones.moveToFirst();
                                        String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        phones.close();
                                     // With spaces and hyphens removed, "+62 812-345" becomes
                                     // "+62812345", and then "0812345"; every "+62" in the string
                                     // is replaced, not just a leading one.
                                     cNumber = cNumber.replace( " ",  "" );
                                     cNumber = cNumber.replace( "-",  "" );
                                     cNumber = cNumber.replace( "+62",  "0" );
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
	 * When com.whatsapp is installed, this shows the stored WA1 number in a toast and sends only
	 * the message text; otherwise it opens the install prompt.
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
			// Naming the package sends the intent straight to that app without a chooser.
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);
		}
		else
		{
			instalWa();
		}	
	}
	
	/**
	 * This mirrors kirimWa, with TELEGRAM1 shown in the toast and the intent wrapped in a chooser.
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
			// The chooser lists only the matching activities of the named package, since
			// setPackage restricts the targets.
			startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		    
		}
		else
		{
			instalTele();
		}
	}
	
	/**
	 * The lookup succeeds for an installed package and throws NameNotFoundException otherwise,
	 * which maps to false.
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
	 * Shows the red warning toast, then opens the market: details URI for the package.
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
	
	/**
	 * This does the same as instalWa but points the market: URI at org.telegram.messenger.
	 */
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
