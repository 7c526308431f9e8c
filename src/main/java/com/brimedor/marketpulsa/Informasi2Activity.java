/*
 * Static notice screen. onCreate fills a TextView with fixed usage notes. Both the Kembali button
 * and the back key start MainActivity and finish this screen, so leaving never returns to
 * whichever screen opened it.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class Informasi2Activity extends Activity {

	TextView permintaan;
	Button btnKembali;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informasi2);
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.getString("BBM1", "");
		
		// The text is set in code rather than in the layout, so the layout only needs a TextView
		// with id permintaan.
		TextView permintaan = (TextView)findViewById(R.id.permintaan);
 		permintaan.setText("- Untuk dapat melakukan login pada aplikasi, hanya nomor yang didaftarkan dari aplikasi yang bisa melakukan login.\n\n" +
							"- Pada saat mendaftar agen baru, proses pendaftaran dilakukan 1x24 jam. Jika lebih dari 1x24 jam belum mendapatkan respon, harap menggunakan nomor lain.\n\n" +
							"- Pada saat melakukan deposit saldo, pastikan jumlah yang dimasukkan benar sesuai dengan balasan dari TIKET. Jika salah,  silahkan segera menghubungi bagian komplain deposit via call.\n\n" +
							"- Jika ingin menggunakan transaksi via Telegram, harap diikuti petunjuk awal aktivasi sesuai perintah dan tidak memasukkan data asal asalan karena beresiko akun Telegram anda di blok.\n\n" +
							"- Seluruh transaksi yang terjadi tidak dapat dibatalkan atau diuangkan kembali.\n\n" +
							"- Harap mengingat PIN anda dan tidak menyebarkannya kepada orang lain.\n\n" +
							"Lakukan update database di menu Pengaturan untuk mendapatkan perubahan nomor center.");

		btnKembali = (Button)findViewById(R.id.btnKembali);
       btnKembali.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				  // Starts a new MainActivity on top, then finish() drops this screen from the
				  // back stack. This matches the back-key behaviour below.
				  Intent daftar = new Intent(Informasi2Activity.this, MainActivity.class);
				  startActivity(daftar);
				  finish();
			 	
			}});
       
 	}
	
	  @Override
	  public void onBackPressed() {
	        // Overrides the default back action, which would otherwise just return to the previous
	        // screen, and sends the user to MainActivity instead.
	        Intent daftar = new Intent(Informasi2Activity.this, MainActivity.class);
			startActivity(daftar);
			finish();
	  } 
	
}
