/*
 * Builds a status-check text of the form "CEK.<id>.<pin>" from two input fields and sends it
 * through one of three channels: an SMS to a number picked in a spinner, or a plain-text share
 * aimed at the packages com.whatsapp or org.telegram.messenger. The spinner's entries come from
 * the default shared preferences keys SMS1 to SMS7 and are loaded once in onCreate. Three public
 * handlers that take a View each delegate to one sender. For the two messaging packages,
 * appInstalledOrNot decides between sending the share and opening an install page.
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

public class CekStatusActivity extends Activity {
 
	/**
	 * Holds the SMS server numbers; index 0 is a blank entry that stands for no choice.
	 */
	private Spinner spinnermenu;
	private EditText editIdPelanggan;
	private EditText editPin;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_status);

        addItemsOnSpinnerMenu();

        editIdPelanggan = (EditText) findViewById(R.id.editIdPelanggan);
        editPin = (EditText) findViewById(R.id.editPin);
      
      
	 
    }

    public void goClickedSubmit(View view) {
 	   
 	   kirim();
 	   
    }
    
    public void goClickedSubmitWa(View view) {
   	   
   	   kirimWa();
   	   
    }
    

    public void goClickedSubmitTele(View view) {
      	   
      	   kirimTele();
      	   
       }
       
    /**
     * Unset keys become empty strings, so the spinner always gets exactly eight entries, and any
     * of entries 1 to 7 can also be blank.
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
		   
		    String keterangan1= sSMS1;
		    String keterangan2= sSMS2;
		    String keterangan3= sSMS3;
		    String keterangan4= sSMS4;
		    String keterangan5= sSMS5;
		    String keterangan6= sSMS6;
		    String keterangan7= sSMS7;
		    // The blank first entry makes the initial selection empty, which kirim rejects before
		    // sending.
		    list.add("");
		    list.add(keterangan1);
		    list.add(keterangan2);
		    list.add(keterangan3);
		    list.add(keterangan4);
		    list.add(keterangan5);
		    list.add(keterangan6);
		    list.add(keterangan7);

		 
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
	                (this, android.R.layout.simple_spinner_item, list);
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinnermenu.setAdapter(dataAdapter);
	    }

   
		
	
	 /**
	  * Nothing is sent until the positive button is pressed. Because the dialog is not cancelable,
	  * it closes only through one of its two buttons.
	  */
	 private void kirim() {
		 	AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
	        alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
	        alertDlg.setCancelable(false);
	        alertDlg.setPositiveButton("Iya",
	                new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) {
	           	// Concatenating with "" turns the selected item into a String. Picking the blank
	           	// entry at index 0, or an entry from an unset SMSn key, gives length 0 and stops
	           	// here with a toast.
	           	String phoneNumber = "" + spinnermenu.getSelectedItem();		   
	           	if (phoneNumber.length() == 0) {
	           		Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
	           		return;
	           	}
	           	// For example, id 12345 and PIN 6789 give "CEK.12345.6789". The fields are not
	           	// checked, so empty inputs produce "CEK..".
	           	String message = "CEK." + editIdPelanggan.getText() + "." + editPin.getText();
	    		  SmsManager smsManager = SmsManager.getDefault();
	    		  // The text is sent with no sent or delivery callbacks, so the toast below only
	    		  // confirms the hand-off to SmsManager.
	    		  smsManager.sendTextMessage(phoneNumber, null, message, null, null);  
	   			  Context context = getApplicationContext();
	   			  View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
	      		   TextView textView1=(TextView)customToastroot.findViewById(R.id.textView1);
	      		   textView1.setText("Pesan dikirim");
	      		   
	      		   Toast customtoast = new Toast(context);
	      		   customtoast.setView(customToastroot);
	      		   customtoast.setGravity(Gravity.CENTER, 0, 0);
	      		   customtoast.setDuration(Toast.LENGTH_LONG);
	      		   customtoast.show();
	           	
	           	}
	       });
	        
	      
	        // The negative button only closes the dialog.
	        alertDlg.setNegativeButton("Tidak",
	                new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });        
	        
	        alertDlg.create().show();
	    }
	 
	 
/**
 * Unlike the SMS path, no recipient is set here. The toast shows the number stored under "WA1" so
 * the user can choose it inside the other app. After that, the message is shared as plain text.
 */
private void kirimWa() {
		
	
			boolean installed  = appInstalledOrNot("com.whatsapp");
		   if(installed)
		   {
		    	
		    	 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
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
				  
		   	String message = "CEK." + editIdPelanggan.getText() + "." + editPin.getText();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			// Restricting the intent to this package sends the share straight to it, with no
			// chooser.
			sendIntent.setPackage("com.whatsapp");
			startActivity(sendIntent);	
		   }
		   else
		   {
		    	 

			   instalWa();
		   }
		  
		}
/**
 * Follows the same flow as kirimWa, but reads the number from "TELEGRAM1" and wraps the intent in
 * a chooser.
 */
private void kirimTele() {
	
	
	boolean installed  = appInstalledOrNot("org.telegram.messenger");
   if(installed)
   {
    	
    	 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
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
		  
   	String message = "CEK." + editIdPelanggan.getText() + "." + editPin.getText();
	Intent myIntent = new Intent(Intent.ACTION_SEND);
	myIntent.setType("text/plain");
	myIntent.setPackage("org.telegram.messenger");
	myIntent.putExtra(android.content.Intent.EXTRA_TEXT,
			message);
	// The chooser title is shown even though setPackage already limits the targets to one package.
	startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
   }
   else
   {
    	 

	   instalTele();
   }
  
}
	    /**
	     * The argument is a package name such as "com.whatsapp". A NameNotFoundException from
	     * getPackageInfo means the package is not installed, so the method returns false.
	     */
	    private boolean appInstalledOrNot(String uri)
	    {
	        PackageManager packageManager = getPackageManager();
	        boolean app_installed ;
	        try
	        {
	            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	            app_installed = true;
	        }
	        catch (PackageManager.NameNotFoundException e)
	        {
	            app_installed = false;
	        }
	        return app_installed ;
	    }

		
    private void instalWa() {
    	
    	Context context = getApplicationContext();
		  View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
		   TextView textView1=(TextView) customToastroot.findViewById(R.id.textView1);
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
		   TextView textView1=(TextView) customToastroot.findViewById(R.id.textView1);
		   textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
		   
		   Toast customtoast = new Toast(context);
		   customtoast.setView(customToastroot);
		   customtoast.setGravity(Gravity.CENTER, 0, 0);
		   customtoast.setDuration(Toast.LENGTH_LONG);
		   customtoast.show();
    	
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")));	
    }
}
