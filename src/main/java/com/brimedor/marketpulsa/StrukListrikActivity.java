package com.brimedor.marketpulsa;

import android.net.Uri;
import android.os.Bundle;

/**
 * Receipt of the newest electricity transaction for the customer id TListrikActivity hands on.
 */
public class StrukListrikActivity extends HargaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = "http://app-server.example/module/struk/struk_listrik.php?id="
				+ Uri.encode(getIntent().getStringExtra("id"));
		super.onCreate(savedInstanceState);
	}
}
