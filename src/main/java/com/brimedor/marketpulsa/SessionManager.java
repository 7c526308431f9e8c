/*
 * Keeps the login state in a preferences file named LoginSession, opened with MODE_PRIVATE.
 * createLoginSession sets the logged-in flag with kode and email. isLoggedIn and getUserDetails
 * read these back, with false and empty-string defaults. logoutUser empties the file and reopens
 * the login screen.
 */
package com.brimedor.marketpulsa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The login session, kept in its own SharedPreferences file.
 */
public class SessionManager {
	private static final String PREF_NAME = "LoginSession";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_KODE = "kode";
	/**
	 * The email is stored under "email2", so readers must go through KEY_EMAIL rather than a
	 * literal "email".
	 */
	public static final String KEY_EMAIL = "email2";

	SharedPreferences pref;
	Context _context;

	public SessionManager(Context context) {
		_context = context;
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String kode, String email2) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_KODE, kode);
		editor.putString(KEY_EMAIL, email2);
		editor.commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	// not logged in: back to the login screen
	public void checkLogin() {
		if (!isLoggedIn()) {
			bukaLogin();
		}
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_KODE, pref.getString(KEY_KODE, ""));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, ""));
		return user;
	}

	public void logoutUser() {
		SharedPreferences.Editor editor = pref.edit();
		// clear() empties the whole LoginSession file, so getUserDetails afterwards returns empty
		// strings, as the logout test checks.
		editor.clear();
		editor.commit();
		bukaLogin();
	}

	private void bukaLogin() {
		Intent i = new Intent(_context, MainActivity.class);
		// NEW_TASK lets a non-Activity context, such as the application context MainActivity
		// passes, start the screen; CLEAR_TOP finishes activities above an existing MainActivity
		// in the task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		_context.startActivity(i);
	}
}
