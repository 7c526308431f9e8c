/*
 * Shows registration terms as styled HTML text and a button that copies a PIN to the clipboard
 * with a confirmation toast. The PIN is read from the default shared preferences under the key
 * BBM1. Pressing back starts MainActivity and finishes this screen.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class CugActivity extends Activity {
	 Button  btnPIN;
	 TextView isi;
	 TextView permintaan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cug);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Declared final so the click listener can capture it. An unset key gives an empty string,
		// so the button label ends after the colon and the clipboard receives empty text.
		final String sBBM1 = sp.getString("BBM1", "");

		btnPIN = (Button) findViewById(R.id.btnPIN);
		 
		TextView isi = (TextView) findViewById(R.id.isi);
		
		// Line breaks come only from the <br> tags; the \n\n inside the HTML is treated as plain
		// whitespace by Html.fromHtml.
		isi.setText(Html.fromHtml(" Pendaftaran Telkomsel CUG :<br>"+
				"- CUG Telpon = Rp 20.000<br>"+
				"- CUG Data = Rp 24.000<br><br>"+
				"Silahkan hubungi kami dan melakukan transfer pembayaran ke nomor rekening yang kami berikan. \n\n <br><br>"+
				"Nomor anda akan kami proses dari 1x24 jam kecuali hari Sabtu dan Minggu / Tanggal Merah.<br>" +
				"Pastikan nomor yang didaftarkan belum pernah terdaftar di komunitas CUG manapun dengan cara SMS CEKSTATUS Kirim ke 2323."+
				" Apabila keterangan balasan SMS mengatakan nomor belum terdaftar di komunitas manapun, anda bisa mendaftarkan nomor anda.<br><br>" +
				"Jam Operasional : 07.00 s/d 12.00<br><br>"+
				"<i>Catatan : Apabila nomor yang ada daftarkan sudah terdaftar CUG sebelumnya, HARAP JANGAN DIDAFTARKAN KEMBALI karena akan gagal dan nomor dianggap hangus serta tidak dapat diganti nomor lain</i>."+
				"<br><br> Terimakasih"));
		
		btnPIN.setText("Copy PIN :" + sBBM1);

		btnPIN.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				ClipboardManager clipboard = (ClipboardManager) 
		                getSystemService(Context.CLIPBOARD_SERVICE); 
				      clipboard.setText(sBBM1);
		    		Toast.makeText(getApplicationContext(), 
					 	"PIN copied to Clipboard, open your BBM and paste invite pin", Toast.LENGTH_SHORT).show();
			}

		});
		 
	}
	@Override
    public void onBackPressed() {
         // Back opens MainActivity explicitly and finishes this activity, so this screen is not
         // left in the back stack under the new one.
         Intent daftar = new Intent(this, MainActivity.class);
        startActivity(daftar);
        finish();
    }
}
