package util.network;

import android.content.Context;

import mx.com.mitedor.shoppingapp.R;

/**
 * Direcciones base de los servidores. Cada una se lee aquí, de res/values/settings.xml.
 */
public class ServiceConfig {

    private static Context context;

    static void init(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public ServiceConfig(Context appContext) {
        init(appContext);
    }

    /**
     * Base de los servicios propios de la app; el plan de seguro vive bajo "pif/".
     */
    public String getBaseUrl() {
        return context.getString(R.string.backend_base_url);
    }

    /**
     * Base de los servicios del adaptador ATG; sustituye las direcciones de cada ambiente.
     */
    public static String atgUrl() {
        return context.getString(R.string.atg_base_url);
    }

    /**
     * Base de la API de opiniones (TurnTo).
     */
    public String getTurnToUrl() {
        return context.getString(R.string.turnto_base_url);
    }
}
