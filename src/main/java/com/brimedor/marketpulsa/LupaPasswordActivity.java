/*
 * Sends a forgotten-password request for the e-mail the user enters and reports the outcome in a
 * toast. A tap first checks for an active network, then lupapassword URL-encodes the e-mail and
 * builds the request URL in the url field. It starts a Masuk task only when the input is not
 * blank. Masuk fetches JSON on a background thread and stores the reply's "success" value in the
 * activity's success field. onPostExecute then uses that field to pick one of three outcomes: "1"
 * finishes the screen, null means no usable reply, and anything else means the e-mail is unknown.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LupaPasswordActivity extends Activity {
    Vibrator mVibrator;
    /**
     * Both fields are shared with Masuk. url is set on the UI thread before execute(), while
     * success is written in doInBackground and read back in onPostExecute.
     */
    String url, success;
    Button btnMasuk;
    EditText editEmail;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupa_password);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        btnMasuk = (Button) findViewById(R.id.btnMasuk);
        editEmail = (EditText) findViewById(R.id.editEmail);

        btnMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connec =
                        (ConnectivityManager) LupaPasswordActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo aktif = connec.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active.
                // isConnectedOrConnecting also counts a link that is still coming up as online.
                if ( aktif != null && aktif.isConnectedOrConnecting() ) {
                    lupapassword();
                }else {
                    Toast.makeText(getApplicationContext(), "Silahkan hidupkan koneksi internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void lupapassword() {
        String email = editEmail.getText().toString();
        try {
            email = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available; keep the raw text otherwise
        }
        url = "http://api.example/module/login/lupa_password.php?editEmail=" + email;
        // The blank check uses the raw, trimmed text, so input of only spaces is rejected even
        // though url was already built.
        if (editEmail.getText().toString().trim().length() > 0)
            new Masuk().execute();
        else
            Toast.makeText(getApplicationContext(), "Masukkan Email Anda", Toast.LENGTH_LONG).show();
    }

    public class Masuk extends AsyncTask<String, String, String> {
        ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LupaPasswordActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Cancelling only dismisses the dialog; the AsyncTask keeps running and onPostExecute
            // still fires.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Reset first, so null in onPostExecute means no "success" value could be read. The
            // generic catch below also absorbs a NullPointerException if json is null, leaving
            // success at null.
            success = null;
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(url);
            try {
                // success is stored before the "login" array is read. A reply like {"success":"1"}
                // with no "login" key throws in the next line but keeps "1", so the user still
                // sees the success toast.
                success = json.getString("success");
                Log.e("error", "nilai sukses=" + success);
                JSONArray hasil = json.getJSONArray("login");
                if (success.equals("1")) {
                    // Only logs once per element; no data from the array is kept.
                    for (int i = 0; i < hasil.length(); i++) {
                        Log.e("ok", " ambil data");
                    }
                } else {
                    Log.e("erro", "tidak bisa ambil data 0");
                }
            } catch (Exception e) {
                Log.e("erro", "tidak bisa ambil data 1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            pDialog.dismiss();
            // Comparing from the literal side avoids a NullPointerException when success is null.
            if ("1".equals(success)) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
                TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                textView1.setText("Password anda telah dikirim via email, silahkan periksa email anda");
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
                // The screen is closed only on success; on failure the user stays here to retry.
                LupaPasswordActivity.this.finish();
            } else {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
                TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                // null means the reply could not be read; any other value, such as "0", is
                // reported as an unregistered e-mail.
                textView1.setText(success == null ? "Gagal terhubung ke server, periksa koneksi internet anda"
                        : "Gagal, email tidak terdaftar");
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }
        }
    }

    private void savePreferences(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }
}
