package util.network;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pila HTTP de las peticiones de la app: HttpURLConnection, que toma las cookies del
 * {@link java.net.CookieHandler} por defecto que instala {@link ApiClient}.
 */
public class AppHttpStack extends HurlStack {

    public AppHttpStack(Context context) {
        ServiceConfig.init(context);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
