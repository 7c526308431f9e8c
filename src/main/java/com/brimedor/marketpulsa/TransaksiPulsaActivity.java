/*
 * Operator picker in which each of nine buttons starts the top-up screen for one mobile operator
 * through an explicit Intent with no extras. The buttons are looked up once in onCreate, and each
 * gets its own anonymous listener. Every listener except Indosat's gives a 100 ms vibration before
 * starting its screen. This screen is not finished, so it stays beneath the chosen screen in the
 * back stack.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class TransaksiPulsaActivity extends Activity {
	Button btnTelkomsel,btnIndosat,btnAxis,btnXL,btnSmartfren,btnThree,btnEsia,btnCeria,btnBolt;
	Vibrator mVibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaksi_pulsa);

		// The Vibrator is fetched once and shared by every listener below.
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnTelkomsel = (Button) findViewById(R.id.btnTelkomsel);
		btnIndosat = (Button) findViewById(R.id.btnIndosat);
		btnAxis = (Button) findViewById(R.id.btnAxis);
		btnXL = (Button) findViewById(R.id.btnXL);
		btnThree = (Button) findViewById(R.id.btnThree);
		btnSmartfren = (Button) findViewById(R.id.btnSmartfren);
		btnEsia = (Button) findViewById(R.id.btnEsia);
		btnCeria = (Button) findViewById(R.id.btnCeria);
		btnBolt = (Button) findViewById(R.id.btnBolt);
		btnTelkomsel.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// vibrate takes milliseconds, so each tap gives a 100 ms pulse before navigation.
				mVibrator.vibrate(100);
				// The Intent carries no extras, so the operator screen must not depend on data
				// from this one.
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TTelkomselActivity.class);
				startActivity(daftar);
			}
		});
		
		btnIndosat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Indosat handler starts its screen without vibrating.
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TIndosatActivity.class);
				startActivity(daftar);
			}
		});
		
		btnAxis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TAxisActivity.class);
				startActivity(daftar);
			}
		});

		btnXL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TXLActivity.class);
				startActivity(daftar);
			}
		});
		
		btnThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TThreeActivity.class);
				startActivity(daftar);
			}
		});
		
		btnSmartfren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TSmartfrenActivity.class);
				startActivity(daftar);
			}
		});
		
		btnEsia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TEsiaActivity.class);
				startActivity(daftar);
			}
		});
		
		btnCeria.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TCeriaActivity.class);
				startActivity(daftar);
			}
		});
		
		btnBolt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiPulsaActivity.this, TBoltActivity.class);
				startActivity(daftar);
			}
		});
	}
}
