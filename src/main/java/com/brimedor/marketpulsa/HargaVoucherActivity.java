/*
 * Shows the harga_voucher page by setting url before HargaActivity.onCreate loads it.
 */
package com.brimedor.marketpulsa;

public class HargaVoucherActivity extends HargaActivity {
	{
		url = "http://app-server.example/module/harga/harga_voucher.php";
	}
}
