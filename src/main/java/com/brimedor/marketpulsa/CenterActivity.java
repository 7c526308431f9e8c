/*
 * Shows a contact screen with a fixed HTML list of SMS and chat contacts, a WebView page that
 * loads only when a connected network is found, and buttons that copy a contact handle to the
 * clipboard. Each messenger button first asks appInstalledOrNot whether its target package exists.
 * If the package is present, the button copies the handle, shows a toast and, for most buttons,
 * starts the app. If not, one of the instal methods shows a centered warning toast and opens the
 * store page for that package. Inside the WebView, store and tel: links go out to other activities
 * and all other links stay in the view.
 */
package com.brimedor.marketpulsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class CenterActivity extends Activity {
     Button btnTele;
     Button btnWa;
	 Button btnYm;
	 TextView isi;
	 TextView permintaan;
	 Button btnYm2,btnYm3,btnYm4;
	 /**
	  * Application context. It is read by testKoneksiInternet and by the toasts inside the WebView
	  * client.
	  */
	 private Context mContext;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		// This must run before the next line, because testKoneksiInternet calls getSystemService
		// on mContext, which is still null until here.
		mContext = getApplicationContext();
		cekKoneksi(testKoneksiInternet());
		
		TextView isi = (TextView) findViewById(R.id.isi);
		// Html.fromHtml turns the bold tags and <br> breaks into styled text; line breaks exist
		// only where a <br> tag appears.
		isi.setText(Html.fromHtml("<b>SMS Center</b><br>"+
			    "0812 0000 0001<br>"+
			    "0812 0000 0002<br>"+
			    "0812 0000 0003<br>"+
			    "0812 0000 0004<br>"+
				"0812 0000 0005<br>"+
			    "0812 0000 0006<br><br>"+
			    "<b>GTalk Center</b><br>"+
			    "user1@mail.example<br>"+
			    "user2@mail.example"));
		btnYm = (Button) findViewById(R.id.btnYm);		 	 
		btnYm2 = (Button) findViewById(R.id.btnYm2);
		btnYm3 = (Button) findViewById(R.id.btnYm3);
		btnYm4 = (Button) findViewById(R.id.btnYm4);
		btnWa = (Button) findViewById(R.id.btnWa);
 	    btnTele = (Button) findViewById(R.id.btnTele); 
 	    
 	    
 	   // Button labels come from the default shared preferences. A key that was never saved yields
 	   // an empty string, so its button shows no text.
 	   SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
 	   String sSMS1 = sp.getString("SMS1", "");
 	   String sSMS2 = sp.getString("SMS2", "");
 	   String sSMS3 = sp.getString("SMS3", "");
 	   String sSMS4 = sp.getString("SMS4", "");
 	   String sSMS5 = sp.getString("SMS5", "");
 	   String sSMS6 = sp.getString("SMS6", "");
 	   String sSMS7 = sp.getString("SMS7", "");
 	   String sTELEGRAM = sp.getString("TELEGRAM1", "");
 	   btnTele.setText(sTELEGRAM);
 	   String sWA1 = sp.getString("WA1", "");
 	   btnWa.setText(sWA1);
 	   
		// Each btnYm button follows the same flow: copy a handle, toast, then start the package's
		// launch intent. The copy happens first so the handle is ready to paste in the started
		// app. If the package is missing, instalYm sends the user to its store page.
		btnYm.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
			boolean installed  =  appInstalledOrNot("com.yahoo.mobile.client.android.im");
					if (installed)  
			        {
			    		ClipboardManager clipboard = (ClipboardManager) 
			                getSystemService(Context.CLIPBOARD_SERVICE); 
			              clipboard.setText("example_user1");				
				    		Toast.makeText(getApplicationContext(), 
							 	"Copy berhasil, silahkan paste/masukkan ke kontak YM anda", Toast.LENGTH_SHORT).show();
				    		Intent launchIntent =  getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.im");
				    
							startActivity(launchIntent);
			    	} else
			    		{
			    		instalYm();
			    	
			    	}
				
				}
			});
		
		// Same flow as btnYm. This button, and btnYm3 and btnYm4 below, differ only in the handle
		// they copy.
		btnYm2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
			boolean installed  =  appInstalledOrNot("com.yahoo.mobile.client.android.im");
					if (installed)  
			        {
			    		ClipboardManager clipboard = (ClipboardManager) 
			                getSystemService(Context.CLIPBOARD_SERVICE); 
			              clipboard.setText("example_user2");				
				    		Toast.makeText(getApplicationContext(), 
							 	"Copy berhasil, silahkan paste/masukkan ke kontak YM anda", Toast.LENGTH_SHORT).show();
				    		Intent launchIntent =  getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.im");
				    
							startActivity(launchIntent);
			    	} else
			    		{
			    		instalYm();
			    	
			    	}
				
				}
			});
		
		btnYm3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
			boolean installed  =  appInstalledOrNot("com.yahoo.mobile.client.android.im");
					if (installed)  
			        {
			    		ClipboardManager clipboard = (ClipboardManager) 
			                getSystemService(Context.CLIPBOARD_SERVICE); 
			              clipboard.setText("example_user3");				
				    		Toast.makeText(getApplicationContext(), 
							 	"Copy berhasil, silahkan paste/masukkan ke kontak YM anda", Toast.LENGTH_SHORT).show();
				    		Intent launchIntent =  getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.im");
				    
							startActivity(launchIntent);
			    	} else
			    		{
			    		instalYm();
			    	
			    	}
				
				}
			});
		
		btnYm4.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
			boolean installed  =  appInstalledOrNot("com.yahoo.mobile.client.android.im");
					if (installed)  
			        {
			    		ClipboardManager clipboard = (ClipboardManager) 
			                getSystemService(Context.CLIPBOARD_SERVICE); 
			              clipboard.setText("example_user4");				
				    		Toast.makeText(getApplicationContext(), 
							 	"Copy berhasil, silahkan paste/masukkan ke kontak YM anda", Toast.LENGTH_SHORT).show();
				    		Intent launchIntent =  getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.im");
				    
							startActivity(launchIntent);
			    	} else
			    		{
			    		instalYm();
			    	
			    	}
				
				}
			});
	
		btnWa.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				boolean installed  =  appInstalledOrNot("com.whatsapp");
				if (installed) {
					// This number is copied for pasting by hand; the conversation itself is opened
					// separately below through the smsto: URI.
					String sWA_handle = "081200000003";
					ClipboardManager clipboard = (ClipboardManager) 
				                getSystemService(Context.CLIPBOARD_SERVICE); 
				              clipboard.setText(sWA_handle);				
					  Toast.makeText(getApplicationContext(), 
							 	"Copy berhasil, silahkan paste/masukkan ke kontak Whatsapp anda", Toast.LENGTH_SHORT).show();
					  // ACTION_SENDTO with an smsto: URI asks for a conversation with that number.
					  // setPackage limits resolution to the package that was just checked, and
					  // createChooser wraps the intent with an empty title.
					  Uri uri = Uri.parse("smsto:6281200000003"); 
					  Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					  i.setPackage("com.whatsapp");
					  startActivity(Intent.createChooser(i, "")); 
				 }   else
			    	{
					instalWa();
				  }
			}
					
			});
		
			// Unlike the other buttons, this one only copies the handle and shows a toast; it does
			// not start the app.
			btnTele.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
			  boolean installed  =  appInstalledOrNot("org.telegram.messenger");
			  if (installed) 
			  {
				  String sTelegram_handle = "@ExampleCenterBot";
				  ClipboardManager clipboard = (ClipboardManager) 
				  getSystemService(Context.CLIPBOARD_SERVICE); 
				  clipboard.setText(sTelegram_handle);
				
				  Toast.makeText(getApplicationContext(), 
						 "Copy berhasil, silahkan paste/masukkan ke kontak Telegram anda", Toast.LENGTH_SHORT).show();		           
				  } else
				  {
					instalTele();  
				  }
			
			}
		});
			

    }
	
  /**
   * Receives the result of testKoneksiInternet. When it is true, the method enables JavaScript and
   * plugins, sets the user agent, reports load progress in the window title, swaps error pages for
   * a local one, routes links and then loads the page. When it is false, only a toast is shown and
   * the WebView stays empty.
   */
  protected void cekKoneksi(boolean testKoneksiInternet) {
    	if(testKoneksiInternet) {
    		final WebView mWebView = (WebView) findViewById(R.id.webview2);
    		 // A desktop browser user agent string replaces the WebView default for every request
    		 // this view makes.
    		 String userAgent = " Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_3) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.151 Safari/535.19";
    		mWebView.getSettings().setJavaScriptEnabled(true);
    		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setUserAgentString(userAgent);
            mWebView.setWebChromeClient(new WebChromeClient() {
            	public void onProgressChanged(WebView view, int progress) {
            		setTitle("Loading...");
            		// Activity.setProgress works on a 0 to 10000 scale, so the WebView's 0 to 100
            		// percent is multiplied by 100; for example, 45 becomes 4500.
            		setProgress(progress * 100);
            		// The title reads Loading... on every update and returns to the app name only
            		// when progress reaches 100.
            		if(progress == 100) {
            			setTitle(R.string.app_name);
            		}
            	}
            });
            mWebView.setWebViewClient(new WebViewClient() {
    		
            // Any load error replaces the page with the inline HTML from hideErrorPage.
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
    				hideErrorPage(view);
    			}
               // Store links, whether https or market: scheme, show a toast and open through
               // ACTION_VIEW in another activity. tel: links open the same way without a toast.
               // Any other URL is loaded back into this WebView. Returning true in every case
               // tells the WebView not to load the URL on its own.
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
       			 if(url.startsWith("https://play.google.com")) {
       				 String msg = "Buka playstore";
       					  Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();		    
       					  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
       		    		    view.getContext().startActivity(intent);
       		      }else
       		    	if(url.startsWith("market://details?")) {
       		    		String msg = "Buka playstore";
       					  Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();		    
       		    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
       		    		    view.getContext().startActivity(intent);
       		     }
       		    	else
 		    	if(url.startsWith("tel:")) {
 		    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 		    		    view.getContext().startActivity(intent);
 		     }
       			     			 else
       			    	 view.loadUrl(url);
       			    	 			    
       			    	 return true;
           		}
    		});
    			mWebView.loadUrl("http://center.example/module/ym_center.php");
            } else {
    		 String msg = "Please check your internet connection";
    		  Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();	
    	} 
    }
    /**
     * Returns true when at least one entry from getAllNetworkInfo is in the CONNECTED state. A
     * null manager, a null array or no connected entry gives false. The loop continues after a
     * match, which does not change the result.
     */
    public boolean testKoneksiInternet() { 
        boolean ada = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null)
                for (int i = 0; i < networkInfo.length; i++)
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        ada = true;
        }
    return ada;
  }
    /**
     * Loads a small inline page whose Restart link runs history.go(-1) to step back in the WebView
     * history. This relies on JavaScript being enabled in cekKoneksi.
     */
    private void hideErrorPage(WebView view) {
		// mengganti tampilan error dengan halaman sendiri
		String summary = "<html><center>" + "Click <b><a onclick='history.go(-1);'>Restart</a></b> or please check your connection " + "</center></html>";
		view.loadData(summary, "text/html", null);
	}
    /**
     * Takes a package name. getPackageInfo throws NameNotFoundException for a package that is not
     * installed, which maps to false; a successful lookup maps to true.
     */
    private boolean appInstalledOrNot(String uri)
	  {

	  	PackageManager pm = getPackageManager();
		boolean app_installed = false;
	  	try
	  	{
	  	pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		app_installed = true;
        }
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed ;
	 }
    /**
     * Inflates the red custom toast layout, shows the not-installed message centered for a long
     * duration, then opens the store details page for the package through a market: URI.
     */
    private void instalWa() 
   	{	  
  		Context context = getApplicationContext(); 
    	LayoutInflater inflater = getLayoutInflater();
    	View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
    	TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
    	text.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
    	Toast customtoast = new Toast(context);
    	customtoast.setView(customToastroot);
    	customtoast.setGravity(Gravity.CENTER,0,0);
    	customtoast.setDuration(Toast.LENGTH_LONG);
    	customtoast.show();	
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
            startActivity(intent);
            
    }
    /**
     * Same steps as instalWa, for its own package.
     */
    private void instalTele() 
   	{	  
  		Context context = getApplicationContext(); 
    	LayoutInflater inflater = getLayoutInflater();
    	View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
    	TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
    	text.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
    	Toast customtoast = new Toast(context);
    	customtoast.setView(customToastroot);
    	customtoast.setGravity(Gravity.CENTER,0,0);
    	customtoast.setDuration(Toast.LENGTH_LONG);
    	customtoast.show();	
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"));
            startActivity(intent);
    }
    /**
     * Same steps as instalWa, for its own package.
     */
    private void instalYm() 
   	{	  
  		Context context = getApplicationContext(); 
    	LayoutInflater inflater = getLayoutInflater();
    	View customToastroot = inflater.inflate(R.layout.mycustom_toast_red, null);
    	TextView text = (TextView) customToastroot.findViewById(R.id.textView1);
    	text.setText("Aplikasi belum terpasang, silahkan instal terlebih dahulu");
    	Toast customtoast = new Toast(context);
    	customtoast.setView(customToastroot);
    	customtoast.setGravity(Gravity.CENTER,0,0);
    	customtoast.setDuration(Toast.LENGTH_LONG);
    	customtoast.show();	
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.yahoo.mobile.client.android.im"));
            startActivity(intent);
    	
    
    }
   }
