/*
 * Fetches a configuration body over HTTP for an app key and returns it as one string, with the
 * connection wrapped by Firebase Performance monitoring. HttpRequest opens the connection and
 * readStream drains it; failures come back as strings starting with "Error(" instead of as
 * exceptions.
 */
package com.talmetec.liverpoolanalytics;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ConfigurationAnalytics {
	String server_response;
	/**
	 * Appends lines without separators, so line breaks in the body are dropped; an IOException
	 * partway through returns what was read before it.
	 */
	private String readStream(InputStream is) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
			Log.e("Error(CA42)::: ", e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("Error(CA49)::: ", e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}
	public String HttpRequest(String app,String url)
	{
		try {
			String api = url;
			// The key is appended to the base, so a base ending in "/config/" plus key "abc" gives
			// ".../config/abc".
			api += app;
			URL url_api = new URL(api);
			HttpURLConnection urlConnection =
		(HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url_api.openConnection());
			try {
				int responseCode=urlConnection.getResponseCode();
				if(responseCode == HttpURLConnection.HTTP_OK){
					server_response = readStream(urlConnection.getInputStream());
					return server_response;
				}
			} finally {
				// Runs on every exit from the inner try, including the return on HTTP 200.
				urlConnection.disconnect();
			}
		}
		catch(MalformedURLException e){
			return "Error(CA27)::: "+e.getLocalizedMessage();
		}
		catch(IOException e) {
			return "Error(CA28)::: " + e.getLocalizedMessage();
		}
		// Reached on a non-200 status, returning the field's earlier value, which is null on a
		// fresh instance.
		return server_response;

	}

}
