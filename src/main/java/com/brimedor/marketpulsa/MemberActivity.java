/*
 * Member menu with two buttons; each gives a 100 ms vibration and opens TambahMemberActivity or
 * CariMemberActivity.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class MemberActivity extends Activity {
    Button btnTambah, btnCari;
    Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        btnTambah  = (Button) findViewById(R.id.btnTambah);
        btnCari = (Button) findViewById(R.id.btnCari);

        btnTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The short vibration is haptic feedback before the new screen starts; both
                // buttons use the same 100 ms length.
                mVibrator.vibrate(100);
                Intent daftar = new Intent(MemberActivity.this, TambahMemberActivity.class);
                startActivity(daftar);
            }
        });

        btnCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVibrator.vibrate(100);
                Intent daftar = new Intent(MemberActivity.this, CariMemberActivity.class);
                startActivity(daftar);
            }
        });
    }
}
