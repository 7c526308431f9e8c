/*
 * Shows the harga_ppob page by setting url before HargaActivity.onCreate loads it.
 */
package com.brimedor.marketpulsa;

public class HargaPpobActivity extends HargaActivity {
	{
		url = "http://app-server.example/module/harga/harga_ppob.php";
	}
}
