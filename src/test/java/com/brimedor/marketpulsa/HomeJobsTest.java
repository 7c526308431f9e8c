/*
 * Robolectric tests of the member and guest home screens. Each test starts activities through the
 * Screens helpers, clicks buttons, and checks the next started activity, the default preferences
 * and the loaded urls. They pin the Kode flag, "0" for a guest and "1" for a member, which decides
 * on ads and extra buttons. Every test runs centerNumbers() first.
 */
package com.brimedor.marketpulsa;

import static com.brimedor.marketpulsa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screens, the guest menu and what opens from them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() {
		centerNumbers();
	}

	@Test
	public void guestMenu() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btnTamu);
		// The guest button must store the flag before HomeGuestActivity starts.
		assertEquals("0", prefs().getString("Kode", ""));
		HomeGuestActivity guest = follow(main, HomeGuestActivity.class);
		// The guest home puts an AdView as the first child of its iklan container.
		assertTrue(((LinearLayout) guest.findViewById(R.id.iklan)).getChildAt(0) instanceof AdView);
		opens(guest, R.id.btnTransaksi, TransaksiActivity.class, R.id.btnSaldo, SaldoActivity.class,
				R.id.btnDeposit, HomeDepositActivity.class, R.id.btnInformasi, InformasiActivity.class,
				R.id.btnDaftarDownline, DaftarDownlineActivity.class, R.id.btnPengaturan, PengaturanActivity.class,
				R.id.btnAbout, AboutActivity.class);
		click(guest, R.id.btnShare);
		shared(guest);
		// Back on the guest home starts MainActivity and finishes the guest screen.
		guest.onBackPressed();
		follow(guest, MainActivity.class);
		assertTrue(guest.isFinishing());
	}

	@Test
	public void homeScreen() {
		// The asserts below show that home() leaves KODE_AGEN set to the given agent code and Kode
		// set to "1".
		HomeActivity home = home("AG00001");
		assertEquals("AG00001", prefs().getString("KODE_AGEN", ""));
		assertEquals("1", prefs().getString("Kode", ""));
		assertEquals("http://app-server.example/pengumuman.php", loadedUrl(home));
		opens(home, R.id.btnTransaksi, TransaksiActivity.class, R.id.btnDeposit, HomeDepositActivity.class,
				R.id.btnInformasi, InformasiActivity.class, R.id.btnDownline, DownlineActivity.class,
				R.id.btnPengaturan, PengaturanActivity.class, R.id.btnAbout, AboutActivity.class);
		click(home, R.id.btnShare);
		shared(home);
		home.onBackPressed();
		// Back on the member home asks for confirmation instead of finishing at once.
		assertEquals("Keluar dari aplikasi?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void logoutClearsTheSession() {
		HomeActivity home = home("AG00001");
		click(home, R.id.btnLogout);
		answer(AlertDialog.BUTTON_POSITIVE);
		// After logout is confirmed, the session kode reads as "", Kode is back to "0", and
		// MainActivity is the next started screen.
		assertEquals("", new SessionManager(home).getUserDetails().get("kode"));
		assertEquals("0", prefs().getString("Kode", ""));
		assertTrue(home.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void memberOnlyForTheAdmin() {
		// btnTambah is hidden for an ordinary agent; only the admin kode makes it open
		// MemberActivity.
		assertEquals(View.GONE, home("AG00001").findViewById(R.id.btnTambah).getVisibility());
		HomeActivity admin = home("MA05264");
		opens(admin, R.id.btnTambah, MemberActivity.class);
	}

	@Test
	public void guestAdsInTransaksi() {
		prefs().edit().putString("Kode", "0").commit();
		Activity transaksi = start(TransaksiActivity.class);
		assertTrue(((LinearLayout) transaksi.findViewById(R.id.iklan)).getChildAt(0) instanceof AdView);
		opens(transaksi, R.id.btnPulsa, TransaksiPulsaActivity.class);
		// With Kode "0", the pulsa button opens its menu without showing any dialog.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());

		prefs().edit().putString("Kode", "1").commit();
		// With Kode "1", the iklan container stays empty.
		assertEquals(0, ((LinearLayout) start(TransaksiActivity.class).findViewById(R.id.iklan)).getChildCount());
	}

	@Test
	public void webReportListsTheAgentsTransactions() throws Exception {
		HomeActivity home = home("AG00001");
		click(home, R.id.btnWeb);
		// HomeActivity finishes itself when it opens the report, which is why
		// WebReportActivity.onBackPressed starts HomeActivity again.
		assertTrue(home.isFinishing());
		WebReportActivity report = follow(home, WebReportActivity.class);
		String url = loadedUrl(report);
		assertEquals("http://app-server.example/module/report/report.php?kode=AG00001", url);
		String page = page(url);
		// The report must list only this agent's transactions: its customer id appears and another
		// agent's number does not.
		assertTrue(page, page.contains("53210000001") && !page.contains("081911110002"));
		report.onBackPressed();
		follow(report, HomeActivity.class);
		assertTrue(report.isFinishing());
	}

	@Test
	public void aboutShowsTheBbmPin() {
		Activity about = home("AG00001");
		click(about, R.id.btnAbout);
		AboutActivity screen = follow(about, AboutActivity.class);
		assertEquals("PIN BBM : D00D1E", text(screen, R.id.permintaan));
		click(screen, R.id.btnKembali);
		follow(screen, MainActivity.class);
		// A freshly started AboutActivity also goes to MainActivity on Back, not only through
		// btnKembali.
		AboutActivity back = start(AboutActivity.class);
		back.onBackPressed();
		follow(back, MainActivity.class);
	}
}
