/*
 * Game-voucher menu in which three buttons each start one voucher screen through an explicit
 * Intent with no extras. The Vibrator is fetched once in onCreate and used by the Gemscool and
 * Megaxus listeners. The GArena listener starts its screen without vibrating.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class TransaksiVoucherActivity extends Activity {
	Button btnGemscool, btnGArena, btnMegaxus;
	Vibrator mVibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaksi_voucher);


		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnGemscool = (Button) findViewById(R.id.btnGemscool);
		btnGArena = (Button) findViewById(R.id.btnGArena);
		btnMegaxus = (Button) findViewById(R.id.btnMegaxus);
		// Each listener opens a new activity on top of this one, which stays in the back stack.
		btnGemscool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiVoucherActivity.this, TGemscoolActivity.class);
				startActivity(daftar);
			}
		});
		
		btnGArena.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// The GArena handler skips the vibration that its two siblings give.
				Intent daftar = new Intent(TransaksiVoucherActivity.this, TGArenaActivity.class);
				startActivity(daftar);
			}
		});
		btnMegaxus.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mVibrator.vibrate(100);
				Intent daftar = new Intent(TransaksiVoucherActivity.this, TMegaxusActivity.class);
				startActivity(daftar);
			}
		});
	}
}
