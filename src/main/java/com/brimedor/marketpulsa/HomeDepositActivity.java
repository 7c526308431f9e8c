/*
 * Shows the deposit menu, where each of three buttons opens its own activity (SaldoActivity,
 * DepositSaldoActivity or DepositKonfirmasiActivity). This screen stays on the back stack, so Back
 * from any of them returns here.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class HomeDepositActivity extends Activity {
 
	Button btnDeposit,btnSaldo,btnConfirmDeposit;
	Vibrator mVibrator;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_deposit);
        
        // Add vibrate
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        // Button
        btnDeposit = (Button)findViewById(R.id.btnDeposit);
        btnConfirmDeposit = (Button)findViewById(R.id.btnConfirmDeposit);
        btnSaldo = (Button)findViewById(R.id.btnSaldo);
        
        btnSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent daftar = new Intent(HomeDepositActivity.this, SaldoActivity.class);
                startActivity(daftar);
            }
        });
        
        btnDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent daftar = new Intent(HomeDepositActivity.this, DepositSaldoActivity.class);
                startActivity(daftar);
            }
        });
       
        // Only this button vibrates, for 100 ms like the home screen buttons; the other two start
        // their activities silently.
        btnConfirmDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeDepositActivity.this, DepositKonfirmasiActivity.class);
                startActivity(daftar);
            }
        });
    }
	
	
}
