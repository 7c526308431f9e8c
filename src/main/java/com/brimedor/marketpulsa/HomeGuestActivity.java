/*
 * Guest home screen that puts a banner ad into the iklan container, starts loading a full-screen
 * interstitial ad, and wires eight buttons. Seven buttons open another activity and the Share
 * button opens a system chooser with a plain-text store link. One AdRequest feeds both ad loads.
 * displayInterstitial is called right after the interstitial load starts and again from the load
 * listener, so the ad appears whichever call finds it ready. Pressing back replaces this screen
 * with MainActivity instead of returning to what was below it.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeGuestActivity extends Activity{

	/**
	 * Fetched in onCreate. Handlers call vibrate(100) to give a 100 ms pulse as click feedback.
	 */
	Vibrator mVibrator;
	Button btnTransaksi, btnSaldo, btnDeposit, btnInformasi, btnDaftarDownline, btnPengaturan, btnShare, btnAbout;
	/**
	 * Unit id for the banner only. The interstitial gets its own id, set inline in onCreate.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	/**
	 * Assigned first thing in onCreate. displayInterstitial dereferences it, so it must not be
	 * called before that point.
	 */
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_guest);
		
		// Create the interstitial
	    interstitial = new InterstitialAd(this);
	    // The unit id has to be set before loadAd further down, or the request has no ad unit to
	    // load for.
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		
		
		// Create ad banner
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    // The banner is inserted at runtime into the LinearLayout with id iklan. If the layout
	    // lacks that id, findViewById returns null and addView throws.
	    LinearLayout layout = (LinearLayout)findViewById(R.id.iklan);
	    layout.addView(adView);
	    // Built once and passed to both the banner and interstitial loads. addTestDevice marks the
	    // emulator and any listed device hash to receive test ads.
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	    .build();
	    adView.loadAd(adRequest);
	    
		//Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		       // Loading is asynchronous, so the direct displayInterstitial call in onCreate
		       // usually finds nothing loaded. This callback shows the ad once loading completes.
		       displayInterstitial();
		    }
		});
	    
	    //Launch
	    displayInterstitial();



		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnTransaksi = (Button) findViewById(R.id.btnTransaksi);
		btnSaldo = (Button) findViewById(R.id.btnSaldo);
		btnDeposit = (Button) findViewById(R.id.btnDeposit);
		btnInformasi = (Button) findViewById(R.id.btnInformasi);
		btnDaftarDownline = (Button) findViewById(R.id.btnDaftarDownline);
		btnPengaturan = (Button) findViewById(R.id.btnPengaturan);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnAbout = (Button) findViewById (R.id.btnAbout);
		
		btnTransaksi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Transaksi, Informasi, Daftar Downline, Pengaturan and About vibrate before
				// launching. The Saldo, Deposit and Share handlers do not.
				mVibrator.vibrate(100);
				Intent daftar = new Intent(HomeGuestActivity.this, TransaksiActivity.class);
				startActivity(daftar);				
			}
		});

		btnSaldo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent daftar = new Intent(HomeGuestActivity.this, SaldoActivity.class);
				startActivity(daftar);
			}
		});
		
		btnDeposit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent daftar = new Intent(HomeGuestActivity.this, HomeDepositActivity.class);
				startActivity(daftar);
			}
		});
		
		btnInformasi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(HomeGuestActivity.this, InformasiActivity.class);
				startActivity(daftar);
			}
		});
		
		btnDaftarDownline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(HomeGuestActivity.this, DaftarDownlineActivity.class);
				startActivity(daftar);				
			}
		});
		
		btnPengaturan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(HomeGuestActivity.this, PengaturanActivity.class);
				startActivity(daftar);				
			}
		});
		
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		
		btnAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(HomeGuestActivity.this, AboutActivity.class);
				startActivity(daftar);				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.getString("Kode", "");
		// MainActivity is started and finish() removes this screen from the back stack, so this
		// instance is not reachable again by pressing back.
		Intent daftar = new Intent(HomeGuestActivity.this, MainActivity.class);
		startActivity(daftar);
		finish();
	}
	
	private void share()
	{
		// Plain-text share carrying a subject line and a store link as the body.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Marks the share target so it is cleared from this task when the task is reset, for
		// example when relaunched from the home screen.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, "Market Pulsa Android - Instal Playstore");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.brimedor.marketpulsa");
		// createChooser shows the app picker on every share instead of reusing a remembered
		// default.
		startActivity(Intent.createChooser(share, "Share Market Pulsa!"));
	}

	
	//custom dialog
	private void createDialog() { 
		// Exit confirmation. Being non-cancelable, it can only be closed by a button: Iya ends the
		// whole process with System.exit(0), and Tidak just dismisses the dialog.
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this); 
		alertDlg.setMessage("Keluar dari aplikasi?");  
		alertDlg.setCancelable(false); 
		alertDlg.setPositiveButton("Iya", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				System.exit(0);
			} 
		}); 
		alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				// Do nothing
			} 
		}); 
		alertDlg.create().show(); 
	}
	
	//Invoke displayInterstitial() when you are ready to display an interstitial.
	  public void displayInterstitial() {
	    // Shows an ad only if loading has already finished: from onCreate when it already has,
	    // else from onAdLoaded once the load ends.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	 }

	
	
}
