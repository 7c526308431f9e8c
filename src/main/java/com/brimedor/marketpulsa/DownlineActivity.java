/*
 * Shows a menu of five buttons, each starting one other activity without extras. It first creates
 * a SessionManager, calls checkLogin, and reads the user code from getUserDetails. That code
 * decides whether the last button is made visible.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

public class DownlineActivity extends Activity {
	String kode;	 
	SessionManager session;  
	Button btnDaftarDownline;
	Button btnCekDownline;
	Button btnTransferSaldoDownline;
	Button btnUbahMarkupDownline; 
    Button btnHistoryLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downline);
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        // Read from the session's user map and compared below with one fixed value.
        kode = user.get("kode");
		btnDaftarDownline = (Button) findViewById(R.id.btnDaftarDownline);
		btnCekDownline = (Button) findViewById(R.id.btnCekDownline);
		btnTransferSaldoDownline = (Button) findViewById(R.id.btnTransferSaldoDownline);
		btnUbahMarkupDownline = (Button) findViewById(R.id.btnUbahMarkupDownline);
		btnHistoryLogin = (Button) findViewById(R.id.btnHistoryLogin);
		// Only this exact code sets the button visible. For any other code its visibility stays as
		// the layout declares, though its click listener is still attached below.
		if(kode.equals("MA05264")){
			btnHistoryLogin.setVisibility(View.VISIBLE);
		}
		btnDaftarDownline.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {    
			Intent daftar = new Intent(DownlineActivity.this,DaftarDownlineActivity.class);
			startActivity(daftar);
			}
			});
		btnCekDownline.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {    
			Intent daftar = new Intent(DownlineActivity.this,DownlineCekSaldoActivity.class);
			startActivity(daftar);
			}
			});
		btnTransferSaldoDownline.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {    
			Intent daftar = new Intent(DownlineActivity.this,DownlineTransferSaldoActivity.class);
			startActivity(daftar);
			}
			});
		btnUbahMarkupDownline.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {    
			Intent daftar = new Intent(DownlineActivity.this,DownlineMarkupActivity.class);
			startActivity(daftar);
			}
			});
		    
		    
		btnHistoryLogin.setOnClickListener(new Button.OnClickListener() { 
		    public void onClick(View arg0) {    
		   	Intent daftar = new Intent(DownlineActivity.this,CariMemberActivity.class);
		   	startActivity(daftar);
		   	}
		   	});;  
	}	

	
}
