/*
 * Robolectric tests of every screen that sends a command text to the center. Most of them send
 * through kirimSms from Screens and compare the exact SMS text, which pins each pesan() format:
 * fields joined by dots, or by # for sign-ups. Other tests cover the chat-app paths, the store
 * fallback when an app is missing, and contact picking through the Contacts provider stub. The
 * rest check the blank-server-row guard and the cancel button. Role-dependent buttons are checked
 * against the kode stored at login and against the Kode flag.
 */
package com.brimedor.marketpulsa;

import static com.brimedor.marketpulsa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders and commands that go to the center by SMS, WhatsApp or Telegram. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@Before
	public void setUp() {
		// Each test here depends on this shared setup from Screens.
		centerNumbers();
	}

	@Test
	public void signUpAsAgentBySms() {
		MainActivity main = start(MainActivity.class);
		Activity daftar = menu(main, R.id.btnDaftar, DaftarActivity.class);
		// The inputs carry an apostrophe, commas, a period, an ampersand and spaces to show how
		// the sign-up text is cleaned.
		fill(daftar, R.id.editNama, "Budi O'Neil, Jr.", R.id.editKota, "Kota Bogor & Sekitar",
				R.id.editPhone, "0812 3456");
		click(daftar, R.id.btnSubmit);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Each of the two sign-up buttons sends to its own fixed number in international form, not
		// to a row picked in a spinner.
		assertEquals("+6281200000007", sms().getDestinationAddress());
		// Cleaning traced on the city: spaces become dashes and the ampersand is dropped, so "Kota
		// Bogor & Sekitar" gives "Kota-Bogor--Sekitar", with two dashes where " & " stood; the
		// fields are then joined by #.
		assertEquals("DAFTAR#Budi-ONeil-Jr#Kota-Bogor--Sekitar#0812-3456", sms().getText());
		click(daftar, R.id.btnSubmit2);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("+6281200000008", sms().getDestinationAddress());
	}

	@Test
	public void pulsaOrdersOfEveryOperator() {
		Activity pulsa = menu(start(TransaksiActivity.class), R.id.btnPulsa, TransaksiPulsaActivity.class);
		// Each row holds the menu button, the order screen, and a product code expected in that
		// screen's spinnermenu2 list.
		Object[][] operators = { { R.id.btnTelkomsel, TTelkomselActivity.class, "SN10" },
				{ R.id.btnIndosat, TIndosatActivity.class, "IN10" }, { R.id.btnAxis, TAxisActivity.class, "AX10" },
				{ R.id.btnXL, TXLActivity.class, "X10" }, { R.id.btnThree, TThreeActivity.class, "TR5" },
				{ R.id.btnSmartfren, TSmartfrenActivity.class, "R10" }, { R.id.btnEsia, TEsiaActivity.class, "E10" },
				{ R.id.btnCeria, TCeriaActivity.class, "CR10" }, { R.id.btnBolt, TBoltActivity.class, "BL50" } };
		for (Object[] op : operators) {
			@SuppressWarnings("unchecked")
			Activity order = menu(pulsa, (Integer) op[0], (Class<? extends Activity>) op[1]);
			fill(order, R.id.spinnermenu2, op[2], R.id.editPhone, "081299998888", R.id.editPin, "1234");
			// Every operator shares the format code.phone.pin: code X10, phone P and pin 1234 give
			// X10.P.1234.
			assertEquals(op[2] + ".081299998888.1234", kirimSms(order));
			assertEquals("Pesan dikirim", toast());
		}
	}

	@Test
	public void orderByWhatsappOrTelegramWhenInstalled() {
		Activity order = start(TTelkomselActivity.class);
		fill(order, R.id.spinnermenu2, "SN25", R.id.editPhone, "081211112222", R.id.editPin, "4321");
		// Both chat apps are marked installed, so each button starts the app itself instead of the
		// store.
		install("com.whatsapp");
		install("org.telegram.messenger");
		click(order, "Kirim via WhatsApp");
		// A toast first shows the center number for that app, and the number differs per app.
		assertEquals("Masukkan Nomor Server Whatsapp : 081200000011", toast());
		Intent wa = shadowOf(order).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, wa.getAction());
		assertEquals("com.whatsapp", wa.getPackage());
		// The chat text is the same string the SMS path would send.
		assertEquals("SN25.081211112222.4321", wa.getStringExtra(Intent.EXTRA_TEXT));

		click(order, "Kirim via Telegram");
		assertEquals("Masukkan Nomor Server Telegram : 081200000012", toast());
		// The second app's intent is wrapped in EXTRA_INTENT, unlike the first, which is started
		// directly with ACTION_SEND and its package set.
		Intent tele = shadowOf(order).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.telegram.messenger", tele.getPackage());
		assertEquals("SN25.081211112222.4321", tele.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void whatsappOrTelegramMissingOpensTheStore() {
		Activity order = start(TTelkomselActivity.class);
		click(order, "Kirim via WhatsApp");
		assertEquals("Aplikasi belum terpasang, silahkan instal terlebih dahulu", toast());
		assertEquals("market://details?id=com.whatsapp", shadowOf(order).getNextStartedActivity().getDataString());
		click(order, "Kirim via Telegram");
		assertEquals("market://details?id=org.telegram.messenger",
				shadowOf(order).getNextStartedActivity().getDataString());
	}

	/** One contact whose first number is written with the country code, spaces and dashes. */
	public static class Contacts extends ContentProvider {
		/**
		 * query answers two shapes and ignores selection and args. A path under /data/phones gives
		 * two phone rows: the first written with a country code, spaces and dashes, the second a
		 * short local number. Any other path gives one contact row with _id 7 and has_phone_number
		 * 1.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().startsWith("/data/phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] { "data1" });
				phones.addRow(new Object[] { "+62 812-3456-7890" });
				phones.addRow(new Object[] { "0219999" });
				return phones;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "has_phone_number", "display_name" });
			c.addRow(new Object[] { "7", "1", "Budi" });
			return c;
		}

		/**
		 * The write methods are inert because the screens only read contacts.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void pickedContactFillsTheCleanedNumber() {
		// This registers the stub under the contacts authority, so the screens' contact queries
		// reach it instead of the platform provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Class<?>[] screens = { TTelkomselActivity.class, TIndosatActivity.class, TXLActivity.class,
				TThreeActivity.class, TSmartfrenActivity.class, TEsiaActivity.class, TCeriaActivity.class,
				TListrikActivity.class, TPpobBayarActivity.class };
		for (Class<?> c : screens) {
			Activity order = start(c.asSubclass(Activity.class));
			click(order, R.id.btnKontak);
			Intent pick = shadowOf(order).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Feeding RESULT_OK with a contact uri ending in 7 runs the screen's onActivityResult
			// as if the user had picked that contact.
			shadowOf(order).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
			// Traced: "+62 812-3456-7890" loses its spaces and dashes, and its +62 prefix becomes
			// 0, giving 081234567890; only the first phone row ends up in editPhone.
			assertEquals(c.getName(), "081234567890", text(order, R.id.editPhone));
		}
	}

	@Test
	public void listrikTokenBySmsAndReceiptWithWhatsapp() {
		Activity listrik = menu(start(TransaksiActivity.class), R.id.btnListrik, TListrikActivity.class);
		fill(listrik, R.id.spinnermenu2, "PLN50", R.id.editIdPelanggan, "53210000001",
				R.id.editPhone, "081211112222", R.id.editPin, "1234");
		// The token order has four fields: code.customer id.phone.pin.
		assertEquals("PLN50.53210000001.081211112222.1234", kirimSms(listrik));
		install("com.whatsapp");
		click(listrik, "Kirim via WhatsApp");
		// WhatsApp starts last, over the receipt
		assertEquals("PLN50.53210000001.081211112222.1234",
				shadowOf(listrik).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		// After the chat send, the screen also starts StrukListrikActivity with the customer id as
		// its id extra, so the receipt page can look up the newest transaction.
		Activity struk = follow(listrik, StrukListrikActivity.class);
		assertEquals("53210000001", struk.getIntent().getStringExtra("id"));
	}

	@Test
	public void gameVouchers() {
		Activity voucher = menu(start(TransaksiActivity.class), R.id.btnVoucher, TransaksiVoucherActivity.class);
		Object[][] games = { { R.id.btnGemscool, TGemscoolActivity.class, "GS20" },
				{ R.id.btnGArena, TGArenaActivity.class, "GR50" }, { R.id.btnMegaxus, TMegaxusActivity.class, "MG100" } };
		for (Object[] game : games) {
			@SuppressWarnings("unchecked")
			Activity order = menu(voucher, (Integer) game[0], (Class<? extends Activity>) game[1]);
			fill(order, R.id.spinnermenu2, game[2], R.id.editPhone, "12345678", R.id.editPin, "1234");
			// Voucher orders use the same code.number.pin format as pulsa, with whatever is typed
			// in editPhone as the middle field.
			assertEquals(game[2] + ".12345678.1234", kirimSms(order));
		}
	}

	@Test
	public void ppobCheckAndPay() {
		Activity ppob = menu(start(TransaksiActivity.class), R.id.btnPpob, TransaksiPpobActivity.class);
		Activity cek = menu(ppob, R.id.btnCek, TPpobCekActivity.class);
		fill(cek, R.id.spinnermenu2, "CEKTELKOM", R.id.editIdPelanggan, "0221234567", R.id.editPin, "1234");
		// The check command sends code.customer id.pin; the pay command below adds the phone
		// before the pin.
		assertEquals("CEKTELKOM.0221234567.1234", kirimSms(cek));
		Activity bayar = menu(ppob, R.id.btnBayar, TPpobBayarActivity.class);
		fill(bayar, R.id.spinnermenu2, "BYRTELKOM", R.id.editIdPelanggan, "0221234567",
				R.id.editPhone, "081211112222", R.id.editPin, "1234");
		assertEquals("BYRTELKOM.0221234567.081211112222.1234", kirimSms(bayar));
	}

	@Test
	public void bpjsCheckAndPay() {
		Activity bpjs = menu(start(TransaksiActivity.class), R.id.btnBpjs, TransaksiBpjsActivity.class);
		Activity cek = menu(bpjs, R.id.btnCek, TBpjsCekActivity.class);
		// Unlike PPOB, the BPJS code is typed into editKode rather than picked from spinnermenu2;
		// TBpjsBayarActivity reuses the check form, so both give code.id.pin.
		fill(cek, R.id.editKode, "CEKBPJS", R.id.editIdPelanggan, "8888801234567", R.id.editPin, "1234");
		assertEquals("CEKBPJS.8888801234567.1234", kirimSms(cek));
		Activity bayar = menu(bpjs, R.id.btnBayar, TBpjsBayarActivity.class);
		fill(bayar, R.id.editKode, "BYRBPJS", R.id.editIdPelanggan, "8888801234567", R.id.editPin, "1234");
		assertEquals("BYRBPJS.8888801234567.1234", kirimSms(bayar));
	}

	@Test
	public void statusCheck() {
		Activity status = menu(start(TransaksiActivity.class), R.id.btnStatus, CekStatusActivity.class);
		fill(status, R.id.editIdPelanggan, "081299998888", R.id.editPin, "1234");
		// The status screen has no code field: CEK is fixed in the text.
		assertEquals("CEK.081299998888.1234", kirimSms(status));
	}

	@Test
	public void depositBalanceAndConfirmation() {
		Activity deposit = menu(home("AG00001"), R.id.btnDeposit, HomeDepositActivity.class);
		// The balance button opens the plain SaldoActivity, whose text is kode.pin.
		Activity saldo = menu(deposit, R.id.btnSaldo, SaldoActivity.class);
		fill(saldo, R.id.editKode, "SAL", R.id.editPin, "1234");
		assertEquals("SAL.1234", kirimSms(saldo));
		Activity tambah = menu(deposit, R.id.btnDeposit, DepositSaldoActivity.class);
		fill(tambah, R.id.editKode, "DEP", R.id.editJumlah, "100000", R.id.editPin, "1234");
		assertEquals("DEP.100000.1234", kirimSms(tambah));
		// Confirmation reuses DepositSaldoActivity's form, so it has the same kode.amount.pin
		// text.
		Activity konfirmasi = menu(deposit, R.id.btnConfirmDeposit, DepositKonfirmasiActivity.class);
		fill(konfirmasi, R.id.editKode, "KONF", R.id.editJumlah, "100123", R.id.editPin, "1234");
		assertEquals("KONF.100123.1234", kirimSms(konfirmasi));
	}

	@Test
	public void downlineCommands() {
		// The admin kode is used because the history button of the downline menu is admin-only, as
		// historyLoginOnlyForTheAdmin checks.
		Activity downline = menu(home("MA05264"), R.id.btnDownline, DownlineActivity.class);
		Activity daftar = menu(downline, R.id.btnDaftarDownline, DaftarDownlineActivity.class);
		fill(daftar, R.id.editNama, "Sari", R.id.editKota, "Depok", R.id.editPhone, "081277776666",
				R.id.editSelisih, "100", R.id.editPin, "1234");
		// Downline sign-up joins its four fields and the pin with #, unlike the dotted commands
		// below.
		assertEquals("DAFTAR#Sari#Depok#081277776666#100#1234", kirimSms(daftar));
		Activity cek = menu(downline, R.id.btnCekDownline, DownlineCekSaldoActivity.class);
		fill(cek, R.id.editKode, "SALDL", R.id.editNama, "Sari", R.id.editPin, "1234");
		assertEquals("SALDL.Sari.1234", kirimSms(cek));
		Activity transfer = menu(downline, R.id.btnTransferSaldoDownline, DownlineTransferSaldoActivity.class);
		fill(transfer, R.id.editKode, "TRF", R.id.editNama, "Sari", R.id.editJumlah, "50000", R.id.editPin, "1234");
		assertEquals("TRF.Sari.50000.1234", kirimSms(transfer));
		Activity markup = menu(downline, R.id.btnUbahMarkupDownline, DownlineMarkupActivity.class);
		fill(markup, R.id.editKode, "MARK", R.id.editNama, "Sari", R.id.editJumlah, "200", R.id.editPin, "1234");
		assertEquals("MARK.Sari.200.1234", kirimSms(markup));
		// The history button only has to open CariMemberActivity.
		menu(downline, R.id.btnHistoryLogin, CariMemberActivity.class);
	}

	@Test
	public void historyLoginOnlyForTheAdmin() {
		// Each login is followed by a fresh DownlineActivity, because the button's visibility
		// follows the kode stored when the screen starts.
		login("MA05264", "admin@mail.example");
		assertEquals(View.VISIBLE, start(DownlineActivity.class).findViewById(R.id.btnHistoryLogin).getVisibility());
		login("AG00001", "agen@mail.example");
		assertEquals(View.GONE, start(DownlineActivity.class).findViewById(R.id.btnHistoryLogin).getVisibility());
	}

	@Test
	public void settingsCommands() {
		Activity pengaturan = menu(home("AG00001"), R.id.btnPengaturan, PengaturanActivity.class);
		Activity pin = menu(pengaturan, R.id.btnGantiPin, GantiPinActivity.class);
		fill(pin, R.id.editKode, "PIN", R.id.editPinBaru, "5678", R.id.editPin, "1234");
		// GantiPinActivity.pesan() puts the new pin before the current one: code.new.current.
		assertEquals("PIN.5678.1234", kirimSms(pin));
		Activity iklan = menu(pengaturan, R.id.btnIklan, IklanActivity.class);
		fill(iklan, R.id.editKode, "IKL", R.id.editIsi, "Pulsa murah");
		// The ad text keeps its space, and this command has no pin field.
		assertEquals("IKL.Pulsa murah", kirimSms(iklan));
		Activity nama = menu(pengaturan, R.id.btnGantiNama, GantiNamaCellActivity.class);
		fill(nama, R.id.editKode, "NAMA", R.id.editNamaCell, "Cell Sari", R.id.editPin, "1234");
		assertEquals("NAMA.Cell Sari.1234", kirimSms(nama));
	}

	@Test
	public void changePasswordShownOnlyWhenKodeIsOne() {
		prefs().edit().putString("Kode", "0").commit();
		// PengaturanActivity reads Kode when it starts, so each value needs a freshly started
		// activity.
		assertEquals(View.GONE, start(PengaturanActivity.class).findViewById(R.id.btnGantiPassword).getVisibility());
		prefs().edit().putString("Kode", "1").commit();
		assertEquals(View.VISIBLE, start(PengaturanActivity.class).findViewById(R.id.btnGantiPassword).getVisibility());
	}

	@Test
	public void blankServerRowAsksForANumberInsteadOfSending() {
		// Each screen is started fresh with its spinner left on the first row, which these checks
		// expect to be the blank one.
		Class<?>[] screens = { CekStatusActivity.class, DaftarDownlineActivity.class, DepositSaldoActivity.class,
				DownlineCekSaldoActivity.class, DownlineMarkupActivity.class, DownlineTransferSaldoActivity.class,
				GantiNamaCellActivity.class, IklanActivity.class, SaldoActivity.class, TBpjsCekActivity.class,
				TCeriaActivity.class, TEsiaActivity.class, TGArenaActivity.class, TGemscoolActivity.class,
				TIndosatActivity.class, TListrikActivity.class, TMegaxusActivity.class, TPpobBayarActivity.class,
				TPpobCekActivity.class, TSmartfrenActivity.class, TTelkomselActivity.class, TThreeActivity.class,
				TXLActivity.class };
		for (Class<?> c : screens) {
			// The last-sent record is cleared for each screen, so an earlier send cannot make
			// assertNull pass.
			shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
			Activity order = start(c.asSubclass(Activity.class));
			click(order, "Kirim SMS");
			answer(AlertDialog.BUTTON_POSITIVE);
			// Confirming with Iya on a blank row must send nothing and show the toast asking for a
			// number.
			assertNull(c.getName(), sms());
			assertEquals(c.getName(), "Pilih nomor server SMS terlebih dahulu", toast());
		}
	}

	@Test
	public void noSmsWithoutIya() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		Activity status = start(CekStatusActivity.class);
		// A real server row is picked, so only the Tidak answer keeps the SMS from going out.
		pick(status, R.id.spinnermenu, "081200000001");
		click(status, "Kirim SMS");
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(sms());
	}
}
