/*
 * Shows a fixed help text listing the dot-separated and #-separated message formats the order
 * screens build, and closes on btnKembali.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * How to order: the formats the order screens send.
 */
public class ManualTransaksiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informasi2);
		TextView permintaan = (TextView) findViewById(R.id.permintaan);
		// Keep these lines in step with the pesan() builders of the order screens; InfoJobsTest
		// only checks that the KODE.IDPELANGGAN.NOMOR.PIN line is present.
		permintaan.setText("Format transaksi:\n\n"
				+ "- Pulsa / voucher game : KODE.NOMOR.PIN\n"
				+ "- Token listrik / bayar PPOB : KODE.IDPELANGGAN.NOMOR.PIN\n"
				+ "- Cek PPOB / BPJS : KODE.IDPELANGGAN.PIN\n"
				+ "- Cek status : CEK.IDPELANGGAN.PIN\n"
				+ "- Deposit : KODE.JUMLAH.PIN\n"
				+ "- Saldo : KODE.PIN\n"
				+ "- Daftar downline : DAFTAR#NAMA#KOTA#NOMOR#SELISIH#PIN");
		Button btnKembali = (Button) findViewById(R.id.btnKembali);
		btnKembali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() returns to whichever screen opened this one.
				finish();
			}
		});
	}
}
