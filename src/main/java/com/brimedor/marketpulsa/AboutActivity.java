/*
 * Shows a PIN read from the default shared preferences key "BBM1" and leads back to MainActivity.
 * The button and the system back key both start MainActivity and then finish this activity, so it
 * does not stay on the back stack.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {
	Button btnKembali;
	TextView permintaan;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_about);
	     
		  		// An unset "BBM1" yields an empty string, so the label then shows only the "PIN
		  		// BBM : " prefix.
		  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		  		
			    String sBBM1 = sp.getString("BBM1", "");
			    
			    TextView permintaan = (TextView)findViewById(R.id.permintaan);
		        permintaan.setText("PIN BBM : "+sBBM1+"");
		        
		        
	        btnKembali = (Button) findViewById(R.id.btnKembali);
	 	    
	 	   
	        
	        btnKembali.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	               Intent daftar = new Intent(AboutActivity.this, MainActivity.class);
					startActivity(daftar);
					finish();
	            }
	 
	        });
	        
	        
	        
	 	    
	        
	    }
	 
	 
	  /**
	   * Replaces the default back behaviour so it matches the button: MainActivity is started
	   * explicitly before this activity finishes.
	   */
	  @Override
	    public void onBackPressed() {
	        Intent daftar = new Intent(this, MainActivity.class);
			startActivity(daftar);
			finish();
	    }
	}
