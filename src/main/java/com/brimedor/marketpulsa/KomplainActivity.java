/*
 * Shows the shop's support contacts, read from the default SharedPreferences under the keys CALL1,
 * YM1, YM2 and BBM1, as four buttons, and acts on each tap. PengaturanActivity's database refresh
 * stores these same keys. The call button dials the stored number, and the BBM button copies the
 * stored PIN to the clipboard. The two Telegram buttons first check whether the Telegram package
 * is installed through appInstalledOrNot. If it is, they show the server number in a centred toast
 * and hand an agent-code message to Telegram; if not, instalTele shows a red toast and opens the
 * store listing.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class KomplainActivity extends Activity {
    TextView permintaan, isi;
    Button btnCall, btnYM1, btnYM2, btnBBM1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_komplain);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Values are read once here and captured by the listeners, so later changes to the
        // preferences show only after the activity is recreated. A missing key yields "", which
        // leaves a button blank.
        final String sCALL1 = sp.getString("CALL1", "");
        final String sYM1 = sp.getString("YM1", "");
        final String sYM2 = sp.getString("YM2", "");
        final String sBBM1 = sp.getString("BBM1", "");

        btnCall = (Button) findViewById(R.id.btnCall);
        btnYM1 = (Button) findViewById(R.id.btnYM1);
        btnYM2 = (Button) findViewById(R.id.btnYM2);
        btnBBM1 = (Button) findViewById(R.id.btnBBM1);

        btnCall.setText(sCALL1);
        btnYM1.setText(sYM1);
        btnYM2.setText(sYM2);
        // Only the label gets the prefix; the click handler copies the bare sBBM1 value.
        btnBBM1.setText("PIN BBM : " + sBBM1);

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer. With an
                // empty CALL1 value the data URI is just "tel:".
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sCALL1));
                startActivity(callIntent);
            }
        });

        btnYM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kirimTele1();
            }
        });

        btnYM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kirimTele2();
            }
        });

        btnBBM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the older android.text clipboard API, which holds plain text. setText
                // replaces whatever the clipboard held before.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(sBBM1);
                Toast.makeText(getApplicationContext(),
                        "PIN copied to Clipboard, open your BBM and paste invite pin", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads YM1 and KODE_AGEN again at tap time rather than using the values captured in onCreate.
     * kirimTele2 follows the same steps with YM2.
     */
    private void kirimTele1() {
        boolean installed = appInstalledOrNot("org.telegram.messenger");
        if (installed) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            final String ssYM1 = sp.getString("YM1", "");
            final String  s_kode_agen = sp.getString("KODE_AGEN","");

            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            // The toast is shown before the chooser starts, so it is visible while the user picks
            // a target. For example, with YM1 "123" it reads "...Telegram : 123".
            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("Masukkan Nomor Server Telegram : "+ssYM1);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.CENTER, 0, 0);
            customtoast.setDuration(Toast.LENGTH_LONG);
            customtoast.show();

            String message = "Saya Kode Agen "+s_kode_agen;
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            // setPackage limits the send to the Telegram package. The chooser still wraps it, so
            // the user confirms the target.
            myIntent.setPackage("org.telegram.messenger");
            myIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
        } else {
            instalTele();
        }
    }

    private void kirimTele2() {
        boolean installed = appInstalledOrNot("org.telegram.messenger");
        if (installed) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            final String ssYM2 = sp.getString("YM2", "");
            final String  s_kode_agen = sp.getString("KODE_AGEN","");

            Context context = getApplicationContext();
            LayoutInflater inflater = getLayoutInflater();
            View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
            TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
            textView1.setText("Masukkan Nomor Server Telegram : "+ssYM2);
            Toast customtoast = new Toast(context);
            customtoast.setView(customToastroot);
            customtoast.setGravity(Gravity.CENTER, 0, 0);
            customtoast.setDuration(Toast.LENGTH_LONG);
            customtoast.show();

            // The message carries only the agent code. The server number appears in the toast, for
            // the user to enter in Telegram.
            String message = "Saya Kode Agen "+s_kode_agen;
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.setPackage("org.telegram.messenger");
            myIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(myIntent, "Kirim via Telegram"));
        } else {
            instalTele();
        }
    }

    /**
     * Treats the argument as a package name and reports true whenever getPackageInfo returns. Only
     * NameNotFoundException maps to false; any other exception propagates to the caller.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void instalTele() {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        // Uses the red toast layout, unlike the blue-path toasts in kirimTele1 and kirimTele2, to
        // mark the missing-app case.
        View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
        TextView textView1 = (TextView) customToastroot.findViewById(R.id.textView1);
        textView1.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
        Toast customtoast = new Toast(context);
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();

        // The market: scheme is handled by an installed app store. If nothing handles it,
        // startActivity throws ActivityNotFoundException.
        String url = "market://details?id=org.telegram.messenger";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
