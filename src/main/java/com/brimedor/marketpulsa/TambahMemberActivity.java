/*
 * Collects a new member's code, name, phone number and city from four text fields and registers
 * them with a remote endpoint. A tap on the submit button starts a daftarAku task. Its
 * onPreExecute shows a progress dialog, doInBackground reads the fields and posts them off the UI
 * thread, and onPostExecute dismisses the dialog and reports the server's result code through a
 * custom toast. The task's success field carries that result from the background step to the UI
 * step.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class TambahMemberActivity extends Activity {
	private EditText nohp, nama;
	private EditText kota, kode;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONParser jParser = new JSONParser();
	/**
	 * Every submission is sent to this endpoint with POST.
	 */
	private static String url_tambah = "https://app.example/module/login/register.php";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_NOHP = "nohp";
	private static final String TAG_NAMA = "nama";
	private static final String TAG_KOTA = "kota";
	private static final String TAG_EMAIL = "email";
	private static final String TAG_ROOM = "room";
	private static final String TAG_KODE = "kode";
	private static final String TAG_ID_ROOM = "id_room";
	JSONArray contacts = null;
	JSONArray room = null;
	ArrayList<HashMap<String, String>> dataList;

	Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tambah_member);

		nohp = (EditText) findViewById(R.id.nohp);
		nama = (EditText) findViewById(R.id.nama);
		kota = (EditText) findViewById(R.id.kota);
		kode = (EditText) findViewById(R.id.kode);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// A new task is built for each tap because an AsyncTask instance can be executed
				// only once.
				new daftarAku().execute();
			}
		});
		
	}

	@Override
	public void onBackPressed(){
		// Back opens MainActivity explicitly and then finishes this screen.
		Intent daftar = new Intent(this, MainActivity.class);
		startActivity(daftar);
		finish();
	}
	
	public class daftarAku extends AsyncTask<String, String, String> {
		/**
		 * Server result code, written in doInBackground and read in onPostExecute; it stays null
		 * when the request or the parsing fails.
		 */
		String success;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(TambahMemberActivity.this);
			pDialog.setMessage("Sedang menambah data member baru...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// The fields are read on the background thread, so they hold whatever was typed when
			// the task started running.
			String strkode = kode.getText().toString();
			String strnama = nama.getText().toString();
			String strnohp = nohp.getText().toString();
			String strkota = kota.getText().toString();

			List<NameValuePair> nvp = new ArrayList<NameValuePair>();

			// The JSON tag constants double as the POST parameter keys, added in the order kode,
			// nama, kota, nohp.
			nvp.add(new BasicNameValuePair(TAG_KODE, strkode));
			nvp.add(new BasicNameValuePair(TAG_NAMA, strnama));
			nvp.add(new BasicNameValuePair(TAG_KOTA, strkota));
			nvp.add(new BasicNameValuePair(TAG_NOHP, strnohp));

			JSONObject json = jsonParser.makeHttpRequest(url_tambah, "POST",
					nvp);
			try {
				// getString throws when the key is absent, and a null response throws
				// NullPointerException; both are caught below and leave success null.
				success = json.getString(TAG_SUCCESS);

			} catch (Exception e) {
				// toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG)
						.show();
					}
				});
			}

			// The outcome travels through the success field, not through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The dialog is dismissed first on every path, whatever the result.
			pDialog.dismiss();

			// Putting the literal first keeps a null success from throwing. Result "1" uses the
			// mycustom_toast layout and closes the screen. Result "2" reports an already
			// registered code and keeps the form open. Any other value, null included, falls to
			// the generic failure toast.
			if ("1".equals(success)) {
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast,
						null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText("Data Member Berhasil di Tambah");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
				// Only a successful registration finishes the activity.
				finish();
			} else if ("2".equals(success)) {
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast_red,
						null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText("Gagal, Kode ID sudah terdaftar");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			} else  {
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View customToastroot = inflater.inflate(R.layout.mycustom_toast_red,
						null);
				TextView text = (TextView) customToastroot
						.findViewById(R.id.textView1);
				text.setText("Gagal");
				Toast customtoast = new Toast(context);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();
			}
		}
	}
}
