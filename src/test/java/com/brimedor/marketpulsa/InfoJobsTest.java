/*
 * Robolectric tests for the complaint contacts, the price list pages, the electricity receipt and
 * the information menu. They check started intents, clipboard text, toasts and the urls the web
 * screens load. Some tests also fetch pages through Screens.page to check their content.
 * clipboard() reads the clipboard service that the copy buttons fill.
 */
package com.brimedor.marketpulsa;

import static com.brimedor.marketpulsa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Complaints, price lists, receipts and the information screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

	@Before
	public void setUp() {
		centerNumbers();
	}

	static String clipboard() {
		// This goes through android.text.ClipboardManager; getText() returns null before anything
		// is copied, so only call it after a copy button has been clicked.
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	@Test
	public void complaintByCallTelegramOrBbm() {
		// KODE_AGEN is set first because the complaint message sent by chat quotes it, as the
		// EXTRA_TEXT assert below shows.
		prefs().edit().putString("KODE_AGEN", "AG00001").commit();
		opens(start(InformasiActivity.class), R.id.btnKomplain, KomplainActivity.class);
		Activity komplain = menu(start(TransaksiActivity.class), R.id.btnKomplain, KomplainActivity.class);
		assertEquals("081200000013", text(komplain, R.id.btnCall));
		click(komplain, R.id.btnCall);
		Intent call = shadowOf(komplain).getNextStartedActivity();
		// The call button dials at once with ACTION_CALL rather than opening the dialer with
		// ACTION_DIAL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:081200000013", call.getDataString());

		// The chat app is marked installed first; without it the screen sends the user to the
		// store, as OrderJobsTest checks.
		install("org.telegram.messenger");
		click(komplain, R.id.btnYM2);
		assertEquals("Masukkan Nomor Server Telegram : 081200000015", toast());
		// The started intent carries the real share intent in EXTRA_INTENT, so package and text
		// are read from that inner intent.
		Intent tele = shadowOf(komplain).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.telegram.messenger", tele.getPackage());
		assertEquals("Saya Kode Agen AG00001", tele.getStringExtra(Intent.EXTRA_TEXT));

		click(komplain, R.id.btnBBM1);
		assertEquals("D00D1E", clipboard());
	}

	@Test
	public void priceListsOfEachCategory() throws Exception {
		// Each row holds the order screen, the price screen it opens, the page name under
		// module/harga, and a product code that page must list in a table cell.
		Object[][] screens = { { TTelkomselActivity.class, HargaActivity.class, "harga_pulsa.php", "SN10" },
				{ TGemscoolActivity.class, HargaVoucherActivity.class, "harga_voucher.php", "GS20" },
				{ TPpobCekActivity.class, HargaPpobActivity.class, "harga_ppob.php", "CEKTELKOM" },
				{ TBpjsCekActivity.class, HargaPpobActivity.class, "harga_ppob.php", "BYRBPJSKES" },
				{ TListrikActivity.class, HargaListrikActivity.class, "harga_listrik.php", "PLN50" } };
		for (Object[] s : screens) {
			Activity order = start(((Class<?>) s[0]).asSubclass(Activity.class));
			// The button is found by its label, so renaming Daftar Harga breaks this check.
			click(order, "Daftar Harga");
			String url = loadedUrl(follow(order, ((Class<?>) s[1]).asSubclass(Activity.class)));
			assertEquals("http://app-server.example/module/harga/" + s[2], url);
			assertTrue(url, page(url).contains("<td>" + s[3] + "</td>"));
		}
		// From InformasiActivity the price list opens the base HargaActivity, whose default url is
		// the pulsa page.
		Activity harga = menu(start(InformasiActivity.class), R.id.btnDaftarHarga, HargaActivity.class);
		assertEquals("http://app-server.example/module/harga/harga_pulsa.php", loadedUrl(harga));
	}

	@Test
	public void electricityReceiptOfTheNewestTransaction() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrukListrikActivity.class);
		// setup() drives onCreate, where StrukListrikActivity builds its url from the id extra
		// before the parent loads it.
		Activity struk = Robolectric.buildActivity(StrukListrikActivity.class,
				intent.putExtra("id", "53210000001")).setup().get();
		String url = loadedUrl(struk);
		assertEquals("http://app-server.example/module/struk/struk_listrik.php?id=53210000001", url);
		String page = page(url);
		// Only the newest transaction for the id is shown, so PLN50 appears and PLN20 does not; an
		// unknown id gives the not-found page.
		assertTrue(page, page.contains("PLN50") && !page.contains("PLN20"));
		assertTrue(page(url.replace("53210000001", "99999")).contains("Struk tidak ditemukan"));
	}

	@Test
	public void informationScreens() {
		Activity informasi = menu(home("AG00001"), R.id.btnInformasi, InformasiActivity.class);
		Activity cara = menu(informasi, R.id.btnCaraTransaksi, ManualTransaksiActivity.class);
		assertTrue(text(cara, R.id.permintaan).contains("KODE.IDPELANGGAN.NOMOR.PIN"));
		click(cara, R.id.btnKembali);
		// btnKembali only finishes ManualTransaksiActivity.
		assertTrue(cara.isFinishing());

		Activity center = menu(informasi, R.id.btnCenter, CenterActivity.class);
		assertEquals("http://center.example/module/ym_center.php", loadedUrl(center));
		assertEquals("081200000012", text(center, R.id.btnTele));
		assertEquals("081200000011", text(center, R.id.btnWa));
		install("org.telegram.messenger");
		click(center, R.id.btnTele);
		// With the chat app installed, btnTele copies the center's account name to the clipboard.
		assertEquals("@ExampleCenterBot", clipboard());

		Activity cug = menu(informasi, R.id.btnCug, CugActivity.class);
		assertTrue(text(cug, R.id.isi).contains("Pendaftaran Telkomsel CUG"));
		click(cug, R.id.btnPIN);
		assertEquals("D00D1E", clipboard());

		click(informasi, R.id.btnTele);
		assertEquals("http://www.youtube.com/watch?v=oZJH3VDt0is",
				shadowOf(informasi).getNextStartedActivity().getDataString());
		click(informasi, R.id.btnSMS);
		assertEquals("market://details?id=com.brimedor.smsgratisonline",
				shadowOf(informasi).getNextStartedActivity().getDataString());

		Activity informasi2 = menu(informasi, R.id.btnInformasi, Informasi2Activity.class);
		click(informasi2, R.id.btnKembali);
		// The back button of Informasi2Activity starts MainActivity.
		follow(informasi2, MainActivity.class);
	}
}
