/*
 * Serves as the signed-in home screen. It shows the session's account code, links each menu button
 * to its activity, loads an announcement page into an embedded WebView when a network is up, and
 * may refresh a set of contact values from the server into default shared preferences. onCreate
 * drives all of this: it sets the "Kode" flag that onBackPressed reads, starts AmbilData, then
 * reads the session. The flag is "1" while signed in and dialoglogout sets it to "0", so Back
 * either asks to exit or opens MainActivity.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class HomeActivity extends Activity {
 
	Button btnTransaksi,btnDownline,btnInformasi,btnPengaturan,btnShare,btnAbout,btnLogout,btnDeposit,btnTambah,btnWeb;
	SessionManager session;
	String kode;
	TextView kode_user;
	Vibrator mVibrator;
	private Context mContext;
	ArrayList<HashMap<String, String>> dataList;
	private ProgressDialog pDialog;
	
	private WebView webView;
	private static final String TAG_SUCCESS = "success";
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
	private static final String TAG_ROOM = "room";
	JSONParser  jsonParser = new JSONParser();
	JSONParser  jParser = new JSONParser();
	/**
	 * Holds the array from the latest successful fetch; AmbilData reassigns it on each run.
	 */
	JSONArray room = null;
	MediaPlayer mPlayer;
	 
	// url to fetch the contact data
	private static String url_ambil_data = "https://app-server.example/module/database/ambil_data.php";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        // SMS1 is written only by AmbilData, and the "" default means a fresh install always
        // triggers the fetch below.
        String sSMS1 = PreferenceManager.getDefaultSharedPreferences(this).getString("SMS1", "");
        // onBackPressed reads this flag, so reaching this screen makes Back show the exit dialog.
        savePreferences("Kode", "1");
        
        // The fetch is skipped only once a stored SMS1 begins with "08": "" or "62..." fetch,
        // "0812..." does not. dataList must exist before execute because doInBackground appends to
        // it.
        if (!sSMS1.startsWith("08")){
        	dataList = new ArrayList<HashMap<String, String>>();
        	new AmbilData().execute();
		}
        
        session = new SessionManager(getApplicationContext());
        // checkLogin runs before getUserDetails so the code read below comes from the checked
        // session.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        kode = user.get("kode"); 
        kode_user = (TextView) findViewById(R.id.kode_user);
        kode_user.setText(Html.fromHtml("KODE ID : <b>" + kode + "</b>"));
        
        // Copies the session code into default preferences under KODE_AGEN, alongside the keys
        // AmbilData writes.
        savePreferences("KODE_AGEN",kode);
        
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        ConnectivityManager connec =  
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
          // Check for network connections
          NetworkInfo aktif = connec.getActiveNetworkInfo();
          // With no active or connecting network the announcement view is hidden and cekKoneksi is
          // never called.
          if ( aktif != null && aktif.isConnectedOrConnecting() ) { 
        	
          // mContext must be assigned before testKoneksiInternet, which dereferences it; the
          // WebViewClient toasts also use it.
          mContext = this.getApplicationContext();
          cekKoneksi(testKoneksiInternet());  
          
          } else { 
        	  WebView web = (WebView) findViewById(R.id.webview2);
           	  web.setVisibility(View.GONE);
        }
        
        // Add vibrate
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        btnTransaksi = (Button)findViewById(R.id.btnTransaksi);
        btnDeposit = (Button)findViewById(R.id.btnDeposit);
        btnInformasi = (Button)findViewById(R.id.btnInformasi);
        btnDownline= (Button)findViewById(R.id.btnDownline);
        btnPengaturan= (Button)findViewById(R.id.btnPengaturan);
        btnShare = (Button)findViewById(R.id.btnShare);
        btnAbout = (Button)findViewById(R.id.btnAbout);
        btnLogout = (Button)findViewById(R.id.btnLogout);
        btnTambah = (Button)findViewById(R.id.btnTambah);
        btnWeb= (Button)findViewById(R.id.btnWeb);
        
        // Only this one account code reveals the add-member button; for all others the button
        // keeps its layout visibility.
        if (kode.equals("MA05264")){
            btnTambah.setVisibility(View.VISIBLE);
        }        
        
        btnWeb.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, WebReportActivity.class);
                startActivity(daftar);
                // Unlike the other buttons, this one also finishes the home screen, so Back from
                // the report does not return here.
                finish();
            }
        });
        
        btnTambah.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, MemberActivity.class);
                startActivity(daftar);
            }
        });
        
        btnTransaksi.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, TransaksiActivity.class);
                startActivity(daftar);
            }
        });
        
        btnDeposit.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
                Intent daftar = new Intent(HomeActivity.this, HomeDepositActivity.class);
                startActivity(daftar);
            }
        });
 
        btnInformasi.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, InformasiActivity.class);
                startActivity(daftar);
            }
        });
 
        btnDownline.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, DownlineActivity.class);
                startActivity(daftar);
            }
        });
        
        btnPengaturan.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, PengaturanActivity.class);
                startActivity(daftar);
            }
        });
        
        btnShare.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
            	share();
            }
        });
        
        btnAbout.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                Intent daftar = new Intent(HomeActivity.this, AboutActivity.class);
                startActivity(daftar);
            }
        });
	 
        btnLogout.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
            	mVibrator.vibrate(100);
                dialoglogout();
            }
        });
	
 } protected void cekKoneksi(boolean testKoneksiInternet) {

			// The flag comes from testKoneksiInternet, a second check that needs some network in
			// the CONNECTED state, not merely connecting.
			if(testKoneksiInternet)
			{
			String ua =" Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_3) "+
					   "AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.151 Safari/535.19";
			WebView web = (WebView) findViewById(R.id.webview2);
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setPluginState(WebSettings.PluginState.ON);
			
			web.getSettings().setUserAgentString(ua);
	        web.setWebChromeClient(new WebChromeClient() {
				
				@Override
				public void onProgressChanged(WebView view, int progress) {
					
					setTitle("Connecting to server");
					// Window progress uses a 0–10000 scale, so WebView progress 50 becomes 5000.
					setProgress(progress * 100);
					// These checks use exact equality, so progress values such as 37 keep whatever
					// title was last set.
					if(progress == 10){
						setTitle("Connecting to server.");
					}
					if(progress == 50){
						setTitle("Connecting to server..");
					}
					if(progress == 80){
						setTitle("Connecting to server...");
					}
					if(progress == 100){
						setTitle(R.string.app_name);
					}
				}
			});
	        web.setWebViewClient(new WebViewClient() {
				
				
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any load error replaces the page with the offline page bundled in the app's
					// assets.
					view.loadUrl("file:///android_asset/offline.html");
				}

				@Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url.startsWith("https://play.google.com")){
						Toast.makeText(mContext,"Buka playstore",Toast.LENGTH_LONG).show();
						Intent intent = new Intent(Intent.ACTION_VIEW, 
					            Uri.parse(url));
					   view.getContext().startActivity(intent);
					} else
					if(url.startsWith("market://details?")){
						Toast.makeText(mContext,"Buka playstore",Toast.LENGTH_LONG).show();
						Intent intent = new Intent(Intent.ACTION_VIEW,
					            Uri.parse(url));
					    view.getContext().startActivity(intent);
						    
						} else {
						view.loadUrl(url);
							                              
					}
					// Returning true means this method handles every URL itself, which is why all
					// other URLs are loaded back into the same view explicitly.
					return true;
			  }
			});
	         String url = "http://app-server.example/pengumuman.php";
			web.loadUrl(url);
			} else {
					// This page appears when a network was reported active or connecting but none
					// is yet CONNECTED.
					String customErrorPageHtml = "<html><center><small>Tidak ada koneksi internet</small></center></html>";
					webView = (WebView) findViewById(R.id.webview2);
					webView.loadData(customErrorPageHtml, "text/html", null);
					        
			}
		
	}
 
 /**
  * Scans every network the system reports and returns true at the first one whose state is
  * CONNECTED; it returns false when the manager or the array is null or none is connected.
  * Requires mContext to be set first.
  */
 public boolean testKoneksiInternet()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connectivityManager != null) {
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		if (networkInfo != null) {
			
			for (int i = 0; i < networkInfo.length; i++) {
				if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
		 
				return true;
		 
				}
			}
		}
	}
	return false;
  }  
 
	/**
     * Back Pressed
     * **/    	
    @Override
	public void onBackPressed() {
	  // This local reads the login flag, not the account code held in the field of the same name.
	  String kode = PreferenceManager.getDefaultSharedPreferences(this).getString("Kode", "");
      if (kode.equals("1")) {    
		createDialog();
    } else {
		Intent daftar = new Intent(HomeActivity.this, MainActivity.class);
        startActivity(daftar);
        finish();
      }
	}
    
    /**
     * Sends the app's store link as plain text through the system chooser, so the user picks the
     * target app each time.
     */
    private void share() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, "Market Pulsa Android - Instal Playstore");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.brimedor.marketpulsa");
		startActivity(Intent.createChooser(share, "Share Market Pulsa!"));
	}
	private void createDialog() { 
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setMessage("Keluar dari aplikasi?");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Iya", 
	      	new DialogInterface.OnClickListener() {
	      		public void onClick(DialogInterface dialog, int which) {
	      			// Ends the whole process, not just this activity.
	      			System.exit(0);
	      		}
			});
		alertDlg.setNegativeButton("Tidak",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		alertDlg.create().show();
	}
    
    private void dialoglogout() { 
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setMessage("Did you want to logout account?");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes", 
	      	new DialogInterface.OnClickListener() {
	      		public void onClick(DialogInterface dialog, int which) {
	      				// Order matters: the session ends first, the flag is reset so Back on this
	      				// screen would no longer offer the exit dialog, then the screen closes.
	      				session.logoutUser();    	
	      				savePreferences("Kode", "0");
	    		        finish();
	      		}
			});
		alertDlg.setNegativeButton("No",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
		alertDlg.create().show();
	}

    
    /**
     * Downloads one JSON response and copies its fields into default shared preferences. A
     * blocking progress dialog is shown while it runs, then a toast reports the outcome.
     */
    class AmbilData extends AsyncTask<String, String, String> {
    	/**
    	 * Defaults to false and becomes true only when success is 1 and every element of the array
    	 * parses.
    	 */
    	boolean berhasil;
		 
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		
	    @Override
		protected void onPreExecute() {
	    	
			super.onPreExecute();
			
			// The dialog is not cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(HomeActivity.this);
			pDialog.setMessage("Sedang memperbarui database...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
	 
		/**
		 * fetching contact data JSON and storing it in preferences
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The request always carries the fixed pair id=id.
			params.add(new BasicNameValuePair("id", "id"));
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_ambil_data, "GET", params);
			// Check your log cat for JSON reponse
			Log.d("All Notes: ", json.toString());
			
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 stores nothing and leaves berhasil false.
				if (success == 1) {
					// Getting Array of rooms
					room = json.getJSONArray(TAG_ROOM);

					// looping through all rooms
					for (int i = 0; i < room.length(); i++) {
						// getString throws JSONException for any missing key, including the
						// id_pesan read whose value is discarded. That ends the loop with berhasil
						// false but keeps whatever earlier elements already saved.
						JSONObject c = room.getJSONObject(i);
						
						// Storing each json item in variable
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
						
						
						  // Every element writes the same keys, so with two elements the second
						  // one's sms1 is the SMS1 that remains.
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
						  
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// One empty map is added per element, so dataList's size equals the number
						// of elements read.
						dataList.add(map);
						
					}
					berhasil = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	 
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once got all details
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the main thread, so this runnable executes
				// immediately.
				public void run() {
					   Context context = getApplicationContext();
				       LayoutInflater inflater = getLayoutInflater();
						
			           // The layout is the normal toast view on success and the _red variant on
			           // failure, with a matching message below.
			           View customToastroot =  inflater.inflate(berhasil ? R.layout.mycustom_toast : R.layout.mycustom_toast_red, null);
						  //  set a message
			           TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
						   textView.setText(berhasil ? "Database center berhasil  diperbarui.." : "Gagal memperbarui database center");
			          //toast 
					   Toast customtoast = new Toast(context);
						   customtoast.setView(customToastroot);
						   customtoast.setGravity(Gravity.CENTER, 0, 0);
						   customtoast.setDuration(Toast.LENGTH_LONG);
						   customtoast.show();
						   
				}
			});
		}
	}
	
	/**
	 * commit writes synchronously before returning, and this helper is called both on the main
	 * thread and from doInBackground.
	 */
	private void savePreferences(String key, String value) {
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();   
	}
	
}
