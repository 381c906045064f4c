/*
 * A Volley request that sends JSON text and parses the reply as a JSON array. Constructors turn an
 * object or array body into its string form, with null meaning no body; the url-first forms pick
 * POST when a body is given and GET otherwise. parseNetworkResponse decodes the bytes, builds the
 * JSONArray and attaches cache headers; a decoding or parsing failure becomes a ParseError sent to
 * the error listener.
 */
package com.vuforia.samples.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends JsonRequest<JSONArray> {

    /**
     * Charset for request.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public CustomRequest(int method, String url, String requestBody,
                         Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public CustomRequest(String url, Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    public CustomRequest(int method, String url,
                         Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    public CustomRequest(int method, String url, JSONArray requestBody,
                         Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        // A null body stays null so nothing is sent; otherwise the array's JSON text is the body.
        super(method, url, (requestBody == null) ? null : requestBody.toString(), listener, errorListener);
    }

    public CustomRequest(int method, String url, JSONObject requestBody,
                         Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, (requestBody == null) ? null : requestBody.toString(), listener, errorListener);
    }

    public CustomRequest(String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        // Example: a null jsonRequest makes this a GET with no body, while any array, even an
        // empty one, makes it a POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public CustomRequest(String url, JSONObject jsonRequest, Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response headers, or Volley's default when
            // none is named.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // A reply whose top level is a JSON object rather than an array throws JSONException
            // here and ends as a ParseError.
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(response));
        } catch (JSONException je) {
            return Response.error(new ParseError(response));
        }
    }
}
