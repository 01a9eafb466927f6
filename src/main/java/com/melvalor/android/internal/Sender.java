/*
 * Builds HTTP requests for the config and events endpoints, runs them on a background thread, and
 * reports each outcome back on the main thread. fetchConfig and sendEvents each build a Request
 * (URL, headers, gzip-compressed body) and pass it to performRequest with a ResponseHandler that
 * parses the body as a JSONObject or JSONArray. The notify methods then run on the main handler,
 * call the caller's weakly held callback if it is still alive, and record the result in
 * objectHolder or arrayHolder according to the request type. Endpoint URLs and timeouts come from
 * the Config loaded by reset(), which the constructor calls, so they are in place before any
 * request is built. Each request is identified by a random UUID that is returned to the caller at
 * once.
 */
package com.melvalor.android.internal;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sender is responsible for sending and receiving information to and from the server.
 */
class Sender {
	protected static String logTag = Sender.class.getSimpleName();

	/**
	 * Set by loadUrls(). Either may be null when neither the configured string nor the default can
	 * be built; a null base makes Request record an exception, so the request fails without
	 * touching the network.
	 */
	protected Uri configUri;
	protected Uri eventsUri;

	/**
	 * Each holds only the latest result of its request type and is written only from the
	 * main-thread notify runnables; a null holder is skipped.
	 */
	protected Slot<JSONObject> objectHolder;
	protected Slot<JSONArray> arrayHolder;

	/**
	 * Re-read on every reset(); supplies the URL parts and the connect and read timeouts.
	 */
	private Config config;

	/**
	 * Loading config and URLs here means fetchConfig and sendEvents never see an unloaded config.
	 */
	Sender() {
		reset();
	}

