/*
 * Changes the account password with an HTTPS POST and, on success, logs the user out. onCreate
 * prefills kode and email from the session. The button checks for an active network before calling
 * gantipassword. gantipassword stores the URL and form values in fields and starts Masuk, whose
 * background step posts them and keeps the server's code in the shared success field.
 * onPostExecute picks a message by that code, and on "1" saves the email, calls logoutUser and
 * finishes. Because url, nvp and success are shared with the task, gantipassword must set url and
 * nvp before execute.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GantiPasswordActivity extends Activity {

	/**
	 * The two password fields, with editKode and editEmail below, supply the four POST parameters.
	 */
	EditText passwordLama, passwordBaru;
	Button btnMasuk;
	Vibrator mVibrator;
	/**
	 * Session values read once in onCreate to prefill editKode and editEmail.
	 */
	String kode, email2;
	String url;
	/**
	 * Set by gantipassword before the task starts and read by Masuk on its background thread.
	 */
	List<NameValuePair> nvp;
	/**
	 * Server result code, written in doInBackground and read in onPostExecute; null means no code
	 * was read.
	 */
	String success;
	EditText editKode, editEmail;
	SessionManager session;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ganti_password);
		
		//Session manajer
		session = new SessionManager(getApplicationContext());
		// The session is checked before its user details are read.
		session.checkLogin();
		HashMap<String, String> user = session.getUserDetails();
		kode = user.get("kode");
		email2 = user.get("email2");
		//end sesion manajer
		
		editKode = (EditText) findViewById(R.id.editKode);
		// "" + kode shows the text null when the map has no kode entry.
		editKode.setText("" + kode);
		
		session = new SessionManager(getApplicationContext());

		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		btnMasuk = (Button) findViewById(R.id.btnMasuk);
		editEmail = (EditText) findViewById(R.id.editEmail);
		passwordLama = (EditText) findViewById(R.id.passwordLama);
		passwordBaru = (EditText) findViewById(R.id.passwordBaru);
		
		editEmail.setText(""+email2);

		btnMasuk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				{
					// cek koneksi
					ConnectivityManager connec = (ConnectivityManager) GantiPasswordActivity.this
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns null when no network is active, so the null
					// test must come before isConnectedOrConnecting.
					NetworkInfo aktif = connec.getActiveNetworkInfo();
					if (aktif != null && aktif.isConnectedOrConnecting()) {

						// ganti password
						gantipassword();

					} else {
						Toast.makeText(getApplicationContext(),
								"Silahkan hidupkan koneksi internet anda",
								Toast.LENGTH_LONG).show();
					}
					// end cek koneksi
				}
			}
		});
	}

	private void gantipassword() {
		// the passwords go in the POST body, not in the URL that logs and history keep
		url = "https://app.example/module/login/change_password.php";
		// Values are taken untrimmed while the check below trims them, so a field of only spaces
		// fails the check, but padded text is sent with its spaces.
		nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("passwordLama", passwordLama.getText().toString()));
		nvp.add(new BasicNameValuePair("passwordBaru", passwordBaru.getText().toString()));
		nvp.add(new BasicNameValuePair("editKode", editKode.getText().toString()));
		nvp.add(new BasicNameValuePair("editEmail", editEmail.getText().toString()));
		// All four fields must be non-blank, or no request is made.
		if (passwordLama.getText().toString().trim().length() > 0
				&& passwordBaru.getText().toString().trim().length() > 0
				&& editKode.getText().toString().trim().length() > 0
				&& editEmail.getText().toString().trim().length() > 0) {
			new Masuk().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Masukkan Password Lama / Baru Anda",
					Toast.LENGTH_LONG).show();
		}
	}

	public class Masuk extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable, so back closes the dialog; no cancel listener is set, so the request
			// keeps running.
			pDialog = new ProgressDialog(GantiPasswordActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();

		@Override
		protected String doInBackground(String... params) {
			// Reset first so that a failed request leaves null, which onPostExecute reports as a
			// connection failure.
			success = null;
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
			try {
				// success is read before the login array, so a reply with a code but no login
				// array still keeps that code; any exception here is caught and leaves success as
				// it was.
				success = json.getString("success");
				Log.e("error", "nilai sukses=" + success);
				JSONArray hasil = json.getJSONArray("login");
				if (success.equals("1")) {
					// Walks the login array only to log each entry; nothing from it is stored.
					for (int i = 0; i < hasil.length(); i++) {
						hasil.getJSONObject(i);
						Log.e("ok", " ambil data");

					}
				} else {
					Log.e("erro", "tidak bisa ambil data 0");
				}
			} catch (Exception e) {
				Log.e("erro", "tidak bisa ambil data 1");
			}
			// The return value is unused; onPostExecute reads the success field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the dialog can be dismissed and toasts shown here.
			pDialog.dismiss();
			// "1".equals keeps a null code from throwing; "1" saves the email under Email and ends
			// the session, "2" means no matching data, and any other value falls to the failure
			// branch.
			if ("1".equals(success)) {

				// simpan preferences
				savePreferences("Email", editEmail.getText().toString());

				// toast password berhasil diganti
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(
						R.layout.mycustom_toast, null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText("Password aplikasi anda berhasil diganti, silahkan melakukan login kembali");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
				// end toast password berhasil diganti
				
				session.logoutUser();
				// finish closes this screen after logoutUser, so going back cannot return to it.
				finish();
			} else if ("2".equals(success)) {

				// toast data tidak ditemukan
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(
						R.layout.mycustom_toast_red, null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText("Data tidak ditemukan");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
				// end toast data tidak ditemukan
			} else {

				// toast kode dan pin gagal
				Context context = getApplicationContext();
				View customToastroot = getLayoutInflater().inflate(
						R.layout.mycustom_toast_red, null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				// A null code means no value was read from the reply; any other code gets the PIN
				// message.
				text.setText(success == null ? "Gagal terhubung ke server, periksa koneksi internet anda"
						: "Gagal, periksa kembali PIN anda");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
				// end toast kode dan pin gagal
			}

		}
	}

	/**
	 * commit writes synchronously and returns a boolean that is ignored here.
	 */
	private void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(GantiPasswordActivity.this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
