/*
 * Settings screen whose buttons open screens for changing the PIN, ads, name and password, plus
 * one that refreshes local data from the server. The password button is made visible only when the
 * stored "Kode" preference is "1". The refresh button starts AmbilData, which fetches JSON and
 * copies 15 fields of each "room" entry into the default SharedPreferences under upper-case keys.
 * These include CALL1, YM1, YM2 and BBM1, which KomplainActivity reads. After the task, a green or
 * red toast reports the result and the activity finishes.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengaturanActivity extends Activity{
    Vibrator mVibrator;
    Button btnGantiPin, btnIklan, btnGantiNama, btnGantiPassword, btnLoadDatabase;
    String kode;
    SessionManager session;

    /**
     * Shared with AmbilData. Each run creates a new dialog in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog pDialog;

    JSONParser jsonParser = new JSONParser();
    /**
     * Recreated on every refresh click, so it holds exactly one empty map per entry of the latest
     * reply.
     */
    ArrayList<HashMap<String, String>> dataList;
    JSONParser jParser = new JSONParser();

    private static String url_ambil_data = "https://api.example/module/database/ambil_data.php";

    /**
     * The TAG_ constants are the JSON field names expected in the reply. Each room entry must
     * contain all of them, since getString throws on a missing key.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_ROOM = "room";

    private static final String TAG_ID_PESAN = "id_pesan";
    private static final String TAG_SMS1 = "sms1";
    private static final String TAG_SMS2 = "sms2";
    private static final String TAG_SMS3 = "sms3";
    private static final String TAG_SMS4 = "sms4";
    private static final String TAG_SMS5 = "sms5";
    private static final String TAG_SMS6 = "sms6";
    private static final String TAG_SMS7 = "sms7";

    private static final String TAG_WA1 = "wa1";
    private static final String TAG_TELEGRAM1 = "telegram1";

    private static final String TAG_BBM1 = "bbm1";
    private static final String TAG_BBM2 = "bbm2";
    private static final String TAG_CALL1 = "call1";
    private static final String TAG_CALL2 = "call2";
    private static final String TAG_YM1 = "ym1";
    private static final String TAG_YM2 = "ym2";

    /**
     * Holds the "room" array of the most recent successful reply.
     */
    JSONArray room = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than "1", including the "" default, leaves the password button with
        // whatever visibility the layout sets.
        String kode=sp.getString("Kode", "");

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        btnGantiPin  = (Button) findViewById(R.id.btnGantiPin);
        btnIklan = (Button) findViewById(R.id.btnIklan);
        btnGantiNama = (Button) findViewById(R.id.btnGantiNama);
        btnGantiPassword = (Button) findViewById(R.id.btnGantiPassword);
        btnLoadDatabase = (Button) findViewById(R.id.btnLoadDatabase);

        if (kode.equals("1")){
            btnGantiPassword.setVisibility(View.VISIBLE);
        }

        // Unlike the other buttons, this one opens its screen without a vibration.
        btnGantiPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent daftar = new Intent(PengaturanActivity.this, GantiPinActivity.class);
                startActivity(daftar);
            }
        });

        btnIklan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVibrator.vibrate(100);
                Intent daftar = new Intent(PengaturanActivity.this, IklanActivity.class);
                startActivity(daftar);
            }
        });

        btnGantiNama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVibrator.vibrate(100);
                Intent daftar = new Intent(PengaturanActivity.this, GantiNamaCellActivity.class);
                startActivity(daftar);
            }
        });

        btnGantiPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVibrator.vibrate(100);
                Intent daftar = new Intent(PengaturanActivity.this, GantiPasswordActivity.class);
                startActivity(daftar);
            }
        });

        btnLoadDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVibrator.vibrate(100);
                // A fresh list is made before execute(), so the background loop always appends to
                // an empty list.
                dataList = new ArrayList<HashMap<String, String>>();
                new AmbilData().execute();
            }
        });
    }

    /**
     * commit() writes synchronously. AmbilData calls this from doInBackground, so the disk writes
     * stay off the UI thread.
     */
    private void savePreferences(String key, String value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    class AmbilData extends AsyncTask<String, String, String> {
        /**
         * Starts false and is set true only when success is 1 and every entry parses. Any
         * JSONException leaves it false, which selects the red toast.
         */
        boolean berhasil;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PengaturanActivity.this);
            pDialog.setMessage("Sedang memperbarui database...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until the task finishes and the activity closes.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends a single fixed query parameter with the GET request.
            params.add(new BasicNameValuePair("id", "id"));
            JSONObject json = jParser.makeHttpRequest(url_ambil_data, "GET", params);
            // This call sits outside the try, which catches only JSONException from the parsing
            // below.
            Log.d("All Notes: ", json.toString());

            try {
                // org.json's getInt also accepts a numeric string, so both 1 and "1" count as
                // success. Any other value skips the loop and leaves berhasil false.
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    room = json.getJSONArray(TAG_ROOM);
                    // Every entry writes the same keys, so with several entries the preferences
                    // end up holding the last one's values. If entry 2 of 3 lacks a field, entry
                    // 1's values stay saved and berhasil stays false.
                    for (int i = 0; i < room.length(); i++) {
                        JSONObject c = room.getJSONObject(i);
                        // The value is discarded, but the call still throws if id_pesan is absent,
                        // so the field is required.
                        c.getString(TAG_ID_PESAN);
                        String sms1 = c.getString(TAG_SMS1);
                        String sms2 = c.getString(TAG_SMS2);
                        String sms3 = c.getString(TAG_SMS3);
                        String sms4 = c.getString(TAG_SMS4);
                        String sms5 = c.getString(TAG_SMS5);
                        String sms6 = c.getString(TAG_SMS6);
                        String sms7 = c.getString(TAG_SMS7);
                        String wa1 = c.getString(TAG_WA1);
                        String telegram1 = c.getString(TAG_TELEGRAM1);
                        String bbm1 = c.getString(TAG_BBM1);
                        String bbm2 = c.getString(TAG_BBM2);
                        String call1 = c.getString(TAG_CALL1);
                        String call2 = c.getString(TAG_CALL2);
                        String ym1 = c.getString(TAG_YM1);
                        String ym2 = c.getString(TAG_YM2);

                        // All 15 fields are read before the first save, so an entry with a missing
                        // field writes none of its values.
                        savePreferences("SMS1", sms1);
                        savePreferences("SMS2", sms2);
                        savePreferences("SMS3", sms3);
                        savePreferences("SMS4", sms4);
                        savePreferences("SMS5", sms5);
                        savePreferences("SMS6", sms6);
                        savePreferences("SMS7", sms7);
                        savePreferences("WA1", wa1);
                        savePreferences("TELEGRAM1", telegram1);
                        savePreferences("BBM1", bbm1);
                        savePreferences("BBM2", bbm2);
                        savePreferences("CALL1", call1);
                        savePreferences("CALL2", call2);
                        savePreferences("YM1", ym1);
                        savePreferences("YM2", ym2);

                        // The map stays empty; the list only counts the processed entries.
                        HashMap<String, String> map = new HashMap<String, String>();
                        dataList.add(map);
                    }
                    berhasil = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    Context context = getApplicationContext();
                    LayoutInflater inflater = getLayoutInflater();
                    View customToastroot = inflater.inflate(berhasil ? R.layout.mycustom_toast : R.layout.mycustom_toast_red, null);
                    TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
                    textView1.setText(berhasil ? "Database center berhasil  diperbarui.." : "Gagal memperbarui database center");
                    Toast customtoast = new Toast(context);
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.CENTER, 0, 0);
                    customtoast.setDuration(Toast.LENGTH_LONG);
                    customtoast.show();
                    // The settings screen closes after either outcome, so a retry means opening it
                    // again.
                    finish();
                }
            });
        }
    }
}
