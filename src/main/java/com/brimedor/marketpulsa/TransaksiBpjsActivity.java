/*
 * Two-button menu in which Cek opens TBpjsCekActivity and Bayar opens TBpjsBayarActivity, each as
 * a new screen stacked on this one. Only the Cek button gives a 100 ms vibration first.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class TransaksiBpjsActivity extends Activity {
	Button btnCek, btnBayar;
	Vibrator mVibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaksi_bpjs);


		// The Vibrator is fetched once here and reused by the Cek handler on every tap.
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnCek = (Button) findViewById(R.id.btnCek);
		btnBayar = (Button) findViewById(R.id.btnBayar);
		btnCek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiBpjsActivity.this, TBpjsCekActivity.class);
				startActivity(daftar);
			}
		});
		
		btnBayar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bayar passes no extras, so the payment screen starts with no data from this one.
				Intent daftar = new Intent(TransaksiBpjsActivity.this, TBpjsBayarActivity.class);
				startActivity(daftar);
			}
		});
		
		
	}
}
