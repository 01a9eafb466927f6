/*
 * Builds a Volley request that fetches a URL and hands the response body, decoded as text, to a
 * single success listener. The environment constructors derive the URL from the environment base
 * plus the endpoint path. For GET and DELETE they append params as a query string, then substitute
 * placeholders; the first constructor takes a ready URL instead. setBody, setHeaders and setParams
 * change what Volley later reads through getBody, getHeaders and getParams, so they take effect
 * only if called before Volley performs the request. A non-empty body takes precedence over form
 * params.
 */
package util.network;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends Request<String> {

    private Response.Listener<String> listener;
    /**
     * Holds the environment URL plus the endpoint path without any query string; the URL Volley
     * actually sends is the string passed to super.
     */
    private Uri url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String body;
    private Context context;
    /**
     * Left null by the first constructor, which takes no environment or endpoint.
     */
    private ApiClient.Endpoint requestType;

    /**
     * Uses baseUrl exactly as given, with no query string appended even for GET, so params here
     * reach the request only through getParams.
     */
    public ApiRequest(String baseUrl, @NonNull ApiClient.Endpoint endpoint, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params, Context context) {
        super(endpoint.getMethod(), baseUrl, errorListener);
        this.url = Uri.parse(baseUrl);
        this.listener = listener;
        this.headers = null;
        this.params = params;
        this.body = null;
        this.context = context;
    }

    public ApiRequest(AtgAdapterClient.Environment2 env, ApiClient.Endpoint endpoint, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        // The URL is computed by a static helper because the call to super must come first in a
        // constructor.
        super(endpoint.getMethod(), buildUrl(env, endpoint, null, null), errorListener);
        this.url = buildUri(env, endpoint);
        this.requestType = endpoint;
        this.listener = listener;
        this.headers = null;
        this.params = null;
        this.body = null;
        this.context = context;
    }

    public ApiRequest(AtgAdapterClient.Environment2 env, ApiClient.Endpoint endpoint, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params, Context context) {
        super(endpoint.getMethod(), buildUrl(env, endpoint, params, null), errorListener);
        this.url = buildUri(env, endpoint);
        this.requestType = endpoint;
        this.listener = listener;
        this.headers = null;
        this.params = params;
        this.body = null;
        this.context = context;
    }

    /**
     * Placeholders are substituted into the finished URL string after query encoding, so their
     * values are inserted verbatim.
     */
    public ApiRequest(AtgAdapterClient.Environment2 env, ApiClient.Endpoint endpoint, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params, Map<String, String> placeholders, Context context) {
        super(endpoint.getMethod(), buildUrl(env, endpoint, params, placeholders), errorListener);
        this.url = buildUri(env, endpoint);
        this.requestType = endpoint;
        this.listener = listener;
        this.headers = null;
        this.params = params;
        this.body = null;
        this.context = context;
    }

    private static String buildUrl(AtgAdapterClient.Environment2 env, ApiClient.Endpoint endpoint,
                                   Map<String, String> params, Map<String, String> placeholders) {
        Uri.Builder urlBuilder;
        // For GetContebioResponse the endpoint path alone is parsed as the URL, without the
        // environment base in front.
        if (endpoint.equals(ApiClient.Endpoint.GetContebioResponse)) {
            urlBuilder = Uri.parse(endpoint.getPath()).buildUpon();
        } else {
            urlBuilder = Uri.parse(env.getUrl() + endpoint.getPath()).buildUpon();
        }
        // 0 is the GET method
        // (and DELETE: HurlStack sends no DELETE body, so its params travel in the query string)
        if (params != null && (endpoint.getMethod() == 0 || endpoint.getMethod() == Method.DELETE)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // appendQueryParameter encodes commas as %2C, and turning them back keeps list values
        // readable: a param ids=1,2 yields ?ids=1,2 instead of ?ids=1%2C2. A %2C already present
        // in the base or path is turned back as well.
        String url = urlBuilder.build().toString().replace("%2C", ",");
        if (placeholders != null) {
            for (String placeholder : placeholders.keySet()) {
                // Each key is replaced everywhere in the URL text as a plain string; for example,
                // key ':id' with value '42' turns /orders/:id into /orders/42. A key mapped to
                // null makes replace throw a NullPointerException.
                url = url.replace(placeholder, placeholders.get(placeholder));
            }
        }


        return url;
    }

    private static Uri buildUri(AtgAdapterClient.Environment2 env, ApiClient.Endpoint endpoint) {
        return Uri.parse(env.getUrl() + endpoint.getPath());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Always decoded as UTF-8, whatever charset the response headers name; the
            // platform-charset branch runs only if UTF-8 were unsupported.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }


        // The cache entry derived from the response headers lets Volley cache the string under its
        // usual header rules.
        return Response.success(parsed, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        // Errors pass through unchanged, so the error listener receives Volley's own error with
        // its networkResponse still attached.
        return volleyError;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body != null && !body.isEmpty()) {
            // Encoded with the platform default charset. An empty string counts as no body and
            // falls back to Volley's form encoding of getParams.
            return body.getBytes();
        }
        return super.getBody();
    }

    @Override
    protected void deliverResponse(String response) {

        // Volley calls this only after parseNetworkResponse has returned a success.
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        // Any non-null body, including an empty string, switches the content type to JSON; with no
        // body, Volley's form content type applies.
        if (body != null) {
            return "application/json";
        }
        return super.getBodyContentType();
    }


    public void setBody(String body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        final Map<String, String> defaultHeaders = super.getHeaders();
        // Copied into a HashMap so entries can be added to Volley's default header map, which is
        // empty and immutable. Custom headers are put last, so they replace defaults that have the
        // same name.
        final Map<String, String> mergedHeaders = new HashMap<>(defaultHeaders);
        if (headers != null) {
            mergedHeaders.putAll(headers);
        }
        return mergedHeaders;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With a body present no form params are reported, so the body and form params never mix.
        if (body != null && !body.isEmpty()) {
            return null;
        }
        // An empty params map is treated like no map and falls back to Volley's default.
        if (params != null && !params.isEmpty()) {

            return params;
        }
        return super.getParams();
    }
}
