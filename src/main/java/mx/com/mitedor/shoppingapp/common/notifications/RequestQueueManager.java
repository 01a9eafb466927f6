package mx.com.mitedor.shoppingapp.common.notifications;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import util.volley.RequestQueueFactory;

/**
 * Process-wide singleton that holds a single Volley request queue for image downloads.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    private static Context context;
    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        // Only its application context is kept in a static field and used to build the queue.
        RequestQueueManager.context = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * The first caller's application context is the one kept; contexts passed in later calls are ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = RequestQueueFactory.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
