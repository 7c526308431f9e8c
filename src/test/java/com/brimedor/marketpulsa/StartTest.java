/*
 * Checks that the launcher entry opens MainActivity with its login fields and buttons, then that
 * every activity the manifest declares can be created, started and resumed without throwing.
 */
package com.brimedor.marketpulsa;

import static com.brimedor.marketpulsa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheLoginForm() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brimedor.marketpulsa");
		// The launch intent comes from the manifest's launcher entry, so this fails if another
		// activity takes that role.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Kode ID", ((EditText) main.findViewById(R.id.editKode)).getHint().toString());
		assertEquals("Password", ((EditText) main.findViewById(R.id.editPassword)).getHint().toString());
		assertEquals("Masuk", text(main, R.id.btnMasuk));
		assertEquals("Masuk sebagai tamu", text(main, R.id.btnTamu));
		assertEquals("Daftar agen", text(main, R.id.btnDaftar));
		assertEquals("Lupa password", text(main, R.id.btnLupa));
	}

	@Test
	public void everyScreenOpens() throws Exception {
		login("AG00001", "agen@mail.example");
		// The session and center numbers are set first, so screens that need a login find one and
		// HomeActivity skips its fetch.
		centerNumbers();
		ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.brimedor.marketpulsa", PackageManager.GET_ACTIVITIES).activities;
		// The manifest declares 58 activities; adding or removing a screen means changing this
		// count.
		assertEquals(58, screens.length);
		for (ActivityInfo screen : screens) {
			// asSubclass throws if a declared name is not an Activity.
			Class<? extends Activity> c = Class.forName(screen.name).asSubclass(Activity.class);
			assertNotNull(screen.name, Robolectric.buildActivity(c).setup().get().getWindow().getDecorView());
		}
	}
}
