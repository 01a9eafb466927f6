package com.talmetec.liverpoolanalytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.talmetec.liverpoolanalytics.tos.ConfigurationTo;
import com.talmetec.liverpoolanalytics.utils.ConfigurationCache;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * init fetches the configuration in the background and stores the raw response in
 * SharedPreferences. publish makes sure a parsed configuration is in the shared
 * ConfigurationCache, then hands each event to ProviderAnalytics. The two methods share data only
 * through the "analytics" preference. An event published before the fetch finishes finds no
 * configuration unless a response from an earlier run is still stored.
 */
public class LiverpoolAnalytics {
	public static void init(Context contextApp, String app, String url){
		ConsumeApi ca = new ConsumeApi(contextApp, app, url);
		ca.execute();
	}
	public static void publish(String event, Bundle data, Context activity)
	{
		// The cache is also empty after ProviderAnalytics clears an expired configuration, so a
		// refresh reads whatever init last saved.
		if(ConfigurationCache.getInstance().getConfigurationTo() == null){
			try{
				SharedPreferences prefs = activity.getSharedPreferences(
						"LiverpoolAnalyticsPrefs", Context.MODE_PRIVATE);
				String res = prefs.getString("analytics","");
				if(res != null && !res.equals("")) {
					ObjectMapper objectMapper = new ObjectMapper();
					// Stored text that is not configuration JSON, such as an "Error(" string from
					// ConfigurationAnalytics, makes readValue throw; the error is logged and the
					// cache stays empty.
					ConfigurationTo configurationTo = objectMapper.readValue(res, ConfigurationTo.class);
					ConfigurationCache.getInstance().setConfigurationTo(configurationTo);
				}
				else{
					throw new Exception("Could not perform the operation cause the configurationTo is null ");
				}
			} catch(Exception e){
				Log.e("Error(Parser)::: ", e.getMessage() );
			}
		}
		// Called even when loading failed; ProviderAnalytics then throws on the null configuration
		// and logs it.
		ProviderAnalytics.init(event,data,activity);
	}

	private static class ConsumeApi extends AsyncTask<Void, Void, String>{
	    String appKey, url;
	    Context ctx;
	    public ConsumeApi(Context contextApp, String app, String urlApi) {
	        super();
	        this.appKey = app;
	        this.url = urlApi;
	        this.ctx = contextApp;
	    }
	    @Override
	    protected String doInBackground(Void... params) {
	        ConfigurationAnalytics ca = new ConfigurationAnalytics();
	        return ca.HttpRequest(this.appKey,this.url);
	    }
	    @Override
	    protected void onPostExecute(String response){
	        super.onPostExecute(response);
	        try {
	            SharedPreferences prefs = ctx.getSharedPreferences(
	                    "LiverpoolAnalyticsPrefs", Context.MODE_PRIVATE);
	            SharedPreferences.Editor edit = prefs.edit();
	            // The response is stored as it is, so an error string replaces any earlier
	            // configuration.
	            edit.putString("analytics", response);
	            edit.apply();
	        }catch(Exception E)
	        {
				Log.e("Error(LA35)::: ", E.getMessage());
	        }
	    }

	}
}
