/*
 * Collects a new downline's name, city, phone, selisih value and PIN, joins them into one
 * '#'-separated DAFTAR text, and sends it by SMS, WhatsApp or Telegram. The SMS path sends only
 * after a confirmation dialog. It sends to a server number picked from a spinner that
 * addItemsOnSpinnerMenu fills from saved preferences. The WhatsApp and Telegram paths first ask
 * PackageManager whether the app is installed. If it is, they show the stored server number in a
 * centred toast and hand the text over with a share intent. If it is not, they open the app's
 * store page instead.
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

public class DaftarDownlineActivity extends Activity {
	
	private EditText editKode,editPhone,editNama,editKota,editPin,editSelisih;
	/**
	 * Assigned in addItemsOnSpinnerMenu rather than directly in onCreate, so that method must run
	 * before kirim reads the selection.
	 */
	private Spinner spinnermenu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daftar_downline);
		editKode = (EditText) findViewById(R.id.editKode);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editNama = (EditText) findViewById(R.id.editNama);
		editKota = (EditText) findViewById(R.id.editKota);
		editPin = (EditText) findViewById(R.id.editPin);
		editSelisih = (EditText) findViewById(R.id.editSelisih);
		
		addItemsOnSpinnerMenu();
		addListenerOnSpinnerItemSelection();
	}
	
	/**
	 * A public method taking one View is the form Android needs for a handler named by a layout's
	 * android:onClick; each of these three only forwards to its send method.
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
	
	/**
	 * Builds eight entries: a blank first entry, then the values saved under SMS1 to SMS7, each an
	 * empty string when its key was never saved. The spinner starts on position 0, so kirim sends
	 * nothing until a non-blank entry is picked.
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
	 * No listener is attached; the selection is read only when the SMS dialog's Iya button is
	 * pressed.
	 */
	public void addListenerOnSpinnerItemSelection() {


	}
	
    
    private void kirim()
    {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setMessage("Daftar downline anda, kirim sekarang?");
        // Back presses and outside taps cannot close the dialog, so only Iya or Tidak ends it.
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Iya",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// Concatenating with an empty string turns the selected item into a
                    	// String. The blank first entry, or an unset SMS key, gives length 0 and
                    	// returns before any SMS is sent.
                    	String phoneNumber = "" +spinnermenu.getSelectedItem();
                    	if (phoneNumber.length() == 0) {
                    		Toast.makeText(getApplicationContext(), "Pilih nomor server SMS terlebih dahulu", Toast.LENGTH_LONG).show();
                    		return;
                    	}
         	    		// Order is name, city, phone, selisih, PIN after the DAFTAR prefix. For
         	    		// example, Toko, Medan, 0812, 100, 1234 gives
         	    		// DAFTAR#Toko#Medan#0812#100#1234. Field text is not escaped, so a # typed
         	    		// into a field adds one more separator.
         	    		String message = "DAFTAR#" + editNama.getText() + "#" + editKota.getText() + "#" + editPhone.getText() + "#" + editSelisih.getText() + "#" + editPin.getText();
         	    		SmsManager smsManager = SmsManager.getDefault();
         	    		// Null sent and delivery PendingIntents mean no status comes back, so the
         	    		// toast below appears as soon as this call returns, not on delivery.
         	    		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
         	    		Context context = getApplicationContext();
         	    		LayoutInflater inflater = getLayoutInflater();
         	    		// The custom toast view is inflated with no parent; only its textView1 is
         	    		// filled before it is shown centred for the long duration.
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
     	// The share intent below is pinned to this package, so it is started only when the package
     	// exists; otherwise instalWa opens the store page.
     	boolean installed  = appInstalledOrNot("com.whatsapp");
    	if (installed) {
    	    String wa1 = PreferenceManager.getDefaultSharedPreferences(this).getString("WA1", "");
            Context context = getApplicationContext();
		    LayoutInflater inflater = getLayoutInflater();
		    View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
		    TextView textView1 = (TextView)customToastroot.findViewById(R.id.textView1);
		    // The share intent carries text but no recipient, so the toast shows the number saved
		    // under WA1 for the user to pick in WhatsApp; an unset key leaves nothing after the
		    // colon.
		    textView1.setText("Masukkan Nomor Server Whatsapp : " +wa1);
		    
		    Toast customtoast = new Toast(context);
		    customtoast.setView(customToastroot);
		    customtoast.setGravity(Gravity.CENTER, 0, 0);
		    customtoast.setDuration(Toast.LENGTH_LONG);
		    customtoast.show();
		    String message = "DAFTAR#" + editNama.getText() + "#" + editKota.getText() + "#" + editPhone.getText() + "#" + editSelisih.getText() + "#" + editPin.getText();
		    Intent sendIntent = new Intent();
		    sendIntent.setAction(Intent.ACTION_SEND);
		    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		    sendIntent.setType("text/plain");
		    // setPackage sends the ACTION_SEND straight to WhatsApp instead of offering every app
		    // that accepts text/plain.
		    sendIntent.setPackage("com.whatsapp");
		    startActivity(sendIntent);
		} else {
			instalWa();
		}
    }
    
    private  void kirimTele()
    {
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
		    String message = "DAFTAR#" + editNama.getText() + "#" + editKota.getText() + "#" + editPhone.getText() + "#" + editSelisih.getText() + "#" + editPin.getText();
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("org.telegram.messenger");
			myIntent.putExtra(Intent.EXTRA_TEXT, message);
	    	// Wrapped in a chooser titled Kirim via Telegram, unlike the WhatsApp path, although
	    	// setPackage already limits the targets to Telegram.
	    	startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
		} else {
			instalTele();
		}
    }
    
    /**
     * Returns true when getPackageInfo finds the package named by uri; that call throws
     * NameNotFoundException for an absent package, which gives false. The PackageInfo returned is
     * discarded.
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
