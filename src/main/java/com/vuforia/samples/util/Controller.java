/*
 * Sends a JSON body by HTTP POST to a URL and reports the outcome to an AsyncTaskCompleteListener
 * as (text, requestCode, error code). Every constructor except the two-argument one fills in url,
 * body, param and listener, then starts work at once. When NetUtils reports a network, sendRequest
 * queues a Volley request through AssessmentApp; otherwise checkConnection shows a toast and
 * reports NO_INTERNET_CONNECTION. getJsonObject shapes the body from jsonString and param, and the
 * inner AsyncHttpRequest does the same POST on a background thread with the Apache client, writing
 * into the shared responseHolder.
 */
package com.vuforia.samples.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.NetUtils;
import com.vuforia.samples.interfaces.AsyncTaskCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Controller {

	private static final String TAG = "Controller";

	public static final String PARAM_NAME = "params";
	/**
	 * The default "obj" sends jsonString as the whole body; any other value becomes the key the
	 * body is wrapped under.
	 */
	String param = "obj";
	private Context context;

	private String jsonString = "";

	private String url;
	private int requestCode;

	private AsyncTaskCompleteListener listener;

	/**
	 * Shared by every AsyncHttpRequest run of this Controller and overwritten in place; a failed
	 * run sets only errorCode, so result keeps whatever an earlier run stored, null at first.
	 */
	Response responseHolder = new Response();

	public static class ErrorCodes {

		/**
		 * Passed as the third argument of onTaskCompleted; NO_ERROR means the text argument holds
		 * the server reply.
		 */
		public static final int NO_ERROR = 0, TIME_OUT = 502,
				URL_NOT_VALID = 501, SERVER_NOT_RESPOND = 503,
				SERVER_NOT_FOUND = 504, NO_INTERNET_CONNECTION = 505;
	}


	/**
	 * Only stores the context and request code and sends nothing; the sending constructors chain
	 * here or set the same fields themselves.
	 */
	public Controller(Context context, int requestCode) {
		this.context = context;
		this.requestCode = requestCode;
	}

	public Controller(Context context, int requestCode, Map<String, String> params) {
		this(context, requestCode);

		// Removes entries from the caller's map: "url" becomes the target and "params", if
		// present, the wrapping key, so neither is posted. Example: {url=u, params=data, a=1}
		// posts {"data":{"a":"1"}} to u.
		url = params.remove("url");
		if (params.containsKey(PARAM_NAME))
			param = params.remove(PARAM_NAME);
		jsonString = new JSONObject(params).toString();

		// The listener comes from the context only when the context itself implements
		// AsyncTaskCompleteListener; otherwise results are not delivered to anyone.
		if (this.context instanceof AsyncTaskCompleteListener)
			this.listener = (AsyncTaskCompleteListener) this.context;
		else
			this.listener = null;

		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, int requestCode) {
		this(context, requestCode);
		this.url = url;

		if(this.context instanceof AsyncTaskCompleteListener)
			this.listener = (AsyncTaskCompleteListener) this.context;
		else
			this.listener = null;
		
		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}	
	
	
	public Controller(Context context, String url, String jsonString, int requestCode) {
		this(context, requestCode);
		this.url = url;
		this.jsonString = jsonString;
		
		if(this.context instanceof AsyncTaskCompleteListener)
			this.listener = (AsyncTaskCompleteListener) this.context;
		else
			this.listener = null;
		
		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, String jsonString, int requestCode,
					  AsyncTaskCompleteListener listener) {
		this(context, requestCode);
		this.url = url;
		this.jsonString = jsonString;
		this.listener = listener;

		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, int requestCode,
					  AsyncTaskCompleteListener listener) {

		this(context, requestCode);
		this.url = url;
		this.listener = listener;

		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, int request_Code,
					  String jsonString, AsyncTaskCompleteListener listener) {
		this.context = context;
		this.url = url;
		this.requestCode = request_Code;
		this.listener = listener;
		this.jsonString = jsonString;

		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, String param, String jsonString, int requestCode) {

		this(context, requestCode);
		this.param = param;
		this.url = url;
		this.jsonString = jsonString;

		if (this.context instanceof AsyncTaskCompleteListener)
			this.listener = (AsyncTaskCompleteListener) this.context;
		else
			this.listener = null;

		if (NetUtils.isNetworkAvailable(this.context))
			sendRequest();
		else
			checkConnection();
	}

	public Controller(Context context, String url, String param, String jsonString, int requestCode,
					  AsyncTaskCompleteListener listener) {
		this(context, requestCode);
		this.param = param;
		this.url = url;
		this.jsonString = jsonString;
		this.listener = listener;
		// Unlike the other constructors, exceptions thrown while sending or reporting are caught
		// and printed here, so this construction does not throw them.
		try {
			if (NetUtils.isNetworkAvailable(this.context))
				sendRequest();
			else
				checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request body; when param is not "obj" the JSON is wrapped under that key.
	 */
	private JSONObject getJsonObject(){
		// On text that is not a JSON object, the "obj" branch returns null while the wrapping
		// branch returns the empty object already created. Example: param "user" and jsonString
		// {"id":1} give {"user":{"id":1}}.
		JSONObject jsonObj = null;
		try {
			if (param.equals("obj"))
				jsonObj = new JSONObject(jsonString);
			else {
				jsonObj = new JSONObject();
				jsonObj.put(param, new JSONObject(jsonString));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}


	public void sendRequest() {

		JSONObject mJsonObject = getJsonObject();
		// A successful reply reaches the listener as its JSON text with NO_ERROR.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, mJsonObject, new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString());
				if(listener!=null)
					listener.onTaskCompleted(jsonObject + "", requestCode, ErrorCodes.NO_ERROR);
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Any Volley failure, including HTTP error statuses and unparsable replies, is
				// reported as TIME_OUT with an empty string, before the toast is shown.
				if(listener!=null)
					listener.onTaskCompleted("", requestCode, ErrorCodes.TIME_OUT);

				VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
				Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		// Waits up to 50000 ms for a single attempt; zero retries sends a timeout straight to the
		// error listener.
		request.setRetryPolicy(new DefaultRetryPolicy(50000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		AssessmentApp.getInstance().addToRequestQueue(request);
	}

	public void checkConnection(){
		// Reports a null text, unlike the Volley error path, which reports an empty string.
		Toast.makeText(context, context.getString(R.string.msgInternetConnectionNotAvailable), Toast.LENGTH_SHORT).show();
		if(listener!=null)
			listener.onTaskCompleted(null,requestCode,ErrorCodes.NO_INTERNET_CONNECTION);
	}

	/**
	 * args[0] must be the URL. The body is built by string concatenation, so with a wrapping key
	 * it is {"key":<jsonString>} whatever jsonString holds.
	 */
	public class AsyncHttpRequest extends
			AsyncTask<String, Void, Response> {

		@Override
		protected Response doInBackground(String... args) {

			HttpPost httppost = new HttpPost(args[0]);
			try {

				HttpClient httpclient = new DefaultHttpClient();

				httppost.addHeader("Accept", "application/json");
				httppost.addHeader("Content-type", "application/json");

				StringEntity input;
				if (param.equals("obj"))
					input = new StringEntity(jsonString);
				else
					input = new StringEntity("{\"" + param + "\":"
							+ jsonString + "}");

				Log.d("DATA", input + "");
				Log.d("DATA", "{\"" + param + "\":"
						+ jsonString + "}");

				httppost.setEntity(input);

				// The status code is not checked, so any reply body counts as NO_ERROR; each line
				// gets the platform line separator appended, so the text ends with one.
				HttpResponse response = httpclient.execute(httppost);
				StringBuilder builder = new StringBuilder();
				String line;
				String newLine = System.getProperty("line.separator");
				try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()))) {
					while ((line = reader.readLine()) != null) {
						builder.append(line + newLine);
					}
				}
				String text = builder.toString();
				responseHolder.errorCode = ErrorCodes.NO_ERROR;
				responseHolder.result = text;

			} catch (UnknownHostException e) {
				e.printStackTrace();
				responseHolder.errorCode = ErrorCodes.SERVER_NOT_FOUND;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				responseHolder.errorCode = ErrorCodes.SERVER_NOT_RESPOND;
			} catch (IOException e) {
				e.printStackTrace();
				responseHolder.errorCode = ErrorCodes.TIME_OUT;
			} catch (Exception e) {
				responseHolder.errorCode = ErrorCodes.TIME_OUT;
				e.printStackTrace();
			}
			return responseHolder;
		}

		@Override
		protected void onPostExecute(Response result) {

			super.onPostExecute(result);

			// Runs on the main thread; a null result becomes the text "null" through the string
			// concatenation.
			if(listener!=null)
				listener.onTaskCompleted(""+result.result, requestCode, result.errorCode);
		}
	}

	/**
	 * Inside Controller the simple name Response means this class, which is why Volley's listener
	 * types are written with their full package name.
	 */
	private static final class Response {
		public int errorCode;
		public String result;
	}
}
