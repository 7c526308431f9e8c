/*
 * Drives the login, password, center-number and member screens through Robolectric while their
 * AsyncTasks reach the HTTP server in StubServer. Each test types into a screen and wraps the
 * click that sends a request in Screens.network, so the paused executor runs every queued task and
 * the main looper drains before any assertion. The outcome is then read from the latest toast, the
 * next started screen or the stored preferences. The server keeps members, passwords and login
 * history in memory across tests, so a test that changes them either undoes the change or uses a
 * fresh kode. A network count of 0 shows that the screen refused the input before sending any
 * request.
 */
package com.brimedor.marketpulsa;

import static com.brimedor.marketpulsa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The jobs that talk to the center's server, run against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * Returns the login screen only after the login request has finished, so callers can go
	 * straight to follow for HomeActivity or to the toast.
	 */
	static MainActivity logIn(String kode, String password) {
		MainActivity main = start(MainActivity.class);
		type(main, R.id.editKode, kode);
		type(main, R.id.editPassword, password);
		network(() -> click(main, R.id.btnMasuk));
		return main;
	}

	static HashMap<String, String> session() {
		return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
	}

	@Test
	public void logInOpensHomeWithTheKode() {
		centerNumbers();
		MainActivity main = logIn("AG00001", "agen123");
		HomeActivity home = follow(main, HomeActivity.class);
		assertEquals("KODE ID : AG00001", text(home, R.id.kode_user));
		// The email was never typed here: it can only come from the server's login reply, which
		// carries the member's email, and the screen stored it in the session under email2.
		assertEquals("agen@mail.example", session().get("email2"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void logInFailsOnAWrongPasswordOrAnEmptyField() {
		MainActivity main = logIn("AG00001", "salah");
		assertEquals("Gagal, periksa kembali Kode ID / Password anda", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// A refused login starts no screen and stores no session, so the kode reads back as empty.
		assertEquals("", session().get("kode"));

		MainActivity empty = start(MainActivity.class);
		type(empty, R.id.editKode, "AG00001");
		// Zero tasks means that, with the password left empty, the screen shows its warning
		// without sending a request.
		assertEquals(0, network(() -> click(empty, R.id.btnMasuk)));
		assertEquals("Masukkan Kode ID / Password Anda", toast());
	}

	@Test
	public void forgottenPasswordIsMailedOnlyToAKnownEmail() {
		LupaPasswordActivity lupa = menu(start(MainActivity.class), R.id.btnLupa, LupaPasswordActivity.class);
		assertEquals(0, network(() -> click(lupa, R.id.btnMasuk)));
		assertEquals("Masukkan Email Anda", toast());

		type(lupa, R.id.editEmail, "tidak.ada@mail.example");
		network(() -> click(lupa, R.id.btnMasuk));
		assertEquals("Gagal, email tidak terdaftar", toast());
		// A failed lookup keeps the screen open so the email can be retyped; only the successful
		// request below finishes it.
		assertFalse(lupa.isFinishing());

		type(lupa, R.id.editEmail, "agen@mail.example");
		network(() -> click(lupa, R.id.btnMasuk));
		assertEquals("Password anda telah dikirim via email, silahkan periksa email anda", toast());
		assertTrue(lupa.isFinishing());
	}

	@Test
	public void homeFetchesTheCenterNumbersForTheOrderScreens() {
		login("AG00001", "agen@mail.example");
		// No centerNumbers call here, so the preferences hold no center numbers and starting
		// HomeActivity launches the fetch; wrapping the start in network lets that fetch finish.
		network(() -> start(HomeActivity.class));
		assertEquals("Database center berhasil  diperbarui..", toast());
		assertEquals("081200000011", prefs().getString("WA1", ""));
		// D1A2B3C4 differs from the D00D1E that centerNumbers writes, so this value can only have
		// come from the server's center table.
		assertEquals("D1A2B3C4", prefs().getString("BBM1", ""));
		Spinner numbers = (Spinner) start(TXLActivity.class).findViewById(R.id.spinnermenu);
		// Eight rows: SMS1 to SMS7 fill positions 1 to 7, after a row at position 0 that this test
		// does not check.
		assertEquals(8, numbers.getCount());
		assertEquals("081200000001", numbers.getItemAtPosition(1));
		assertEquals("081200000007", numbers.getItemAtPosition(7));
	}

	@Test
	public void loadDatabaseInSettingsStoresTheCenterNumbers() {
		PengaturanActivity pengaturan = start(PengaturanActivity.class);
		network(() -> click(pengaturan, R.id.btnLoadDatabase));
		assertEquals("Database center berhasil  diperbarui..", toast());
		assertTrue(pengaturan.isFinishing());
		for (int i = 1; i <= 7; i++) {
			assertEquals("08120000000" + i, prefs().getString("SMS" + i, ""));
		}
		assertEquals("081200000012", prefs().getString("TELEGRAM1", ""));
		assertEquals("081200000013", prefs().getString("CALL1", ""));
		assertEquals("081200000016", prefs().getString("YM2", ""));
	}

	@Test
	public void aTabletWithoutMobileDataUsesItsWifi() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// no mobile radio: the type is not known at all
		Map<Integer, NetworkInfo> types = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class,
				"networkTypeToNetworkInfo");
		types.remove(ConnectivityManager.TYPE_MOBILE);
		// The only active network is a connected Wi-Fi, so each request below must go out over it;
		// the server's toasts prove that it did.
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		login("AG00001", "agen@mail.example");
		network(() -> start(HomeActivity.class));
		assertEquals("Database center berhasil  diperbarui..", toast());
		// A wrong old password gets the PIN error without changing the stored password, so this
		// request leaves the server's state untouched for the other tests.
		gantiPassword("agen@mail.example", "salah", "baru123");
		assertEquals("Gagal, periksa kembali PIN anda", toast());
		LupaPasswordActivity lupa = start(LupaPasswordActivity.class);
		type(lupa, R.id.editEmail, "agen@mail.example");
		network(() -> click(lupa, R.id.btnMasuk));
		assertTrue(lupa.isFinishing());

		// With no active network at all, the screen refuses before sending anything: zero tasks
		// and the connection toast.
		cm.setActiveNetworkInfo(null);
		LupaPasswordActivity offline = start(LupaPasswordActivity.class);
		type(offline, R.id.editEmail, "agen@mail.example");
		assertEquals(0, network(() -> click(offline, R.id.btnMasuk)));
		assertEquals("Silahkan hidupkan koneksi internet", toast());
	}

	/**
	 * The kode field is not typed because the screen fills it from the login session, as
	 * changePasswordOverHttps checks. The email can differ from the member's, which provokes the
	 * not-found answer.
	 */
	static GantiPasswordActivity gantiPassword(String email, String lama, String baru) {
		GantiPasswordActivity ganti = start(GantiPasswordActivity.class);
		type(ganti, R.id.editEmail, email);
		type(ganti, R.id.passwordLama, lama);
		type(ganti, R.id.passwordBaru, baru);
		network(() -> click(ganti, R.id.btnMasuk));
		return ganti;
	}

	@Test
	public void changePasswordOverHttps() {
		login("MA05264", "admin@mail.example");
		prefs().edit().putString("Kode", "1").commit();
		GantiPasswordActivity ganti = menu(start(PengaturanActivity.class), R.id.btnGantiPassword,
				GantiPasswordActivity.class);
		assertEquals("MA05264", text(ganti, R.id.editKode));
		assertEquals("admin@mail.example", text(ganti, R.id.editEmail));
		// Kode and email arrive prefilled, but with both password fields empty nothing is sent.
		assertEquals(0, network(() -> click(ganti, R.id.btnMasuk)));
		assertEquals("Masukkan Password Lama / Baru Anda", toast());

		// StubServer.changePassword answers 2 when the email does not match the member, 0 for a
		// wrong old password and 1 after storing the new one; these three calls walk through the
		// answers in that order.
		gantiPassword("lain@mail.example", "admin123", "baru123");
		assertEquals("Data tidak ditemukan", toast());
		gantiPassword("admin@mail.example", "salah", "baru123");
		assertEquals("Gagal, periksa kembali PIN anda", toast());

		Activity done = gantiPassword("admin@mail.example", "admin123", "baru123");
		assertEquals("Password aplikasi anda berhasil diganti, silahkan melakukan login kembali", toast());
		assertTrue(done.isFinishing());
		// A successful change logs the user out: the session kode is cleared and the login screen
		// is started next.
		assertEquals("", session().get("kode"));
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());

		// Logging in with the new password proves the server stored it, before the password is set
		// back.
		follow(logIn("MA05264", "baru123"), HomeActivity.class);
		// back to the table's password, for the other tests against this server
		gantiPassword("admin@mail.example", "baru123", "admin123");
		assertTrue(toast().startsWith("Password aplikasi anda berhasil diganti"));
	}

	@Test
	public void addMemberTakesANewKodeOnce() {
		centerNumbers();
		// System.nanoTime gives a kode the server has not seen, even when the suite runs again
		// against the same running server, whose member list keeps earlier additions.
		String kode = "AG" + System.nanoTime();
		// The first pass registers the kode; the second pass, with the same kode, gets the
		// server's already-registered answer (success 2) and the matching toast.
		for (String expected : new String[] { "Data Member Berhasil di Tambah", "Gagal, Kode ID sudah terdaftar" }) {
			// Each pass starts again from a fresh HomeActivity; the centerNumbers call above keeps
			// it from fetching, so no network wrap is needed here.
			MemberActivity member = menu(home("MA05264"), R.id.btnTambah, MemberActivity.class);
			TambahMemberActivity tambah = menu(member, R.id.btnTambah, TambahMemberActivity.class);
			type(tambah, R.id.kode, kode);
			type(tambah, R.id.nama, "Agen Baru");
			type(tambah, R.id.kota, "Bogor");
			type(tambah, R.id.nohp, "081299990000");
			network(() -> click(tambah, R.id.btnSubmit));
			assertEquals(expected, toast());
		}
		// the new member logs in with the phone number as password
		follow(logIn(kode, "081299990000"), HomeActivity.class);
	}

	@Test
	public void findMemberListsTheLoginHistoryOfAKode() {
		centerNumbers();
		// Login history lives only in the server's memory and starts empty, so this login
		// guarantees a row for AG00001 before the search.
		logIn("AG00001", "agen123");
		MemberActivity member = menu(home("MA05264"), R.id.btnTambah, MemberActivity.class);
		CariMemberActivity cari = menu(member, R.id.btnCari, CariMemberActivity.class);
		type(cari, R.id.editIdPelanggan, "AG00001");
		network(() -> click(cari, R.id.btnCari));
		ListView list = cari.getListView();
		assertTrue(list.getAdapter().getCount() > 0);
		@SuppressWarnings("unchecked")
		HashMap<String, String> row = (HashMap<String, String>) list.getAdapter().getItem(0);
		assertEquals("AG00001", row.get("kode"));
		// The server writes tgl with the pattern yyyy-MM-dd HH:mm:ss, which this regex mirrors.
		assertTrue(row.get("tgl").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}
}
