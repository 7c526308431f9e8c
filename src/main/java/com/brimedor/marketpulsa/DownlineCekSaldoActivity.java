/*
 * Sends a text command built from the three input fields, either by SMS or through WhatsApp or
 * Telegram. The SMS number comes from a spinner filled from the default SharedPreferences.
 * onCreate binds the fields and fills the spinner before any of the three View-taking handlers can
 * run, and each handler reads those members when it is pressed. The SMS path asks for confirmation
 * first. The two app paths check that the app is installed and, if it is missing, open its store
 * listing. No state is kept besides the views.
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

public class DownlineCekSaldoActivity extends Activity{
	
	/**
	 * Bound once in onCreate; each send reads their current text, so whatever is typed at press
	 * time is what gets sent.
	 */
	private EditText editKode, editNama, editPin;
	/**
	 * Supplies the SMS destination: kirim uses whatever item is selected when the user confirms.
	 */
	private Spinner spinnermenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downline_cek_saldo);
		
		editKode = (EditText) findViewById(R.id.editKode);
		editNama = (EditText) findViewById(R.id.editNama);
		editPin = (EditText) findViewById(R.id.editPin);
		
		// Must run in onCreate so the spinner already has an adapter before kirim calls
		// getSelectedItem.
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();
		

	}
	
	/**
	 * The View parameter gives the signature Android needs for a click handler. Nothing is sent
	 * here; kirim only opens a dialog.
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
 * Builds an eight-entry list: a blank entry at index 0, then the stored values of keys SMS1 to
 * SMS7, each "" when unset. Preferences are read again on every call, so calling it again picks up
 * changed numbers.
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
		
		
		// A new adapter starts at position 0, so this blank entry is selected until the user picks
		// a number, and kirim refuses it.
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
	 * The SMS goes out only from the positive-button callback, so pressing the button alone sends
	 * nothing.
	 */
	private void kirim(){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		// The back key and outside taps do not close the dialog, so the user has to answer with
		// one of the two buttons.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Appending "" turns the selected item into a String. Both the leading blank and
            	// any unset SMSn slot give length 0 and are stopped by the check below.
            	String phoneNumber = spinnermenu.getSelectedItem() + "";
            	if (phoneNumber.length() == 0) {
            		Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
            		return;
            	}
    			// Example: the fields "A1", "B", "1234" give "A1.B.1234". Empty fields still keep
    			// their dots, so three empty fields give "..".
    			String message = editKode.getText() + "." + editNama.getText() + "." + editPin.getText();

    			SmsManager smsManager = SmsManager.getDefault();
    			// No sent or delivery PendingIntents are passed, so the toast below confirms only
    			// that sending was requested, not that the message arrived.
    			smsManager.sendTextMessage(phoneNumber, null, message, null, null);
    			

				Context context = getApplicationContext();
				
				
				LayoutInflater inflater = getLayoutInflater();
	            // Inflated with no parent because the view belongs to the toast and not to this
	            // activity's layout. Its textView1 carries the message.
	            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);            
	            ((TextView) customToastroot.findViewById(R.id.textView1)).setText("Pesan dikirim");
	                     
	            Toast customtoast = new Toast(context);
	            customtoast.setView(customToastroot);
	            customtoast.setGravity(Gravity.CENTER, 0, 0);
	            customtoast.setDuration(Toast.LENGTH_LONG);
	            customtoast.show();
            }
        });
		// The empty listener only lets the dialog close; nothing is sent.
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            }
        });
		alertDlg.create().show();
	}

	/**
	 * The WA1 number appears only in the toast. The intent carries text and no recipient, so the
	 * user picks the contact inside WhatsApp.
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
            
			String message = editKode.getText() + "." + editNama.getText() + "." + editPin.getText();
			Intent sendIntent = new Intent();
	        sendIntent.setAction(Intent.ACTION_SEND);
	        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	        sendIntent.setType("text/plain");
	        // Restricting the intent to the WhatsApp package makes it start directly, with no
	        // chooser.
	        sendIntent.setPackage("com.whatsapp");
	        startActivity(sendIntent);
	       
	    } else {
	    	instalWa();
	    }
		
		 
		
	}
	
	/**
	 * Does the same as kirimWa, but reads TELEGRAM1 for the toast and targets the Telegram
	 * package.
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
            
			String message = editKode.getText() + "." + editNama.getText() + "." + editPin.getText();
	        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
	        myIntent.setType("text/plain");
	        myIntent.setPackage("org.telegram.messenger");
	        myIntent.putExtra(Intent.EXTRA_TEXT, message);
	        // Unlike kirimWa, the intent is wrapped in a chooser titled with the given string.
	        startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
	       
	        
	    } else {
	    	instalTele();
	    }
		
		
	}
	
	/**
	 * Returns true when getPackageInfo finds the package and false when it throws
	 * NameNotFoundException. The GET_ACTIVITIES flag only widens the returned info, which is
	 * discarded.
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
	
	/**
	 * Shows a red-styled toast, then opens the store page for WhatsApp. The toast is created first
	 * so it stays on screen while the store app opens.
	 */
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
	 * Same steps as instalWa, aimed at the Telegram package.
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
