/*
 * Sends a deposit request as one dot-separated text of code, amount and PIN by SMS, WhatsApp or
 * Telegram. The SMS route uses a server number chosen from a spinner filled from saved
 * preferences, and it sends only after the user confirms in a dialog. The WhatsApp and Telegram
 * routes first check with PackageManager that the app is installed. If so, they show the saved
 * server number in a toast and pass the text through a share intent. If not, they open the app's
 * store page.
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

public class DepositSaldoActivity extends Activity {
	
	/**
	 * Bound once in onCreate; every send method reads their current text when it builds the
	 * message.
	 */
	private EditText editKode,editJumlah,editPin;
	private Spinner spinnermenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_saldo);
		editKode = (EditText) findViewById(R.id.editKode);
		editJumlah = (EditText) findViewById(R.id.editJumlah);
		editPin = (EditText) findViewById(R.id.editPin);
		
		// Must run here because it also assigns spinnermenu, which the SMS confirmation handler
		// reads.
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();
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
	 * The adapter gets nine-less-one entries: an empty string first, then the values of SMS1
	 * through SMS7, each defaulting to an empty string. Position 0 is selected at start, so a
	 * number must be picked before kirim will send.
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
		final String keterangan1 = sSMS1;
		final String keterangan2 = sSMS2;
		final String keterangan3 = sSMS3;
		final String keterangan4 = sSMS4;
		final String keterangan5 = sSMS5;
		final String keterangan6 = sSMS6;
		final String keterangan7 = sSMS7;
		list.add("");
		list.add(keterangan1);
	    list.add(keterangan2);
	    list.add(keterangan3);
	    list.add(keterangan4);
	    list.add(keterangan5);
	    list.add(keterangan6);
	    list.add(keterangan7);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnermenu.setAdapter(dataAdapter);
	}

	/**
	 * Left empty; the chosen number is only read inside the dialog's Iya handler.
	 */
	public void addListenerOnSpinnerItemSelection() {


	}
	
    private void kirim()
    {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, kirim sekarang?");
        // With cancelling off, back and outside taps do nothing, leaving the two buttons as the
        // only way out.
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Iya",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// A blank selection, whether the first entry or an unset SMS key, has
                    	// length 0 here and aborts with a toast before any SMS goes out.
                    	String phoneNumber = "" +spinnermenu.getSelectedItem();
                    	if (phoneNumber.length() == 0) {
                    		Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
                    		return;
                    	}
         	    		// Joined with dots in the order code, amount, PIN. For example, code X1,
         	    		// amount 50000 and PIN 1234 give X1.50000.1234. A dot typed inside a field
         	    		// adds one more separator.
         	    		String message = editKode.getText() + "." + editJumlah.getText() + "." + editPin.getText(); 
         	    		SmsManager smsManager = SmsManager.getDefault();
         	    		// No sent or delivery PendingIntent is given, so the confirmation toast
         	    		// depends only on this call returning, not on the message arriving.
         	    		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
         	    		Context context = getApplicationContext();
         	    		LayoutInflater inflater = getLayoutInflater();
         	    		View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
         	    		TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
         	    		textView1.setText("Pesan dikirim");
         	    		
         	    		Toast customtoast = new Toast(context);
         	    		customtoast.setView(customToastroot);
         	    		customtoast.setGravity(Gravity.CENTER, 0, 0);
         	    		customtoast.setDuration(Toast.LENGTH_LONG);
         	    		customtoast.show();
                    }
                });

        // An empty listener is enough: AlertDialog closes itself on any button, and nothing is
        // sent.
        alertDlg.setNegativeButton("Tidak",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = alertDlg.create();
        alert.show();
    }
    

    private void kirimWa()
    {
     	// Checked first because the intent below targets this package alone; a missing app leads
     	// to instalWa instead.
     	boolean installed  = appInstalledOrNot("com.whatsapp");
    	if (installed) {
    	    String wa1 = PreferenceManager.getDefaultSharedPreferences(this).getString("WA1", "");
            Context context = getApplicationContext();
		    LayoutInflater inflater = getLayoutInflater();
		    View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
		    // The intent names no recipient, so the toast shows the WA1 number from preferences
		    // for the user to select in WhatsApp.
		    textView1.setText("Masukkan Nomor Server Whatsapp : " +wa1);
		    
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		    // Built the same way as in kirim, so all three routes send identical text.
		    String message = editKode.getText() + "." + editJumlah.getText() + "." + editPin.getText();
		    Intent sendIntent = new Intent();
		    sendIntent.setAction(Intent.ACTION_SEND);
		    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		    sendIntent.setType("text/plain");
		    // setPackage makes WhatsApp the only receiver of this text/plain share.
		    sendIntent.setPackage("com.whatsapp");
		    startActivity(sendIntent);
		} else {
			instalWa();
		}
    }
    
    private void kirimTele()
    {
     	// Same pattern as kirimWa, with the Telegram package and instalTele as the fallback.
     	boolean installed  = appInstalledOrNot("org.telegram.messenger");
    	if (installed) {
    	    String stelegram1 = PreferenceManager.getDefaultSharedPreferences(this).getString("TELEGRAM1", "");
            Context context = getApplicationContext();
		    LayoutInflater inflater = getLayoutInflater();
		    View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
		    textView1.setText("Masukkan Nomor Server Telegram : " +stelegram1);
		    
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		    String message = editKode.getText() + "." + editJumlah.getText() + "." + editPin.getText();
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(Intent.EXTRA_TEXT, message);
	    	// Wrapped in a chooser although setPackage already restricts the targets to Telegram.
	    	startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		} else {
			instalTele();
		}
    }
    
    /**
     * getPackageInfo throws NameNotFoundException when the package named by uri is absent, which
     * maps to false; otherwise true, and the returned PackageInfo is ignored.
     */
    private boolean appInstalledOrNot(String uri) {  
        PackageManager packageManager = getPackageManager();  
        boolean app_installed = false;  
        try   
        {  
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);  
            app_installed = true;  
        }   
        catch (PackageManager.NameNotFoundException e)   
        {  
            app_installed = false;  
        }  
        return app_installed;  
	}

    private void instalWa(){
    	Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
        TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
        textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
        Toast customtoast = new Toast(context);
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
        startActivity(intent);
    }
    
    private void instalTele(){
    	Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
        TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
        textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
        Toast customtoast = new Toast(context);
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"));
        startActivity(intent);
    }
    
    
}
