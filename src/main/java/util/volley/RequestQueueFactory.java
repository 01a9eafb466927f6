package util.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.Volley;

import util.network.AppHttpStack;

/**
 * Crea las colas de Volley de la app. Todas usan {@link AppHttpStack}; getRequestQueue comparte una
 * sola cola por proceso.
 */
public class RequestQueueFactory {

    private static RequestQueue sharedQueue;

    public static RequestQueue create(Context context, BaseHttpStack httpStack) {
        return Volley.newRequestQueue(context.getApplicationContext() != null ? context.getApplicationContext() : context, httpStack);
    }

    public static RequestQueue create(Context context) {
        return create(context, new AppHttpStack(context));
    }

    public static RequestQueue newRequestQueue(Context context) {
        return create(context);
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = create(context);
        }
        return sharedQueue;
    }
}
