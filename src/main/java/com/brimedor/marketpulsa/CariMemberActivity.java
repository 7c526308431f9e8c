package com.brimedor.marketpulsa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists rows fetched from the server, one list_item per entry, showing its id_history, kode and
 * tgl fields.
 */
public class CariMemberActivity extends ListActivity {
	

	  JSONParser jsonParser = new JSONParser();

	  Button btnCari;
	    EditText editIdPelanggan;
	    Vibrator mVibrator;

	  
	// Progress Dialog
	private ProgressDialog pDialog;

	// url to get the login history of a kode
	private static String url_history_login = "http://api.example/module/history_login/ambil_kode_agen.php";

	// JSON Node names
	private static final String TAG_ROOM = "room";

	private static final String TAG_ID_HISTORY = "id_history";
	private static final String TAG_KODE = "kode";
	private static final String TAG_TGL = "tgl";
	private static final String TAG_SUCCESS = "success";



	// rooms JSONArray
	JSONArray room = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> historyList;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cari_member);
		
		 editIdPelanggan = (EditText) findViewById(R.id.editIdPelanggan);
		  mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		  
		  btnCari = (Button) findViewById(R.id.btnCari);
			
			
		 	
			btnCari.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					historyList = new ArrayList<HashMap<String, String>>();
					new LoadHistoryLogin().execute();
				}
			});

	}


//Background Async Task to Load the login history by making HTTP Request
	class LoadHistoryLogin extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CariMemberActivity.this);
			pDialog.setMessage("Loading.. Please wait...");
			pDialog.setIndeterminate(false);
			// Not cancelable: the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the login history from url
		 * */
		protected String doInBackground(String... args) {
		
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			String strid = editIdPelanggan.getText().toString();
			
			// The typed text goes as the "id" query parameter of the GET request.
			params.add(new BasicNameValuePair("id", strid ));
			
			
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_history_login, "GET", params);

			// Check your log cat for JSON reponse
			Log.d("All Notes: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Rows are added only when success is 1; any other value leaves historyList as it
				// was.
				if (success == 1) {
					// history found
					// Getting Array of history rows
					room = json.getJSONArray(TAG_ROOM);

					// looping through all rows
					for (int i = 0; i < room.length(); i++) {
						// A missing key or a wrong type throws JSONException and ends the loop;
						// rows added before that stay in the list.
						JSONObject c = room.getJSONObject(i);

						// Storing each json item in variable
						String id = c.getString(TAG_ID_HISTORY);
						String kode = c.getString(TAG_KODE);
						String tgl = c.getString(TAG_TGL);



						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_ID_HISTORY, id);
						map.put(TAG_KODE, kode);
						map.put(TAG_TGL, tgl);


						// adding HashList to ArrayList
						historyList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is not used; onPostExecute ignores its argument.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting the history
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this runs at once. Keys and view
				// ids pair by position: id_history, kode, tgl.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListAdapter adapter = new SimpleAdapter(
							CariMemberActivity.this, historyList,
							R.layout.list_item, new String[] {TAG_ID_HISTORY,TAG_KODE, TAG_TGL,}, new int[] {
							R.id.id_history, R.id.kode, R.id.tgl });

					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	
	}


}
