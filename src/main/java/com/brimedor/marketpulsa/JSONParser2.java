package com.brimedor.marketpulsa;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * GET of a URL that already holds its query.
 */
public class JSONParser2 extends JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		return makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
	}
}
