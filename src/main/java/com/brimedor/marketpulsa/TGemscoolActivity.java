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

public class TGemscoolActivity extends Activity {
	
	/**
	 * Bound in onCreate and read only when a send runs, so the message uses whatever text is
	 * present at that moment.
	 */
	private EditText editPhone, editPin;
	/**
	 * spinnermenu holds the server numbers from preferences and spinnermenu2 the fixed codes; both
	 * start with an empty entry, which is the initial selection.
	 */
	private Spinner spinnermenu, spinnermenu2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tgemscool);
		
		// Looked up after setContentView, because findViewById only finds views in the layout that
		// has already been set.
		editPhone = (EditText) findViewById(R.id.editPhone);  
		editPin = (EditText) findViewById(R.id.editPin);
		addItemsOnSpinnerMenu(); 
		addItemsOnSpinnerMenu2();
		 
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
	   * Opens HargaVoucherActivity with an explicit intent and no extras; this screen stays on the
	   * back stack.
	   */
	  public void goClickedHarga(View view) {
		    Intent daftar = new Intent(this, HargaVoucherActivity.class);
			startActivity(daftar);    
		    }

	  /**
	   * Reads preference keys SMS1 to SMS7, with "" for any key not stored, and always yields
	   * eight spinner items: a blank first entry and then the seven values in key order.
	   */
	  public void addItemsOnSpinnerMenu() {
		  
	    	//ambil nomor sms smsc
				SharedPreferences sp = PreferenceManager
		          .getDefaultSharedPreferences(this);   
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
		
		// The blank entry at position 0 is what the spinner shows first. kirim stops when the
		// selected text is empty, so the user must choose a number, and any unset SMSn key is
		// refused the same way.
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
	  /**
	   * The six fixed codes follow a blank entry, and the selected one becomes the first segment
	   * of the message.
	   */
	  public void addItemsOnSpinnerMenu2() {
       	
			spinnermenu2 = (Spinner) findViewById(R.id.spinnermenu2);
			List<String> lista = new ArrayList<String>();
			
			String keterangana1 = "GS10";
			String keterangana2 = "GS20";
			String keterangana3 = "GS30";
			String keterangana4 = "GS50";
			String keterangana5 = "GS100";
			String keterangana6 = "GS200";
			
			// kirim does not check this spinner, so sending with the blank entry selected gives a
			// message that starts with a dot, such as ".08123.1234".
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
	 * Nothing is sent until the user confirms. setCancelable(false) means the dialog closes only
	 * through one of its two buttons, not with back or an outside touch.
	 */
	private void kirim() {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Iya",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						        // Prefixing "" turns the selected item into a String. The blank
						        // first entry has length 0, so the method returns before building
						        // or sending anything.
						        String phoneNumber = "" + spinnermenu.getSelectedItem();
						        if (phoneNumber.length() == 0) {
						            Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
						            return;
						        }
								String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
						 
						        SmsManager smsManager = SmsManager.getDefault();
						        // The sent and delivery intents are null, so no result comes back,
						        // and the "Pesan dikirim" toast that follows only means the call
						        // returned.
						        smsManager.sendTextMessage(phoneNumber, null, message, null, null);
						        
						        
        
						        Context context = getApplicationContext(); 
						    	// A custom toast view is inflated without a parent and shown
						    	// centred; kirimWa and kirimTele use the same pattern with their
						    	// own text.
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Pesan dikirim");
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();

						      
						    

					}
				});
		// The negative button has an empty listener, so choosing it only closes the dialog.
		alertDlg.setNegativeButton("Tidak",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						

					}
				});
		alertDlg.create().show();

	}
	
	  /**
	   * The WA1 preference value is shown in a toast before the hand-off. The intent carries only
	   * EXTRA_TEXT, so the recipient is chosen inside the other app, and setPackage sends it
	   * straight to com.whatsapp with no chooser.
	   */
	  private void kirimWa() {
		    boolean installed = appInstalledOrNot("com.whatsapp");
		    if (installed) {
		    	
		    	//waserver
				SharedPreferences sp = PreferenceManager
		                .getDefaultSharedPreferences(this);   
				String wa1 = sp.getString("WA1", "");
						        
						        Context context = getApplicationContext();
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Masukkan Nomor Server Whatsapp : " + wa1);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();
						        String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.putExtra(Intent.EXTRA_TEXT, message);
								sendIntent.setType("text/plain");
								sendIntent.setPackage("com.whatsapp");
								startActivity(sendIntent);
						    

		    } else {

		    	instalWa();

		    }
		}
	  
	  /**
	   * Works like kirimWa but reads TELEGRAM1 and wraps the intent in createChooser. Because
	   * setPackage limits the targets to org.telegram.messenger, the chooser lists only that
	   * package's entries.
	   */
	  private void kirimTele() {
		    boolean installed = appInstalledOrNot("org.telegram.messenger");
		    if (installed) {
		    	
		    	//telegram server
				SharedPreferences sp = PreferenceManager
		                .getDefaultSharedPreferences(this);   
				String stelegram1 = sp.getString("TELEGRAM1", "");
						        
						        Context context = getApplicationContext();
						    	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast, null);
						    	TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
								textView1.setText("Masukkan Nomor Server Telegram : " + stelegram1);
								Toast customtoast = new Toast(context);
								customtoast.setView(customToastroot);
								customtoast.setGravity(Gravity.CENTER, 0, 0);
								customtoast.setDuration(Toast.LENGTH_LONG);
								customtoast.show();
								
								
								String message = spinnermenu2.getSelectedItem() + "." + editPhone.getText() + "."
										+ editPin.getText();
								
								Intent myIntent = new Intent(Intent.ACTION_SEND);
								myIntent.setType("text/plain");
								myIntent.setPackage("org.telegram.messenger");
								myIntent.putExtra(Intent.EXTRA_TEXT, message);
								startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
						    

		    } else {

		    	instalTele();

		    }
		}
	  
	  /**
	   * getPackageInfo throws NameNotFoundException when the package is not installed, so a normal
	   * return means true. The argument is used as a package name.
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
	   	 	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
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
	   	 	final View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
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
