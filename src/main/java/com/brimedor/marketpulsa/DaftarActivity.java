/*
 * Collects a name, city and phone number and sends them as one registration SMS after the user
 * confirms. Each of the two submit buttons stores its own destination number in phoneNumber and
 * then calls daftar, which builds the confirmation dialog. The message text and the destination
 * are read only when Daftar is tapped in that dialog. Pressing back returns to MainActivity.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class DaftarActivity extends Activity {
    private EditText editNama;
    private EditText editKota;
    private EditText editPhone;
    /**
     * Destination for the next SMS. The button handlers write it, and daftar's positive-button
     * callback reads it when the user confirms.
     */
    String phoneNumber;
    Button btnSubmit;
	Button btnSubmit2;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daftar); 
		editPhone = (EditText) findViewById(R.id.editPhone);
		editNama = (EditText) findViewById(R.id.editNama);
		editKota = (EditText) findViewById(R.id.editKota);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit2 = (Button) findViewById(R.id.btnSubmit2);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	phoneNumber = "+6281200000007";
                daftar();
            }

        });

        btnSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	phoneNumber = "+6281200000008";
                daftar();
            }

        });
    }
	private  void daftar() {
    	    AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
    	    alertDlg.setMessage("Proses ini menggunakan biaya SMS standar, daftar sekarang?");

    	    // Not cancelable, so back or a tap outside does not close the dialog; only Daftar or
    	    // Tidak does.
    	    alertDlg.setCancelable(false);

    	    alertDlg.setPositiveButton("Daftar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
    	    	// The fields are joined with # after DAFTAR. Then, in that order, spaces become
    	    	// hyphens and dots, apostrophes, ampersands and commas are removed. For example,
    	    	// name A. B, city X, Y and phone 0812 3 give DAFTAR#A-B#X-Y#0812-3.
    	    	String Message = ("DAFTAR#"
    					+ editNama.getText() + "#"
    					+ editKota.getText() + "#"
    					 + editPhone.getText())
    					.replace(" ", "-")
    					 .replace(".", "")
    					 .replace("'", "")
    					 .replace("&", "")
    					 .replace(",", "");
    	    	 SmsManager smsManager = SmsManager.getDefault();
    	         // No sent or delivery PendingIntents are passed, so no result comes back and the
    	         // toast below appears whatever happens to the message.
    	         smsManager.sendTextMessage(phoneNumber, null, Message, null, null);
    	         Context context = getApplicationContext(); 
    	    	 LayoutInflater inflater = getLayoutInflater();
    	    	 View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
    	    	 TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
    	    	 text.setText("Pesan dikirim");
    	    	
    	    	 Toast customtoast = new Toast(context);
    	    	 customtoast.setView(customToastroot);
    	    	 customtoast.setGravity(Gravity.CENTER,0,0);
    	    	 customtoast.setDuration(Toast.LENGTH_LONG);
    	    	 customtoast.show();	
           		}
    	    	
    	    	
    	    });
    	    
         // Tidak does nothing beyond the dialog's own dismissal.
         alertDlg.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

             
             public void onClick(DialogInterface dialog, int which) {
            	
            	 
             }
         });
    	    alertDlg.create().show();
    	}
    /**
     * Like CugActivity, this opens MainActivity and finishes itself instead of just returning.
     */
    @Override
    public void onBackPressed() {
         Intent daftar = new Intent(this, MainActivity.class);
        startActivity(daftar);
        finish();
    }

}
