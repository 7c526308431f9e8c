/*
 * Collects a target phone number, a PIN and a product code picked from a fixed list, and joins
 * them into one dot-separated request. The request goes either as an SMS to a server number stored
 * in shared preferences, or as shared text to the com.whatsapp or org.telegram.messenger package.
 * onCreate fills both spinners and binds the two text fields, which every send path later reads. A
 * contact picker can fill the phone field: onActivityResult takes the chosen contact's first
 * stored number, normalises it and writes it into editPhone. When a messaging package is missing,
 * the user is sent to its store page instead.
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

public class TEsiaActivity extends Activity{

	private EditText editPhone;
	private EditText editPin;
	Button btnKontak;
	/**
	 * Holds the SMS server numbers read from preferences; its selected text becomes the SMS
	 * recipient.
	 */
	private Spinner spinnermenu;
	/**
	 * Holds the product codes; its selected text is the first field of every request message.
	 */
	private Spinner spinnermenu2;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult to recognise
	 * the contact picker's reply.
	 */
	public static final int PICK_CONTACT=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesia);
		// The spinner fields are assigned inside these helpers, so they must run before any send
		// method reads spinnermenu or spinnermenu2.
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
		editPhone = (EditText) findViewById(R.id.editPhone);
		editPin = (EditText) findViewById(R.id.editPin);

		btnKontak = (Button) findViewById(R.id.btnKontak);
		btnKontak.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				// ACTION_PICK on the contacts URI returns one contact URI in the result intent's
				// data, handled under PICK_CONTACT below.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}            
		});

	}

	/**
	 * Public with a single View parameter so the layout can name it as an onClick handler; it only
	 * delegates.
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
		Intent daftar = new Intent(this, HargaActivity.class);
		startActivity(daftar);
	}


	/**
	 * Reads preference keys SMS1 to SMS7, each defaulting to "" when unset; it is called only from
	 * onCreate, so later preference changes appear only once the activity is created again.
	 */
	public void addItemsOnSpinnerMenu() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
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
		// Index 0 is an empty placeholder; kirim treats an empty selection, whether this
		// placeholder or an unset server slot, as no server chosen.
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
	 * Product codes are fixed here rather than read from preferences, again behind an empty
	 * placeholder at index 0.
	 */
	public void addItemsOnSpinnerMenu2() {
		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
		List<String> lista = new ArrayList<String>();
		String keterangana1 = "E5";
		String keterangana2 = "E10";
		String keterangana3 = "E20";
		String keterangana4 = "E25";
		String keterangana5 = "E50";
		String keterangana6 = "E100";
		lista.add("");
		lista.add(keterangana1);
		lista.add(keterangana2);
		lista.add(keterangana3);
		lista.add(keterangana4);
		lista.add(keterangana5);
		lista.add(keterangana6);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lista);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermenu2.setAdapter(dataAdapter);
	}

	/**
	 * Confirmation comes first because sending costs a standard SMS; with cancelable false, only
	 * the two buttons close the dialog.
	 */
	private void kirim(){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Concatenating with "" turns the selected item into a String; zero length means
				// no usable server, so nothing is sent.
				String phoneNumber = "" + spinnermenu.getSelectedItem();
				if (phoneNumber.length() == 0) {
					Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				// Request format is product.phone.pin, so product E10, phone 0812345 and PIN 1234
				// give "E10.0812345.1234"; an unselected product leaves the first field empty.
				String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
				SmsManager smsManager = SmsManager.getDefault();
				// Null sent and delivery intents mean no report comes back, so the toast below
				// fires as soon as the message is handed to the SMS service.
				smsManager.sendTextMessage(phoneNumber, null, message, null, null);
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
				TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
				textView1.setText("Pesan dikirim");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		});
		// The empty handler still closes the dialog, since AlertDialog buttons dismiss it by
		// default.
		alertDlg.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDlg.create().show();
	}


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Only the contact picker's request code is acted on; any other code passes through
		// untouched.
		switch (reqCode) {
		case (PICK_CONTACT) :  
			if (resultCode == Activity.RESULT_OK) {

				Uri contactData = data.getData();
				// The contact row supplies the id and the HAS_PHONE_NUMBER flag; managedQuery ties
				// this cursor to the activity's lifecycle, while the phones cursor below is closed
				// explicitly.
				Cursor c =  managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// The flag is read as text, so it is compared with the string "1".
					if (hasPhone.equalsIgnoreCase("1")) {
						// Selects phone rows whose CONTACT_ID equals the id; only the first row is
						// read, so a contact with several numbers yields whichever the provider
						// returns first.
						Cursor phones = getContentResolver().query( 
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = "+ id, null, null);

						phones.moveToFirst();
						// strip separators and turn the +62 prefix into a local leading 0
						String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Spaces and dashes go first, so "+62 812-345" becomes "+62812345" and
						// then "0812345"; replace swaps every match of "+62", not only a leading
						// one.
						cNumber = cNumber.replace(" ","");
						cNumber = cNumber.replace("-","");
						cNumber = cNumber.replace("+62","0");
						Toast.makeText(getApplicationContext(), cNumber, Toast.LENGTH_SHORT).show();
						String nameContact =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
			            // Overwrites whatever the user typed, with the same normalised number the
			            // toast just showed.
			            editPhone.setText(cNumber);

					}

				}
			}    
			break;
		}
	}

	/**
	 * The server number from preference WA1 is only displayed, not set on the intent, so the user
	 * picks that chat in the target app; the body is built as in kirim.
	 */
	private void kirimWa(){
		boolean installed = appInstalledOrNot("com.whatsapp");
		if(installed)
		{

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String wa1 = sp.getString("WA1", "");
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
			textView1.setText("Masukkan Nomor Server Whatsapp : "+wa1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();

			String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			// setPackage sends the share straight to that package, with no system chooser.
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);
		}
		else
		{
			instalWa();
		}

	}


	/**
	 * Same flow as kirimWa but using preference TELEGRAM1, and the intent is wrapped in a chooser
	 * titled "Kirim via Telegram".
	 */
	private void kirimTele() {

		boolean installed = appInstalledOrNot("org.telegram.messenger");
		if(installed)
		{

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String stelegram1 = sp.getString("TELEGRAM1", "");

			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
			TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
			textView1.setText("Masukkan Nomor Server Telegram : "+stelegram1);
			Toast customtoast = new Toast(context);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();

			
			String message = spinnermenu2.getSelectedItem() +"."+ editPhone.getText() +"."+ editPin.getText();
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));

			

		}
		else
		{
			instalTele();
		}

	}

	/**
	 * Installation is detected by asking PackageManager for the package; NameNotFoundException
	 * means it is absent, and the returned info itself is discarded.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try{
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}   
		catch(NameNotFoundException e){
			app_installed = false;
		}
		
		return app_installed ;
	}

	private void instalWa(){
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
		// The market scheme opens the store listing for the package right after the red toast is
		// shown.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));

	}

	private void instalTele(){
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
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));

	}

}
