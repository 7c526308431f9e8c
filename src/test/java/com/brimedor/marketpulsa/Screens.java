package com.brimedor.marketpulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the tests: start a screen, click, pick a spinner row, answer a dialog, read
 * what the app did.
 */
class Screens {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void login(String kode, String email) {
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(kode, email);
	}

	/** Center numbers as a database update leaves them, so HomeActivity does not fetch them. */
	static void centerNumbers() {
		SharedPreferences.Editor e = prefs().edit();
		for (int i = 1; i <= 7; i++) {
			e.putString("SMS" + i, "08120000000" + i);
		}
		e.putString("WA1", "081200000011").putString("TELEGRAM1", "081200000012")
				.putString("BBM1", "D00D1E").putString("CALL1", "081200000013")
				.putString("YM1", "081200000014").putString("YM2", "081200000015").commit();
	}

	/** HomeActivity after a login of kode (with the center numbers already there). */
	static HomeActivity home(String kode) {
		login(kode, "x@mail.example");
		return start(HomeActivity.class);
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** The screen that the last click opened, asserted to be of class c, started as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", next);
		assertEquals(c.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(c, next).setup().get();
	}

	/** Clicks a menu button and returns the screen it opened, of class c. */
	static <T extends Activity> T menu(Activity from, int button, Class<T> c) {
		click(from, button);
		return follow(from, c);
	}

	/** Clicks each button given as id, screen class, ... and checks the screen it opens. */
	static void opens(Activity a, Object... idClass) {
		for (int i = 0; i < idClass.length; i += 2) {
			click(a, (Integer) idClass[i]);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertNotNull("nothing started", next);
			assertEquals(((Class<?>) idClass[i + 1]).getName(), next.getComponent().getClassName());
		}
	}

	/** The app's store link, offered through a share chooser. */
	static void shared(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.brimedor.marketpulsa",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	static String loadedUrl(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview2)).getLastLoadedUrl();
	}

	/** The page behind a URL, as the WebView would show it. */
	static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Clicks the button with that word, as the layout's android:onClick handlers are reached. */
	static void click(Activity a, String word) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals("buttons with " + word, 1, found.size());
		found.get(0).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void pick(Activity a, int spinnerId, String item) {
		Spinner s = (Spinner) a.findViewById(spinnerId);
		for (int i = 0; i < s.getCount(); i++) {
			if (item.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				return;
			}
		}
		throw new AssertionError(item + " not in the list");
	}

	/** Fills the fields and spinners given as id, value, id, value, ... */
	static void fill(Activity a, Object... idValue) {
		for (int i = 0; i < idValue.length; i += 2) {
			int id = (Integer) idValue[i];
			if (a.findViewById(id) instanceof Spinner) {
				pick(a, id, (String) idValue[i + 1]);
			} else {
				type(a, id, (String) idValue[i + 1]);
			}
		}
	}

	/** Sends the order by SMS to the first center number, answering "Iya"; returns the text sent. */
	static String kirimSms(Activity a) {
		pick(a, R.id.spinnermenu, "081200000001");
		click(a, "Kirim SMS");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("081200000001", sms().getDestinationAddress());
		return sms().getText();
	}

	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", d);
		d.getButton(button).performClick();
		idle();
	}

	static ShadowSmsManager.TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The text of the last toast, custom (textView1) or plain. */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		assertNotNull("no toast", t);
		View v = t.getView();
		return v != null ? ((TextView) v.findViewById(R.id.textView1)).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	/** Runs the AsyncTasks that the given step starts, against the server stand-in; returns their count. */
	static int network(Runnable step) {
		PausedExecutorService ex = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(ex);
		step.run();
		int tasks = ex.runAll();
		idle();
		return tasks;
	}
}
