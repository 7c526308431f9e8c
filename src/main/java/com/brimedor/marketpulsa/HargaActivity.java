package com.brimedor.marketpulsa;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page of the center's server; the subclasses only set the url.
 */
public class HargaActivity extends Activity {
	String url = "http://app-server.example/module/harga/harga_pulsa.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_harga);
		WebView web = (WebView) findViewById(R.id.webview2);
		// links stay in this WebView
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
	}
}
