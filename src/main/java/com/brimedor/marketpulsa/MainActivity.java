/*
 * Logs a member in against the server, or lets a guest in, from one screen. A click on btnMasuk
 * with both fields non-blank builds the login url into the url field and runs Masuk. Masuk's
 * background step fills success, kode and email from the JSON answer, and its onPostExecute stores
 * the session and opens HomeActivity, or shows a red failure toast. The guest button writes the
 * Kode flag before opening the guest home, and the sign-up and forgotten-password buttons only
 * open their screens.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Login screen: member login, guest entry, sign-up by SMS and forgotten password.
 */
public class MainActivity extends Activity {
	EditText editKode, editPassword;
	Button btnMasuk, btnTamu, btnDaftar, btnLupa;
	SessionManager session;
	/**
	 * These fields carry one login from the click handler to Masuk's background thread, and from
	 * there to onPostExecute on the UI thread.
	 */
	String url, success, kode, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The application context is passed, so SessionManager starts MainActivity with
		// FLAG_ACTIVITY_NEW_TASK when it has to reopen the login screen.
		session = new SessionManager(getApplicationContext());
		editKode = (EditText) findViewById(R.id.editKode);
		editPassword = (EditText) findViewById(R.id.editPassword);
		btnMasuk = (Button) findViewById(R.id.btnMasuk);
		btnTamu = (Button) findViewById(R.id.btnTamu);
		btnDaftar = (Button) findViewById(R.id.btnDaftar);
		btnLupa = (Button) findViewById(R.id.btnLupa);

		btnMasuk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim() only guards this check; the url gets the untrimmed text, so a code typed
				// with spaces around it is sent with those spaces, encoded by Uri.encode.
				if (editKode.getText().toString().trim().length() > 0
						&& editPassword.getText().toString().trim().length() > 0) {
					// Uri.encode keeps typed & and = from splitting the query: a password a&b goes
					// as a%26b, and a b goes as a%20b.
					url = "http://app.example/module/login/login.php?editKode="
							+ Uri.encode(editKode.getText().toString()) + "&editPassword="
							+ Uri.encode(editPassword.getText().toString());
					new Masuk().execute();
				} else {
					Toast.makeText(getApplicationContext(), "Masukkan Kode ID / Password Anda",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnTamu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kode "0" marks a guest: TransaksiActivity then shows its ads
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				// commit() writes synchronously, so the flag is stored before HomeGuestActivity
				// starts and reads it.
				sp.edit().putString("Kode", "0").commit();
				startActivity(new Intent(MainActivity.this, HomeGuestActivity.class));
			}
		});

		btnDaftar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DaftarActivity.class));
			}
		});

		btnLupa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LupaPasswordActivity.class));
			}
		});
	}

	public class Masuk extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// On a network or parse failure JSONParser returns an empty JSONObject, so
			// getString("success") throws and the catch only logs it.
			JSONObject json = new JSONParser().getJSONFromUrl(url);
			try {
				success = json.getString("success");
				if (success.equals("1")) {
					// Only the first entry of the login array is read; an empty array or a missing
					// field throws into the catch before kode is set.
					JSONObject c = json.getJSONArray("login").getJSONObject(0);
					kode = c.getString("kode");
					email = c.getString("email");
				}
			} catch (Exception e) {
				Log.e("erro", "tidak bisa ambil data login");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// "1".equals handles success never being assigned, and the kode check covers a "1"
			// answer whose login entry failed to parse before kode was set.
			if ("1".equals(success) && kode != null) {
				session.createLoginSession(kode, email);
				startActivity(new Intent(MainActivity.this, HomeActivity.class));
				// finish() drops the login screen from the back stack, so Back on HomeActivity
				// does not return here.
				finish();
			} else {
				// The failure toast uses the red layout; SaldoActivity uses the plain
				// mycustom_toast layout for its success message.
				View customToastroot = getLayoutInflater().inflate(R.layout.mycustom_toast_red, null);
				TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
				text.setText("Gagal, periksa kembali Kode ID / Password anda");
				Toast customtoast = new Toast(getApplicationContext());
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		}
	}
}
