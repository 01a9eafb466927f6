package com.talmetec.liverpoolanalytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.liverpoolanalytics.models.Application;
import com.talmetec.liverpoolanalytics.models.Attribute;
import com.talmetec.liverpoolanalytics.models.Event;
import com.talmetec.liverpoolanalytics.models.Provider;
import com.talmetec.liverpoolanalytics.tos.ConfigurationTo;
import com.talmetec.liverpoolanalytics.utils.ConfigurationCache;
import com.talmetec.liverpoolanalytics.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes one app event to every enabled analytics provider using the cached configuration, then
 * checks whether that configuration has expired. For each provider it finds the event by name and
 * takes that provider's event name. It renames the Bundle keys through the attribute table with a
 * prepare method and calls the matching Logic class. It then stamps an expiry on the first
 * application if none is set, and clears ConfigurationCache once the expiry passes, so the next
 * LiverpoolAnalytics.publish reloads from preferences. Any exception ends the run and is only
 * logged.
 */
public class ProviderAnalytics {

    public static void init (String evento, Bundle data, Context context){
        try {
            ConfigurationTo configurationTo = ConfigurationCache.getInstance().getConfigurationTo();
            if (configurationTo == null){
                throw new Exception("Could not perform the operation cause the configurationTo is null ");
            }
            // The event lookup does not depend on the application, so a provider listed under two
            // applications sends the event twice.
            for (Application application : configurationTo.getApplications()){
                List<Provider> providers = application.getProviders();
                for (Provider provider : providers) {
                        String providerLine = provider.getName() +" activo: "  + provider.getEnabled() ;
                    if (provider.getEnabled()) {
                        String eventProvider="";
                        String eventAdobe="";
                        String eventAppsFlyer="";
                        String typeTrigger="";
                        Integer idEvent=0;
                        // Matching ignores case and does not stop at the first hit, so the last
                        // event with the name wins. With no match all three names stay empty and
                        // idEvent stays 0, so each switch case below breaks without sending.
                        for (Event eventCache : configurationTo.getEvents()) {
                            if (eventCache.getEvent().toLowerCase().equals(evento.toLowerCase())) {
                                // Each event's provider list is positional: Google at 0, Adobe at
                                // 1, AppsFlyer at 2. With fewer than three entries this throws,
                                // and the outer catch ends the run.
                                eventProvider = eventCache.getProviders().get(0).getGoogle();
                                eventAdobe = eventCache.getProviders().get(1).getAdobe();
                                eventAppsFlyer = eventCache.getProviders().get(2).getAppsFlyer();
                                idEvent=eventCache.getId();
                                //Obtener el tipo de trigger en caso de tenerlo
                                if(TextUtils.isEmpty(eventCache.getType())){
                                    typeTrigger = "state";
                                }
                                else{
                                    typeTrigger = eventCache.getType();
                                }
                            }
                        }
                        // Only the exact names "Google", "Adobe" and "AppsFlyer" are handled, and
                        // other names are skipped; a null name throws and ends the run.
                        switch (provider.getName()) {
                            case "Google":
                                // An empty name means the event is not mapped for this provider,
                                // so nothing is built or sent.
                                if(TextUtils.isEmpty(eventProvider)){break;}
                                String eventGoogle="Evento para gogole: " + eventProvider;
                                Bundle dataGoogle=prepareToGoogle(data,configurationTo, idEvent);
                                LogicGoogleAnalytics lga=new LogicGoogleAnalytics(eventProvider,dataGoogle,context);
                                lga.init();
                                break;
                            case "Adobe":
                                if(TextUtils.isEmpty(eventAdobe)){break;}
                                String eventAdobe2 = "Evento para adobe: "+eventAdobe;
                                Map<String, String> dataAdobe=prepareToAdobe(data,configurationTo, idEvent);
                                LogicAdobeAnalytics laa=new LogicAdobeAnalytics(eventAdobe,dataAdobe,context,typeTrigger);
                                laa.init();
                                break;
                            case "AppsFlyer":
                                if(TextUtils.isEmpty(eventAppsFlyer)){break;}
                                String eventAppsFlyer2="Evento para appsflyer: " + eventAppsFlyer;
                                Map<String, String> dataAppsFlyer=prepareToAppsFlyer(data,configurationTo,idEvent);
                                LogicAppsFlyerAnalytics laaa=new LogicAppsFlyerAnalytics(eventAppsFlyer,dataAppsFlyer,context,typeTrigger);
                                laaa.init();
                                break;
                        }
                    }
                }
            }
            // Only the first application's expiry is stamped and checked. An empty updatedAt is
            // set to now plus timeToGetConfig milliseconds: with 60000 and a publish at 10:00:00
            // it becomes 10:01:00. The first publish after 10:01:00 clears the cache, but only
            // after that event was already sent with the old configuration.
            String timeUpdated=configurationTo.getApplications().get(0).getUpdatedAt();
            Date yeah = new Date();
            SimpleDateFormat formato=new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            String timeUpdatedNow=formato.format(yeah);
            if (timeUpdated == null || timeUpdated.equals("")){
                Date date = new Date();
                date=Utils.addMillisecondsToDate(date, configurationTo.getApplications().get(0).getTimeToGetConfig().intValue());
                SimpleDateFormat formato2=new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                timeUpdated=formato2.format(date);
                configurationTo.getApplications().get(0).setUpdatedAt(timeUpdated);
            }
            // Both dates are formatted to whole seconds before comparison, so a publish within the
            // expiry second does not count as after it.
            Date dateNow=formato.parse(timeUpdatedNow);
            Date dateUp=formato.parse(timeUpdated);
            if(dateNow.after(dateUp)){
                ConfigurationCache.getInstance().setConfigurationTo(null);
            }
            String limitTime = "Refrescar configuracion a las: " + timeUpdated;

        }catch (Exception e){
			Log.e("Error(Providers)::: ", e.getMessage() );
        }
    }
    /**
     * Builds Adobe context data by renaming each Bundle key to the Adobe name set for it under
     * this event. A key matches when the attribute's eventId parses to idEvento and its name
     * equals the key with "item_" removed, so "item_price" matches "price". Attributes with an
     * empty Adobe name are dropped. An exception, such as a non-numeric eventId, is logged and the
     * map built so far is returned.
     */
    private static Map<String, String> prepareToAdobe(Bundle data, ConfigurationTo configurationTo, Integer idEvento)
    {
        Map<String, String> map = new HashMap<>();
        try {
            for (String key : data.keySet()) {
                key.replace("item_", "");
                for (Attribute atributo : configurationTo.getAttributes()) {
                    // Comparing with an int unboxes idEvento, so numbers are compared, not
                    // references.
                    if (Integer.parseInt(atributo.getEventId()) == idEvento && atributo.getAttribute().equals(key.replace("item_", "") ) )
                    {
                        // Attribute providers use the same positional layout as event providers,
                        // with Adobe at index 1.
                        String clave=atributo.getProviders().get(1).getAdobe();
                        if(!TextUtils.isEmpty(clave))
                        {
                            String change=clave + ": " + data.getString(key);
                            // When two keys map to one Adobe name, the key that comes later in the
                            // Bundle's iteration overwrites the earlier value.
                            map.put(clave, data.getString(key));
                        }
                    }
                }
            }
            for (Map.Entry<String, String> entry1 : map.entrySet()) {
                String linfy=entry1.getKey() + " = "
                        + entry1.getValue();
            }
        }
        catch(Exception e){
			Log.e("Error(prepareAdobe)::: ", e.getMessage() );
        }
        return map;
    }
    /**
     * Uses the same matching as prepareToAdobe but takes the AppsFlyer name at index 2;
     * LogicAppsFlyerAnalytics wraps the result read-only.
     */
    private static Map<String, String> prepareToAppsFlyer(Bundle data, ConfigurationTo configurationTo, Integer idEvento)
    {
        Map<String, String> map = new HashMap<>();
        try {
            for (String key : data.keySet()) {
                key.replace("item_", "");
                for (Attribute atributo : configurationTo.getAttributes()) {
                    if (Integer.parseInt(atributo.getEventId()) == idEvento && atributo.getAttribute().equals(key.replace("item_", "") ) )
                    {
                        String clave=atributo.getProviders().get(2).getAppsFlyer();
                        if(!TextUtils.isEmpty(clave))
                        {
                            String change=clave + ": " + data.getString(key);
                            map.put(clave, data.getString(key));
                        }
                    }
                }
            }
            for (Map.Entry<String, String> entry1 : map.entrySet()) {
                String linfy=entry1.getKey() + " = "
                        + entry1.getValue();
            }
        }
        catch(Exception e){
			Log.e("Error(prepareAppsFlyer)", e.getMessage() );
        }
        return map;
    }
    /**
     * Uses the same matching again with the Google name at index 0, writing string values into a
     * new Bundle for Firebase Analytics; on failure the bundle built so far is returned.
     */
    private static Bundle prepareToGoogle(Bundle data, ConfigurationTo configurationTo, Integer idEvento)
    {
        Bundle bundle = new Bundle();
        try {
            for (String key : data.keySet()) {
                key.replace("item_", "");
                for (Attribute atributo : configurationTo.getAttributes()) {
                    if (Integer.parseInt(atributo.getEventId()) == idEvento && atributo.getAttribute().equals(key.replace("item_", "") ) )
                    {
                        String clave=atributo.getProviders().get(0).getGoogle();
                        if(!TextUtils.isEmpty(clave))
                        {
                            String change=clave + ": " + data.getString(key);
                            bundle.putString(clave, data.getString(key));
                        }
                    }
                }
            }
            for (String key : bundle.keySet()) {
                String linfy=key + " = "
                        + bundle.get(key);
            }
        }
        catch(Exception e){
			Log.e("Error(prepareAdobe)::: ", e.getMessage() );
        }
        return bundle;
    }
}