	/**
	 * Notifies FailureCallback and holder of failure.
	 */
	private void notifyFailure(@NonNull final Request request, @Nullable final Response2 response, @NonNull final Exception exception) {
		// This abstraction makes it so the caller does not need to specify a Handler for calling back in.
		SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
			@Override
			@MainThread
			public void runImpl() {
				SafetyUtil.assertOnMain();

				// The failure callback travels on the Request, held weakly so that a discarded
				// listener is not kept alive; if it has been collected, only the holder is
				// updated.
				WeakReference<FailureCallback> weak = request.weakFailureCallback;
				FailureCallback callback = (weak != null ? weak.get() : null);
				if (callback != null) {
					callback.onFailure(Sender.this, request.uuid, response, exception);
				}

				// EVENTS results go to arrayHolder; every other type, in practice CONFIG, goes to
				// objectHolder.
				if (Request.Type.EVENTS.equals(request.type)) {
					if (arrayHolder != null) {
						arrayHolder.setFailure(request.uuid, response, exception);
					}
				}
				else {
					if (objectHolder != null) {
						objectHolder.setFailure(request.uuid, response, exception);
					}
				}
			}
		});
	}

	/**
	 * Notifies callback and holder of success.
	 */
	private void notifyObjectSuccess(@Nullable final WeakReference<ObjectSuccessCallback> weak, @NonNull final Request request, @NonNull final Response2 response, @NonNull final JSONObject object) {
		// This abstraction makes it so the caller does not need to specify a Handler for calling back in.
		SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
			@Override
			@MainThread
			public void runImpl() {
				SafetyUtil.assertOnMain();

				ObjectSuccessCallback callback = (weak != null ? weak.get() : null);
				if (callback != null) {
					callback.onObjectSuccess(Sender.this, request.uuid, response, object);
				}

				// An object result for an events request is a type mismatch, so it is asserted and
				// never stored.
				if (Request.Type.EVENTS.equals(request.type)) {
					SafetyUtil.assertFail(1000, "Event success expects JSONArray but received JSONObject", null, false);
				}
				else {
					if (objectHolder != null) {
						objectHolder.setSuccess(request.uuid, response, object);
					}
				}
			}
		});
	}

	/**
	 * Notifies callback and holder of success.
	 */
	private void notifyArraySuccess(@Nullable final WeakReference<ArraySuccessCallback> weak, @NonNull final Request request, @NonNull final Response2 response, @NonNull final JSONArray array) {
		// This abstraction makes it so the caller does not need to specify a Handler for calling back in.
		SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
			@Override
			@MainThread
			public void runImpl() {
				SafetyUtil.assertOnMain();

				ArraySuccessCallback callback = (weak != null ? weak.get() : null);
				if (callback != null) {
					callback.onArraySuccess(Sender.this, request.uuid, response, array);
				}

				// Mirror of notifyObjectSuccess: only EVENTS results are stored here, and a config
				// request reaching this path is asserted instead.
				if (Request.Type.EVENTS.equals(request.type)) {
					if (arrayHolder != null) {
						arrayHolder.setSuccess(request.uuid, response, array);
					}
				}
				else {
					SafetyUtil.assertFail(1000, "Config success expects JSONObject but received JSONArray", null, false);
				}
			}
		});
	}

	/**
	 * Creates connection and puts it on background thread, setting up to call back to handler if
	 * appropriate.
	 * <p>
	 * Callback should be accessing headers before disconnecting.
	 */
	private void performRequest(@NonNull final Request request, @NonNull final ResponseHandler responseHandler) {
		// A null connection means the URL was null or could not be opened; the cause left in
		// request.exception is chained into the reported failure.
		final HttpURLConnection connection = createConnection(request);
		if (connection == null) {
			Exception sendException = new Exception("Could not create connection", request.exception);
			SafetyUtil.assertFail(1000, "Sender exception: " + sendException.getMessage() + " " + (request.exception == null ? "" : request.exception.toString()), sendException, false);
			notifyFailure(request, null, sendException);
			return;
		}

		// Config values are in seconds and are converted to milliseconds; a missing, zero or
		// negative value keeps the defaults of 15 s connect and 30 s read. Example: connectTimeout
		// 2.5 becomes 2500 ms.
		Double timeoutSeconds;
		int connectTimeoutMillis = 15 * 1000, readTimeout = 30 * 1000;
		timeoutSeconds = config.getDouble("connectTimeout");
		if (timeoutSeconds != null && timeoutSeconds > 0) connectTimeoutMillis = (int) (timeoutSeconds * 1000);
		timeoutSeconds = config.getDouble("readTimeout");
		if (timeoutSeconds != null && timeoutSeconds > 0) readTimeout = (int) (timeoutSeconds * 1000);
		final int finalConnectTimeoutMillis = connectTimeoutMillis;
		final int finalReadTimeout = readTimeout;

		// runInBackground reports whether the runnable was accepted; when it was not, the failure
		// is reported below so the caller still receives exactly one result.
		boolean queued = SafetyUtil.runInBackground(new SafetyUtil.SafeRunnable() {
			@Override
			public void runImpl() {
				Response2 response = null;
				InputStream stream = null;
				OutputStream outStream = null;

				try {
					// Request properties must be set before the connection is opened, so the
					// headers prepared by Request are applied first.
					for (Map.Entry<String, String> entry : request.headers.entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}

					connection.setDoInput(true); // default is true
					connection.setConnectTimeout(finalConnectTimeoutMillis);
					connection.setReadTimeout(finalReadTimeout);
					connection.setUseCaches(false);

					Logger.log(4000, logTag, null, "request : ", (request.url == null ? "null" : request.url.toString()));

					// POST or GET
					if (request.postBody != null && request.postBody.length > 0) {
						// A non-empty body selects POST; fixed-length streaming sends the exact
						// gzip byte count as the length instead of buffering the whole body inside
						// the connection.
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setFixedLengthStreamingMode(request.postBody.length);

						outStream = new BufferedOutputStream(connection.getOutputStream());
						outStream.write(request.postBody);
						outStream.flush();
					}
					else {
						connection.setRequestMethod("GET");
						// Body output not needed, so just call connect() to trigger request
						connection.connect();
					}

					// getResponseCode blocks until the status line and headers arrive; the header
					// map is captured here so handlers can read it after disconnect.
					response = new Response2(connection.getResponseCode(), connection.getResponseMessage(), connection.getHeaderFields());

					Logger.log(4000, logTag, null, "response code : ", " ", response.statusMessage);

					// Anything outside 2xx is reported as a failure, with the error body if it is small.
					if ((response.statusCode < 200) || (response.statusCode >= 300)) {
						String message = "Send failed: " + response.statusCode + " " + response.statusMessage;

						// For a non-2xx status the error stream is read, and the body is appended
						// to the message only when it is 1 to 9999 bytes long. Example: a 404 with
						// a 120-byte body gives "Send failed: 404 Not Found " followed by that
						// body.
						stream = connection.getErrorStream();
						byte[] data = NetworkingUtil.byteArrayFromInputStream(stream, 0);
						if ((data.length > 0) && (data.length < 10000)) {
							response.errorBody = new String(data, Constants.CHARSET_UTF_8);
							message += " " + response.errorBody;
						}

						RuntimeException failure = new RuntimeException(message);
						notifyFailure(request, response, failure);
						// Returning here still runs the finally block, which closes the streams
						// and disconnects.
						return;
					}

					// Only a gzip Content-Encoding is decompressed, using an 8192-byte buffer; any
					// other encoding is read as-is.
					String contentEncoding = connection.getContentEncoding();

					stream = connection.getInputStream();
					if ("gzip".equalsIgnoreCase(contentEncoding)) stream = new GZIPInputStream(stream, 8192);
					response.body = NetworkingUtil.byteArrayFromInputStream(stream, 0);
					// The handler runs on this background thread; it parses the body and then
					// posts the result to the main thread itself.
					responseHandler.onResponse(response);
				} catch (Exception e) {
					// Catches failures from the connection and from the handler alike; response is
					// non-null only if the status line had already been read.
					notifyFailure(request, response, e);
				} finally {
					SafetyUtil.closeSafely(stream, true);
					SafetyUtil.closeSafely(outStream, true);

					// Disconnecting only after the handler returns keeps the stream usable while
					// the body is read.
					connection.disconnect();
				}
			}
		});
		if (!queued) {
			RejectedExecutionException rejectedExecutionException = new RejectedExecutionException("Request runnable rejected");
			SafetyUtil.assertFail(1000, "Sender exception", rejectedExecutionException, true);
			notifyFailure(request, null, rejectedExecutionException);
		}
	}

	/**
	 * Opens an instrumented connection to the request URL, recording the exception on the request
	 * if that is not possible.
	 */
	@Nullable
	protected HttpURLConnection createConnection(@NonNull Request request) {
		if (request.url == null) {
			request.exception = new Exception("Request URL is null");
			return null;
		}

		try {
			// The cast assumes an HTTP or HTTPS URL. Any other scheme yields a different
			// connection type, and the resulting ClassCastException is caught below like any other
			// open failure.
			return (HttpURLConnection) FirebasePerfUrlConnection.instrument(request.url.openConnection());
		} catch (Exception e) {
			request.exception = e;
			return null;
		}
	}

	//region Callbacks

	/**
	 * FailureCallback is called on the main thread when a request fails.
	 */
	interface FailureCallback {
		void onFailure(@NonNull Object sender, @NonNull UUID uuid, @Nullable Response2 response, @NonNull Exception exception);
	}

	/**
	 * ObjectSuccessCallback is called on the main thread when a config response is parsed.
	 */
	interface ObjectSuccessCallback {
		void onObjectSuccess(@NonNull Object sender, @NonNull UUID uuid, @NonNull Response2 response, @NonNull JSONObject object);
	}

	/**
	 * ArraySuccessCallback is called on the main thread when an events response is parsed.
	 */
	interface ArraySuccessCallback {
		void onArraySuccess(@NonNull Object sender, @NonNull UUID uuid, @NonNull Response2 response, @NonNull JSONArray array);
	}

	/**
	 * ResponseHandler is called on the background thread with a successful response.
	 */
	private interface ResponseHandler {
		/**
		 * Receives only 2xx responses with the body already read; every non-2xx status goes
		 * straight to notifyFailure instead.
		 */
		void onResponse(@NonNull Response2 response);
	}

	//endregion

	//region Request and Response

	/**
	 * Requests the config, optionally only if modified since the given time.
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})
	@NonNull
	UUID fetchConfig(@NonNull ArrayList<String> paths, @Nullable final Long lastModifiedTime, @NonNull final WeakReference<ObjectSuccessCallback> objectCallback, @Nullable WeakReference<FailureCallback> failureCallback) {
		// The paths are appended to configUri as extra segments. No body is passed, so the request
		// is sent as a GET.
		final Request request = new Request(Request.Type.CONFIG, configUri, paths, null, null, null, null, null, failureCallback);
		// A construction error is still delivered through the main-thread notification, and the
		// UUID is returned so the caller can match that failure.
		if (request.exception != null) {
			notifyFailure(request, null, request.exception);
			return request.uuid;
		}

		if (lastModifiedTime != null) {
			String lastModifiedDay = NetworkingUtil.httpDateStringFromMillis(lastModifiedTime);
			// Converts the millisecond timestamp to an HTTP date so the server can decide whether
			// the config has changed.
			request.headers.put("If-Modified-Since", lastModifiedDay);
		}

		performRequest(request, new ResponseHandler() {
			@Override
			public void onResponse(@NonNull Response2 response) {
				// An empty body on a 2xx response counts as success with an empty JSONObject.
				JSONObject object = new JSONObject();

				if ((response.body != null) && (response.body.length > 0)) {
					try {
						String bodyString = new String(response.body, Constants.CHARSET_UTF_8);
						object = new JSONObject(bodyString);
					} catch (Exception e) {
						// Parse errors are wrapped in InvalidObjectException with the parser's
						// exception as its cause.
						Exception failure = new InvalidObjectException("Could not deserialize config response");
						failure.initCause(e);

						notifyFailure(request, response, failure);
						return;
					}
				}

				notifyObjectSuccess(objectCallback, request, response, object);
			}
		});

		return request.uuid;
	}

	/**
	 * Clears both holders and reloads config and URLs. Requests already in flight still notify, so
	 * a holder can be filled again by a request sent before the reset.
	 */
	void reset() {
		if (objectHolder != null) objectHolder.clear();
		if (arrayHolder != null) arrayHolder.clear();
		config = DependencyManager.getConfig();

		loadUrls();
	}

	/**
	 * Sends array of events
	 */
	@NonNull
	UUID sendEvents(@NonNull JSONArray postContainer, @Nullable String timeZone, @Nullable final WeakReference<ArraySuccessCallback> arrayCallback, @Nullable WeakReference<FailureCallback> failureCallback) {
		// The send time is in milliseconds since the epoch; the time zone is added only when it is
		// a valid string.
		Map<String, String> queryParams = new HashMap<>();
		queryParams.put("clientSendTimestamp", String.valueOf(System.currentTimeMillis()));
		if (StringUtil.isValid(timeZone)) queryParams.put("clientTimeZone", timeZone);

		// The events array becomes a gzip-compressed JSON body, so the request is sent as a POST
		// to eventsUri with these query parameters.
		final Request request = new Request(Request.Type.EVENTS, eventsUri, null, queryParams, postContainer, null, null, null, failureCallback);
		if (request.exception != null) {
			notifyFailure(request, null, request.exception);
			return request.uuid;
		}

		performRequest(request, new ResponseHandler() {
			@Override
			public void onResponse(@NonNull Response2 response) {
				// An empty body on a 2xx response counts as success with an empty JSONArray.
				JSONArray array = new JSONArray();

				if ((response.body != null) && (response.body.length > 0)) {
					try {
						String bodyString = new String(response.body, Constants.CHARSET_UTF_8);
						array = new JSONArray(bodyString);
					} catch (Exception e) {
						Exception failure = new InvalidObjectException("Could not deserialize event response");
						failure.initCause(e);

						notifyFailure(request, response, failure);
						return;
					}
				}

				notifyArraySuccess(arrayCallback, request, response, array);
			}
		});

		return request.uuid;
	}

	/**
	 * Prepares the URLs for use with the HTTP client based on the Config.
	 */
	void loadUrls() {
		String account = config.getValue(String.class, "account", false);
		String dataset = config.getValue(String.class, "dataset", false);
		Integer port = config.getValue(Integer.class, "port", false);
		String domain = config.getValue(String.class, "domain", false);
		String protocol = config.getValue(String.class, "protocol", false);
		Boolean useCDN = config.getValue(Boolean.class, "useCDN", false);

		// With no valid domain, one is derived from the account: account "acme" gives
		// "acme.tracking.example".
		if (!StringUtil.isValid(domain)) domain = account + ".tracking.example";

		String urlConfigString = config.getValue(String.class, "urlConfig", false);
		try {
			// An explicit urlConfig wins. Uri.parse does not validate its input but throws on
			// null, so a missing key leads to the default URL built below.
			configUri = Uri.parse(urlConfigString);
		} catch (Exception e) {
			if (StringUtil.isValid(urlConfigString)) Logger.log(2000, logTag, e, "Falling back to default URL for config, issue getting Uri from ", urlConfigString);

			// The default URL needs a valid account, dataset and domain; otherwise configUri is
			// left null.
			if (!(StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain))) {
				if (!config.isLayerEmpty(1)) Logger.log(2000, logTag, e, "Could not build URL for retrieving config: account, dataset or domain invalid");
				configUri = null;
			}
			else {
				Uri.Builder builder = new Uri.Builder();
				builder.scheme(protocol);
				// The CDN host is used unless useCDN is explicitly false.
				builder.encodedAuthority((useCDN == null || useCDN ? "cdn.tracking.example" : domain) + ':' + port);
				builder.appendPath("api").appendPath("dataset").appendPath(dataset).appendPath("appConfig");
				builder.appendQueryParameter("_ak", account);

				try {
					configUri = builder.build();
				} catch (Exception buildException) {
					Logger.log(1000, logTag, buildException, "Could not build URL for retrieving config: issue with ", builder.toString());
					configUri = null;
				}
			}
		}

		String urlEventsString = config.getValue(String.class, "urlEvents", false);
		try {
			// Same fallback rule as for config: a missing urlEvents key leads to the default URL
			// built below.
			eventsUri = Uri.parse(urlEventsString);
		} catch (Exception e) {
			if (StringUtil.isValid(urlEventsString)) Logger.log(2000, logTag, e, "Falling back to default URL for events, issue with ", urlEventsString);

			if (!(StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain))) {
				if (!config.isLayerEmpty(1)) Logger.log(2000, logTag, e, "Could not build URL for sending events: account, dataset or domain invalid");
				eventsUri = null;
			}
			else {
				Uri.Builder builder = new Uri.Builder();
				builder.scheme(protocol);
				builder.encodedAuthority(domain + ':' + port);
				builder.appendPath("mr").appendPath("dataset").appendPath(dataset);
				builder.appendQueryParameter("_ak", account);

				try {
					eventsUri = builder.build();
				} catch (Exception buildException) {
					Logger.log(1000, logTag, buildException, "Could not build URL for sending events, issue with ", builder.toString());
					eventsUri = null;
				}
			}
		}
	}

	/**
	 * Builds the URL, headers and compressed body once, in the constructor. Errors are not thrown;
	 * the first one is kept in exception, and callers check that field before sending.
	 */
	protected static class Request {
		/**
		 * String constants stand in for an enum; the annotation is kept only in source.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface Type {
			String CONFIG = "config";
			String EVENTS = "events";
		}

		@NonNull
		final Map<String, String> headers = new HashMap<>();

		@NonNull
		final String type;
		@NonNull
		final UUID uuid = UUID.randomUUID();
		@Nullable
		byte[] postBody;
		@Nullable
		final URL url;
		@Nullable
		final WeakReference<FailureCallback> weakFailureCallback;

		/**
		 * Holds the first error from construction, or the reason createConnection failed.
		 */
		@Nullable
		Exception exception;

		private Request(@NonNull String type, @Nullable Uri baseUri, @Nullable List<String> paths, @Nullable Map<String, String> queries, @Nullable JSONArray postContainer, @Nullable JSONObject postObject, @Nullable byte[] postData, @Nullable String postDataMimeType, @Nullable WeakReference<FailureCallback> weakFailureCallback) {
			this.type = type;

			this.weakFailureCallback = weakFailureCallback;

			String uriString = baseUri == null ? null : baseUri.toString();
			URL parsedUrl;
			// do/while(false) lets a failing step leave the block early with break or through the
			// catch.
			do {
				try {
					Uri u = baseUri;
					if (paths != null && u != null) {
						Uri.Builder builder = u.buildUpon();
						for (String p : paths) builder.appendPath(p);
						u = builder.build();
					}
					if (queries != null) u = NetworkingUtil.addQueryParams(queries, u);
					if (u == null) throw new NullPointerException("Uri null");
					uriString = u.toString();
					parsedUrl = new URL(uriString);
					break;
				} catch (Exception e) {
					// Only the first error is kept, so a later failure cannot hide the original
					// cause.
					if (exception == null) exception = e;
					SafetyUtil.assertFail(1000, "Sender issue with " + type + " url: " + uriString + " paths: " + (paths == null ? "null" : paths.toString()) + " queries: " + (queries != null ? queries.toString() : "null"), e, false);
					parsedUrl = null;
				}
			} while (false);
			url = parsedUrl;
			// If the URL failed, no body is built and postBody stays null.
			if (exception != null) return;

			GZIPOutputStream outStream = null;
			this.postBody = null;

			do {
				// Skip GZip if no post.
				if ((postContainer == null) && (postObject == null) && (postData == null)) break;

				// Raw postData and its MIME type must both be present or both absent. Example:
				// data with a null type records an error and leaves no body.
				if ((postData == null) != !StringUtil.isValid(postDataMimeType)) {
					RuntimeException mimeException = new RuntimeException("Unable to send request, postData and postDataMimeType must exist as pair.");
					if (exception == null) exception = mimeException;
					SafetyUtil.assertFail(1000, "Sender exception", mimeException, true);
					break;
				}

				String json = null;

				// Get and hold onto the JSON
				if (postContainer != null) {
					json = postContainer.toString();
					if (json == null) {
						RuntimeException containerException = new RuntimeException("Unable to send request, could not serialize JSON");
						if (exception == null) exception = containerException;
						SafetyUtil.assertFail(1000, "Sender exception", containerException, true);
						break;
					}
				}

				// Get and hold onto the JSON
				if (postObject != null) {
					// If both an array and an object are given, the object's JSON replaces the
					// array's.
					json = postObject.toString();
					if (json == null) {
						RuntimeException objectException = new RuntimeException("Unable to send request, could not serialize JSON");
						if (exception == null) exception = objectException;
						SafetyUtil.assertFail(1000, "Sender exception", objectException, true);
						break;
					}
				}

				// Every body is gzip-compressed into memory, and Content-Encoding: gzip is added
				// only after compression succeeds.
				try {
					ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
					outStream = new GZIPOutputStream(byteOutStream);

					if ((json != null) && (postData != null)) {
						// Data and JSON is a multi-part form, which is expected to contain multi-part/form-data.
						String boundary = uuid.toString();
						// The random UUID serves as the boundary, so it is unlikely to occur
						// inside the JSON or the data.
						headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);

						outStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
						outStream.write("Content-Disposition: form-data; name=\"meta\"\r\n".getBytes(Constants.CHARSET_UTF_8));
						outStream.write("Content-Type: application/json\r\n\r\n".getBytes(Constants.CHARSET_UTF_8));
						outStream.write(json.getBytes(Constants.CHARSET_UTF_8));
						outStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

						// The part name is the MIME type's top-level type, e.g. "image" for "image/png".
						int ix = postDataMimeType.indexOf('/');
						// Requiring ix > 0 rejects an empty top-level type: "/png", or a type with
						// no slash, gives the part name "undefined".
						String name = (ix > 0 ? postDataMimeType.substring(0, ix) : "undefined");
						outStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
						outStream.write(("Content-Disposition: form-data; name=\"" + name + "\"; size=" + String.valueOf(postData.length) + "\r\n").getBytes(Constants.CHARSET_UTF_8));
						outStream.write(("Content-Type: " + postDataMimeType + "\r\n\r\n").getBytes(Constants.CHARSET_UTF_8));
						outStream.write(postData);
						outStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

						outStream.write(("--" + boundary + "--\r\n").getBytes(Constants.CHARSET_UTF_8));
					}
					else if (json != null) {
						headers.put("Content-Type", "application/json;charset=utf-8");
						outStream.write(json.getBytes(Constants.CHARSET_UTF_8));
					}
					else {
						// Data without JSON is sent as-is under its own MIME type.
						headers.put("Content-Type", postDataMimeType);
						outStream.write(postData);
					}
					outStream.flush();
					// Closing writes the gzip trailer; reading the bytes before this would leave
					// the body truncated.
					outStream.close();

					this.postBody = byteOutStream.toByteArray();
					headers.put("Content-Encoding", "gzip");
				} catch (Exception e) {
					if (exception == null) exception = e;
					SafetyUtil.assertFail(1000, "Sender exception, unable to create request", e, true);
				}
			} while (false);

			// Covers the early-break and exception paths; after the normal close above, a second
			// close does nothing.
			SafetyUtil.closeSafely(outStream, true);
		}
	}

	//endregion

	/**
	 * Holds the latest result of a request.
	 */
	static class Slot<T> {
		/**
		 * Holds one result, the latest to arrive, whatever order the requests were sent in; the
		 * uuid tells which request it came from.
		 */
		@Nullable
		UUID uuid;
		@Nullable
		Response2 response;
		@Nullable
		T value;
		@Nullable
		Exception exception;

		void clear() {
			uuid = null;
			response = null;
			value = null;
			exception = null;
		}

		/**
		 * Success clears any earlier exception, so value and exception are never both set.
		 */
		void setSuccess(@NonNull UUID uuid, @Nullable Response2 response, @Nullable T value) {
			this.uuid = uuid;
			this.response = response;
			this.value = value;
			this.exception = null;
		}

		/**
		 * Failure clears any earlier value.
		 */
		void setFailure(@NonNull UUID uuid, @Nullable Response2 response, @NonNull Exception exception) {
			this.uuid = uuid;
			this.response = response;
			this.value = null;
			this.exception = exception;
		}
	}

	/**
	 * Created only once a status line has been read. body is set only for 2xx responses, and
	 * errorBody only for a failure whose error body was 1 to 9999 bytes.
	 */
	static class Response2 {
		byte[] body;
		@Nullable
		String errorBody;
		final int statusCode;
		@Nullable
		final String statusMessage;
		@Nullable
		final Map<String, List<String>> headers;

		private Response2(int statusCode, @Nullable String statusMessage, @Nullable Map<String, List<String>> headers) {
			this.statusCode = statusCode;
			this.statusMessage = statusMessage;
			this.headers = headers;
		}
	}
}
