package com.brimedor.marketpulsa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The agent's transaction report from the center's server.
 */
public class WebReportActivity extends HargaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String kode = PreferenceManager.getDefaultSharedPreferences(this).getString("KODE_AGEN", "");
		url = "http://app-server.example/module/report/report.php?kode=" + Uri.encode(kode);
		super.onCreate(savedInstanceState);
	}

	// HomeActivity finished itself when it opened this screen
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
