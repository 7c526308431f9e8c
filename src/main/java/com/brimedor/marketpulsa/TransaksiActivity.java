/*
 * Acts as a transaction menu in which each button opens a category screen, and it loads a banner
 * and an interstitial ad when the stored Kode preference is "0". The Kode check in onCreate
 * decides whether the interstitial object is created at all. inter() repeats the same check before
 * calling displayInterstitial, so the interstitial is touched only when it exists.
 * displayInterstitial reads the Iklan preference to choose between a forced show and a random
 * one-in-three show. The status button never triggers an ad.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class TransaksiActivity extends Activity {
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	Vibrator mVibrator;
	Button btnPulsa,btnListrik,btnVoucher,btnPpob,btnBpjs,btnStatus,btnKomplain;

	private AdView adView;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaksi);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String k = sp.getString("Kode", "");
		// Only a Kode of exactly "0" enables ads; with any other value, adView and interstitial
		// stay null.
		if(k.equals("0")){
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			// buat layout AdView ads bannbernya
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			// tampungan iklan ads bannernya
			LinearLayout layout = (LinearLayout) findViewById(R.id.iklan);
			// The banner goes into the iklan container, so that view in the layout must be a
			// LinearLayout.
			layout.addView(adView);
			// buat request banernya
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			// tampilkan iklan banner
			adView.loadAd(adRequest);
			// load iklan interstitialnya
			interstitial.loadAd(adRequest);
			
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
				}
			});
		}


		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnBpjs = (Button) findViewById(R.id.btnBpjs);
		btnPulsa = (Button) findViewById(R.id.btnPulsa);
		btnListrik = (Button) findViewById(R.id.btnListrik);
		btnVoucher = (Button) findViewById(R.id.btnVoucher);
		btnPpob = (Button) findViewById(R.id.btnPpob);
		btnKomplain = (Button) findViewById(R.id.btnKomplain);
		btnStatus = (Button) findViewById(R.id.btnStatus);
		
		// The status screen is opened without calling inter(), so it never shows an interstitial.
		btnStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, CekStatusActivity.class);
				startActivity(daftar);
			}
		});
		
		btnPulsa.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, TransaksiPulsaActivity.class);
				startActivity(daftar);
				// The target screen is started first, and inter() then decides whether to show the
				// interstitial.
				inter();
			}
		});
		btnListrik.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// This handler starts its screen without vibrating, unlike its siblings.
				Intent daftar = new Intent(TransaksiActivity.this, TListrikActivity.class);
				startActivity(daftar);
				inter();
			}
		});
		btnVoucher.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, TransaksiVoucherActivity.class);
				startActivity(daftar);
				inter();
			}
		});
		btnBpjs.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, TransaksiBpjsActivity.class);
				startActivity(daftar);
				inter();
			}
		});
		btnPpob.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, TransaksiPpobActivity.class);
				startActivity(daftar);
				inter();
			}
		});
		btnKomplain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiActivity.this, KomplainActivity.class);
				startActivity(daftar);
				inter();
			}
		});
	}
	/**
	 * This guard mirrors the check in onCreate, so displayInterstitial runs only when interstitial
	 * was created.
	 */
	private void inter(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String k = sp.getString("Kode", "");
		if(k.equals("0")){
			displayInterstitial();
		}
	}
	public void displayInterstitial() {
		// Jika iklan interstitial telah load, maka tampilkan
		if (interstitial.isLoaded()) {
			// muatan preference
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			String iklans = sp.getString("Iklan", "");
			String ke = sp.getString("Kode", "");
			// A Kode of "1" shows nothing, and calls through inter() only arrive with Kode "0".
			if(ke.equals("1")){

			}else{
			
			// An Iklan value of "0" forces a show and then stores "1", so later clicks take the
			// random path.
			if(iklans.equals("0")){
				interstitial.show();
				savePreferences("Iklan", "1");
			}else{
		Random r = new Random();
		// nextInt(3) returns 0, 1 or 2, and only 1 shows the ad, so about one eligible click in
		// three does; a draw of 0 or 2 skips it.
		int acak = r.nextInt(3);
		if(acak==1){
			interstitial.show();
			}
		}
			}
			
		}
		

	} // end displayInterstitial
		// method Prefence
	private void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously, so the Iklan flag is stored before the next click reads it.
		edit.commit();
	}
}
