/*
 * Sends a three-part command made of a product code, customer id and PIN, either as an SMS to a
 * server number taken from stored preferences or as plain text shared to the com.whatsapp or
 * org.telegram.messenger app. onCreate binds the two edit texts and fills two spinners, each
 * headed by an empty entry; there is no phone field and no contact picker. The public goClicked
 * handlers route to kirim, kirimWa and kirimTele, which read the widgets only at send time. Before
 * either messaging app is used, appInstalledOrNot checks for its package, and if it is missing a
 * red toast and the store listing are shown instead.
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Widgets are kept in fields so the dialog and intent callbacks read whatever the user has entered
 * when they fire.
 */
public class TPpobCekActivity extends Activity {
	
/**
 * spinnermenu lists stored SMS server numbers and spinnermenu2 lists product codes; each is
 * assigned inside its addItems method.
 */
private Spinner spinnermenu, spinnermenu2;
private EditText editIdPelanggan;
private EditText editPin;
	
@Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_tppob_cek);
	    // The edit texts are bound before the spinners are filled, all after setContentView, which
	    // findViewById needs.
	    editIdPelanggan = (EditText) findViewById(R.id.editIdPelanggan);
        editPin = (EditText) findViewById(R.id.editPin);
	 addItemsOnSpinnerMenu();
     addItemsOnSpinnerMenu2();
	
 }
 
    /**
     * Public with a View parameter to match a layout onClick attribute; it only raises the
     * confirmation dialog.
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
        Intent daftar = new Intent(this, HargaPpobActivity.class);
		startActivity(daftar);
	}
	
	/**
	 * Reads keys SMS1 to SMS7 with an empty default, so any key never saved shows up as a blank
	 * choice.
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
           // Index 0 is always blank, so the first selection cannot pass the length check in
           // kirim; stored numbers fill indexes 1 to 7 in key order.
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
	

	public void addItemsOnSpinnerMenu2() {
	
		spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
	
		// Spinner kode produk cek tagihan
		List<String> lista = new ArrayList<String>();
		String keterangana1 = "CEKPLN";
		String keterangana2 = "CEKTELKOM";
		String keterangana3 = "CEKBPJSKES";
		String keterangana4 = "CEKINDOVI";
		String keterangana5 = "CEKHALO";
		String keterangana6 = "CEKADIRA";
		String keterangana7 = "CEKBAF";
		String keterangana8 = "CEKWOM";
		String keterangana9 = "CEKMAF";
		String keterangana10 = "CEKMCF";
		String keterangana11 = "CEKFIF";
		// Add item on the list
		   lista.add("");
           // Eleven fixed codes after the blank entry; the chosen one becomes the first part of
           // the outgoing message.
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
	 * The SMS is sent only from the positive button's callback, so nothing leaves the device until
	 * the user confirms.
	 */
	private void kirim() {
		
	    AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
	    alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
	 
	    // Kondisi apabila memilih tombol YA
	    alertDlg.setCancelable(false);
        // setCancelable false above means only these two buttons can close the dialog.
        alertDlg.setPositiveButton("Iya",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A blank spinner entry or an unset preference both produce an empty string here,
                // which stops the send with a toast.
                String phoneNumber = "" + spinnermenu.getSelectedItem();
                if (phoneNumber.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
                    return;
                }
				// Joins the fields as typed, e.g. code CEKPLN, id 123 and PIN 9 give CEKPLN.123.9;
				// an empty field leaves two adjacent dots.
				String message = spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPin.getText();
                SmsManager smsManager = SmsManager.getDefault();
                // No sent or delivery intents are passed, so the toast below only reflects that
                // the call returned.
                smsManager.sendTextMessage(phoneNumber, null, message, null, null);
				
				// get toast layout by id
                Context context = getApplicationContext();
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
            // Empty because a button click already dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {
	            // Tombol aksi apabila anda memilih tidak
            }
        });   
        alertDlg.create().show();
	}
	
		/**
		 * No confirmation dialog and no server spinner here; the text goes to com.whatsapp, where
		 * the user picks the recipient.
		 */
		private void kirimWa() {  
  
        boolean installed =appInstalledOrNot("com.whatsapp");  

        if(installed){  
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // WA1 appears only in the toast as the number to send to; it is not placed in the
            // intent.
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
			
			// Same code.id.pin format as the SMS path.
			String message =  spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPin.getText();
  
        Intent sendIntent = new Intent();  
        sendIntent.setAction(Intent.ACTION_SEND);  
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);   
        sendIntent.setType("text/plain");  
        sendIntent.setPackage("com.whatsapp");  
        // With setPackage set, ACTION_SEND goes straight to that app without a chooser.
        startActivity(sendIntent);  
  
        } else {  
			
			instalWa();
  
        }  
  
    }  
	
		/**
		 * Same flow as kirimWa, with key TELEGRAM1 and package org.telegram.messenger.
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
				
         String message =   spinnermenu2.getSelectedItem() + "." + editIdPelanggan.getText() + "." + editPin.getText();
        
		        Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
				myIntent.setPackage("org.telegram.messenger");
                myIntent.putExtra(android.content.Intent.EXTRA_TEXT, message );
                // The targeted intent is wrapped in a chooser titled Kirim via Telegram, unlike
                // the direct start in kirimWa.
                startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
  
        } else {  
			
			instalTele();
  
        }  
  
    }  
	
	/**
	 * Returns true only when getPackageInfo finds the package; NameNotFoundException yields false.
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
	 * Shows the red toast layout and then opens the com.whatsapp store listing through a market:
	 * URI.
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
	
		/**
		 * Same as instalWa except for the org.telegram.messenger package in the URI.
		 */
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
