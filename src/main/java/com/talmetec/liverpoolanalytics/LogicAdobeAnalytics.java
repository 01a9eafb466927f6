package com.talmetec.liverpoolanalytics;

import android.content.Context;
import android.util.Log;

import com.adobe.marketing.mobile.MobileCore;

import java.util.Map;

/**
 * Sends one event with its mapped values through Adobe's MobileCore, either as a state or as an
 * action.
 */
public class LogicAdobeAnalytics {
    Context ctx;
    Map<String, String> map;
    String event,typeTrigger;
    public LogicAdobeAnalytics(String evento, Map<String, String> map, Context this_yes, String typeTrigger) {
        this.event=evento;
        this.map=map;
        this.ctx=this_yes;
        this.typeTrigger = typeTrigger;
    }

    public void init(){
        try{
            String aMessage="type: " + this.typeTrigger;
            // Any type other than "state", ignoring case, is tracked as an action.
            // ProviderAnalytics passes "state" when an event has no type. A null type throws and
            // is only logged.
            if(this.typeTrigger.equalsIgnoreCase("state")){
                MobileCore.trackState(this.event,this.map);
            }
            else{
                MobileCore.trackAction(this.event,this.map);
            }
        }
        catch(Exception e)
        {
            Log.e("Error(LAA25)::: ", e.getMessage() );
        }
    }
}
