/*
 * Builds an order text from a product code, a phone number and a PIN. It sends that text by SMS to
 * a server number picked from saved preferences, or shares it to the WhatsApp or Telegram package.
 * The flow matches TListrikActivity, but there is no customer ID field and no contact picker, so
 * the message has three dot-separated parts. onCreate binds the fields and fills both spinners,
 * which every send path reads at click time. Before sharing to a messenger, the package is
 * checked; if it is missing, a red toast is shown and the store page opens.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class TMegaxusActivity extends Activity {
	
	/**
	 * spinnermenu holds SMS server numbers and spinnermenu2 the product codes; each begins with an
	 * empty entry that is selected by default.
	 */
	private Spinner spinnermenu, spinnermenu2;
	private EditText editPhone, editPin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tmegaxus);

        // All four views must be bound here before any click handler builds a message.
        editPhone = (EditText)findViewById(R.id.editPhone);
        editPin = (EditText)findViewById(R.id.editPin);
		
		addItemsOnSpinnerMenu();
		addItemsOnSpinnerMenu2();
	}

    /**
     * Click handlers bound from the layout by method name; each only forwards to its private
     * routine.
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
	/**
	 * The price list opened from this screen is HargaVoucherActivity.
	 */
	public void goClickedHarga(View view){
		Intent daftar = new Intent(this,HargaVoucherActivity.class);
		startActivity(daftar); 
	}

	/**
	 * Loads SMS1 to SMS7 from default preferences, each defaulting to an empty string, behind a
	 * leading blank, so position 0 means no server chosen.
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
	 * Five fixed codes after a leading blank, with no blank separator inside the list.
	 */
	public void addItemsOnSpinnerMenu2() {
	
	    spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
	    List<String> lista = new ArrayList<String>();
		String keterangana1 = "MG10";
		String keterangana2 = "MG20";
		String keterangana3 = "MG50";
		String keterangana4 = "MG100";
		String keterangana5 = "MG200";

	    lista.add("");
	    lista.add(keterangana1);
	    lista.add(keterangana2);
	    lista.add(keterangana3);
	    lista.add(keterangana4);
	    lista.add(keterangana5);
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, lista);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinnermenu2.setAdapter(dataAdapter);
	}
	
	/**
	 * Confirmation dialog that back or an outside touch cannot dismiss; only the positive button
	 * sends.
	 */
	private void kirim() {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {

	public void onClick(DialogInterface dialog,int which) {
		
		// The blank first entry or an unset preference slot gives an empty string, which shows a
		// toast and returns without sending.
		String phoneNumber = spinnermenu.getSelectedItem() + "";	       
		if (phoneNumber.length() == 0) {
			Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
			return;
		}
		// Three parts joined by dots: product, phone and PIN, so MG20 with phone B and PIN C gives
		// MG20.B.C.
		String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText()
							+ "." + editPin.getText();	       
		SmsManager smsManager = SmsManager.getDefault();
		// No sent or delivery intents are passed, so the toast that follows confirms only the
		// hand-off to SmsManager.
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
	     
        // Get the application context
        Context context = getApplicationContext();
      
    	LayoutInflater inflater = getLayoutInflater();
      	View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);         
      	TextView pesan = (TextView) customToastroot.findViewById(R.id.textView1);
      	
      	pesan.setText("Pesan dikirim");
  	      
      	Toast customtoast = new Toast(context);
      	customtoast.setView(customToastroot);
      	customtoast.setGravity(Gravity.CENTER,0, 0);
      	customtoast.setDuration(Toast.LENGTH_LONG);
      	customtoast.show();
		}
		});
		// The negative button only closes the dialog.
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
		}
		});

		AlertDialog alert = alertDlg.create();
		alert.show();
	}
	/**
	 * No receipt activity is started here; it shows the WA1 server number in a toast, then shares
	 * the order text.
	 */
	private void kirimWa() {
		
	    boolean installed = appInstalledOrNot("com.whatsapp");
	    if (installed) {
	       	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String wa1 = sp.getString("WA1","");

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
	        
			// No check here that a product was chosen, so a blank selection starts the text with a
			// dot.
			String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText()
					+ "." + editPin.getText();
	
			Intent sendIntent = new Intent();
		    	sendIntent.setAction(Intent.ACTION_SEND);
		    	sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		    	sendIntent.setType("text/plain");
		    	// Setting the package sends the text directly to that app rather than a general
		    	// share sheet.
		    	sendIntent.setPackage("com.whatsapp");
		    startActivity(sendIntent);
		    }
		    else {
		    instalWa();
		    }
	}
	/**
	 * Same flow as kirimWa for the Telegram package, showing the TELEGRAM1 preference in the
	 * toast.
	 */
	private void kirimTele() {
		
	    boolean installed = appInstalledOrNot("org.telegram.messenger");
	    if (installed) {
	       	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String stelegram1 = sp.getString("TELEGRAM1","");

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
	        
			String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText()
					+ "." + editPin.getText();
	
			Intent myIntent = new Intent(Intent.ACTION_SEND);
		    myIntent.setType("text/plain");
		    myIntent.setPackage("org.telegram.messenger");
		    myIntent.putExtra(Intent.EXTRA_TEXT, message);
		    // Wraps the intent in a chooser titled for Telegram, unlike the WhatsApp path.
		    startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		    }
		    else {
		    instalTele();
		    }
	}
	/**
	 * True when the package manager finds the package name; NameNotFoundException is the only
	 * signal that it is missing.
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
	 * Red toast, then the store page for the missing app; instalTele does the same for the
	 * Telegram package.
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
