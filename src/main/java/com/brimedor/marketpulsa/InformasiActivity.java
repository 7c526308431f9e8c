/*
 * Information menu. onCreate looks up eight buttons, and every click vibrates for 100 ms. Six
 * buttons then open another in-app screen, one opens a web video link with ACTION_VIEW, and one
 * runs kirimSMS. kirimSMS checks through PackageManager whether the package named in the call is
 * installed. Both outcomes end by opening that package's store listing, and the not-installed case
 * first shows a red toast.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class InformasiActivity extends Activity {
	
	/**
	 * Fetched in onCreate before any listener is attached. Every handler uses it for a 100 ms
	 * pulse.
	 */
	Vibrator mVibrator;
	Button btnDaftarHarga, btnCaraTransaksi, btnCenter, btnKomplain, btnCug, btnTele, btnSMS, btnInformasi;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informasi);
		
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnDaftarHarga = (Button) findViewById(R.id.btnDaftarHarga);
		btnCaraTransaksi = (Button) findViewById(R.id.btnCaraTransaksi);
		btnCenter = (Button) findViewById(R.id.btnCenter);
		btnKomplain = (Button) findViewById(R.id.btnKomplain);
		btnCug = (Button) findViewById(R.id.btnCug);
		btnTele = (Button) findViewById(R.id.btnTele);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		btnInformasi = (Button) findViewById(R.id.btnInformasi);
		
        btnDaftarHarga.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
       	 mVibrator.vibrate(100);
       	 Intent daftar = new Intent(InformasiActivity.this, HargaActivity.class);
       	 startActivity(daftar);
       	 
        }});
        
        btnCaraTransaksi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
           	 mVibrator.vibrate(100);
           	 Intent daftar = new Intent(InformasiActivity.this, ManualTransaksiActivity.class);
           	 startActivity(daftar);
           	 
            }});
        
        btnCenter.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
          	 mVibrator.vibrate(100);
          	 Intent daftar = new Intent(InformasiActivity.this, CenterActivity.class);
          	 startActivity(daftar);
          	 
           }});
            
        
        btnKomplain.setOnClickListener(new OnClickListener() {
 	           @Override
	           public void onClick(View v) {
	          	 mVibrator.vibrate(100);
	          	 Intent daftar = new Intent(InformasiActivity.this, KomplainActivity.class);
	          	 startActivity(daftar);
	          	 
 	           }});
	            
        
        btnCug.setOnClickListener(new OnClickListener() {
 	           @Override
	           public void onClick(View v) {
	          	 mVibrator.vibrate(100);
	          	 Intent daftar = new Intent(InformasiActivity.this, CugActivity.class);
	          	 startActivity(daftar);
	          	 
 	           }});
        
        btnTele.setOnClickListener(new OnClickListener() {
  	           @Override
 	           public void onClick(View v) {
 	          	 mVibrator.vibrate(100);

 	        	// An http ACTION_VIEW intent resolves to a browser or another app that handles the
 	        	// link. startActivity throws ActivityNotFoundException if nothing on the device
 	        	// can open it.
 	        	startActivity(new Intent(android.content.Intent.ACTION_VIEW,
 	        	        Uri.parse("http://www.youtube.com/watch?v=oZJH3VDt0is")));
 	        	
  	           }});
        
        btnSMS.setOnClickListener(new OnClickListener() {
  	           @Override
 	           public void onClick(View v) {
 	          	 mVibrator.vibrate(100);
			kirimSMS();
  	           }});
	            
       btnInformasi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
           	 mVibrator.vibrate(100);
           	 Intent daftar = new Intent(InformasiActivity.this, Informasi2Activity.class);
           	 startActivity(daftar);
           	 
            }});
}
	
	private void kirimSMS() {
		// Checks by package name, using the same PackageManager lookup as appInstalledOrNot below.
		boolean installed = appInstalledOrNot("com.brimedor.smsgratisonline");

		if (installed) {

			startActivity(new Intent(Intent.ACTION_VIEW, 
			        Uri.parse("market://details?id="+"com.brimedor.smsgratisonline")));	
			
		} else {
			instalSMS();
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
	 * GET_ACTIVITIES only widens the returned info, which is discarded here.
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
	 * Red custom toast first. The layout must contain a TextView with id textView1.
	 */
	private void instalSMS() {
                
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

    // The market: scheme needs an installed store app to handle it, otherwise startActivity throws
    // ActivityNotFoundException.
    startActivity(new Intent(Intent.ACTION_VIEW, 
            Uri.parse("market://details?id="+"com.brimedor.smsgratisonline")));
	}
}
