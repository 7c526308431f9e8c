/*
 * Sends a four-part command built from code, name, amount and PIN fields, by SMS or through
 * WhatsApp or Telegram. The SMS destination is picked from a spinner listing the stored numbers
 * SMS1 to SMS7 after a blank first entry. onCreate has to bind the four EditTexts and fill the
 * spinner before the three public click handlers are used, because the send methods read those
 * members directly. The SMS path waits for the user to confirm. Both app paths first check that
 * the target package is installed and, if it is not, send the user to the store listing.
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

public class DownlineMarkupActivity extends Activity{
	/**
	 * Read at send time and never cached. editJumlah is the extra part that sets this message
	 * apart from the three-part form.
	 */
	private EditText editKode, editNama, editJumlah, editPin;
	/**
	 * Its selected item is the SMS destination used by kirim.
	 */
	private Spinner spinnermenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downline_markup);
		
		editKode = (EditText) findViewById(R.id.editKode);
		editNama = (EditText) findViewById(R.id.editNama);
		editJumlah = (EditText) findViewById(R.id.editJumlah);
		editPin = (EditText) findViewById(R.id.editPin);
		
			
		// Fills the spinner during onCreate so getSelectedItem in kirim always has an adapter to
		// read from.
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();
		

	}
	
	/**
	 * Takes a View so the layout can wire it as a click handler. It only leads to the confirmation
	 * dialog.
	 */
	public void goClickedSubmit(View v){
		kirim();
	}
	
	public void goClickedSubmitWa(View v){
		kirimWa();
	}
	
	public void goClickedSubmitTele(View v){
		kirimTele();
	}
	
	/**
	 * Rebuilds the adapter from preferences each time it is called: a blank item followed by keys
	 * SMS1 to SMS7, using "" when a key is absent. The list therefore always has eight entries.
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

		
		
		// spinner untuk menu
		spinnermenu = (Spinner) findViewById(R.id.spinnermenu);
		
		
		List<String> list = new ArrayList<String>();
		String keterangan1 = sSMS1;
		String keterangan2 = sSMS2;
		String keterangan3 = sSMS3;
		String keterangan4 = sSMS4;
		String keterangan5 = sSMS5;
		String keterangan6 = sSMS6;
		String keterangan7 = sSMS7;
		
		
		// The spinner opens on this blank entry at position 0. The length check in kirim turns it
		// away until a real number is chosen.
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
	
	public void addListenerOnSpinnerItemSelection() {
	}
	
	
	/**
	 * Sending happens inside the positive-button callback. A "Tidak" press just dismisses the
	 * dialog.
	 */
	private void kirim(){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		// Not cancelable, so the back key cannot dismiss it without an answer.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The + "" converts the item to a String. The blank entry and any empty SMSn slot
            	// both have length 0, which triggers the toast and return.
            	String phoneNumber = spinnermenu.getSelectedItem() + "";
            	if (phoneNumber.length() == 0) {
            		Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
            		return;
            	}
    			// Example: "A1", "B", "50", "1234" become "A1.B.50.1234". Blank fields leave
    			// adjacent dots, such as "A1..50.1234".
    			String message = editKode.getText() + "." + editNama.getText() + "." + editJumlah.getText() + "." + editPin.getText();
    			
    			SmsManager smsManager = SmsManager.getDefault();
    			// With null PendingIntents there is no delivery callback, so the "Pesan dikirim"
    			// toast appears whatever the outcome.
    			smsManager.sendTextMessage(phoneNumber, null, message, null, null);
    			

				Context context = getApplicationContext();
				
				
				LayoutInflater inflater = getLayoutInflater();
	            // Inflated without a parent into a toast view. textView1 receives the text, and
	            // new Toast with setView shows it centred.
	            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);            
	            ((TextView) customToastroot.findViewById(R.id.textView1)).setText("Pesan dikirim");
	                     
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
		alertDlg.create().show();
	}

	/**
	 * The stored WA1 value is shown in the toast, but the intent has no recipient, so the user
	 * selects the chat in WhatsApp.
	 */
	private void kirimWa(){
				
		boolean installed = appInstalledOrNot("com.whatsapp");
		
		if (installed) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String wa1 = sp.getString("WA1", "");
			
			Context context = getApplicationContext();
			
			
			LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
            
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("Masukkan Nomor Server Whatsapp : " + wa1);
                     
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.CENTER, 0, 0);
            customtoast.setDuration(Toast.LENGTH_LONG);
            customtoast.show();
			String message = editKode.getText() + "." + editNama.getText() + "." + editJumlah.getText() + "." + editPin.getText();
			Intent sendIntent = new Intent();
	        sendIntent.setAction(Intent.ACTION_SEND);
	        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	        sendIntent.setType("text/plain");
	        // Pinned to the WhatsApp package, so the share goes straight to that app without a
	        // chooser.
	        sendIntent.setPackage("com.whatsapp");
	        startActivity(sendIntent);
	       
	    } else {
	    	instalWa();
	    }
		
		 
		
	}
	
	/**
	 * Mirrors kirimWa, using TELEGRAM1 and the Telegram package, and launches through a chooser.
	 */
	private void kirimTele() {
		
		boolean installed = appInstalledOrNot("org.telegram.messenger");
		
		if (installed) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String stelegram1 = sp.getString("TELEGRAM1", "");
			
			Context context = getApplicationContext();
			
			
			LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
            
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("Masukkan Nomor Server Telegram : " + stelegram1);
                     
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.CENTER, 0, 0);
            customtoast.setDuration(Toast.LENGTH_LONG);
            customtoast.show();
            
			String message = editKode.getText() + "." + editNama.getText() + "." + editJumlah.getText() + "." + editPin.getText();
	        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
	        myIntent.setType("text/plain");
	        myIntent.setPackage("org.telegram.messenger");
	        myIntent.putExtra(Intent.EXTRA_TEXT, message);
	        startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
	       
	        
	    } else {
	    	instalTele();
	    }
		
		
	}
	
	/**
	 * Detects installation by catching NameNotFoundException from getPackageInfo. The returned
	 * info itself is never used.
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
		
		
		LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
        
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
	 * Same as instalWa, but for the Telegram package.
	 */
	private void instalTele() {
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
		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));;
	}

}
