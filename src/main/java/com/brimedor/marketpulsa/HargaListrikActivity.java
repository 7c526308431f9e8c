/*
 * Shows the harga_listrik page by setting url before HargaActivity.onCreate loads it.
 */
package com.brimedor.marketpulsa;

public class HargaListrikActivity extends HargaActivity {
	{
		url = "http://app-server.example/module/harga/harga_listrik.php";
	}
}
