/*
 * Builds a Volley POST whose body is a hand-written multipart/form-data payload of text fields and
 * whose reply is parsed into a JSONObject. The order of calls matters: fields go in through
 * putString, then buildMultipartEntity must run before the request is queued. getBody returns only
 * the bytes built at that moment, and until buildMultipartEntity has run it returns null. Failures
 * in decoding or parsing the reply go to the error listener, and successes go to the listener
 * given to the constructor.
 */
package com.talnodex.games.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs its string fields as multipart/form-data and hands the JSON answer to its listener.
 * The body holds the fields put before buildMultipartEntity runs.
 */
public class MultipartRequest extends Request<JSONObject> {

    /**
     * Fixed once when the class loads, so every request in the process uses this same boundary in
     * both its header and its body.
     */
    private static final String BOUNDARY = "----LIIMultipartBoundary" + System.currentTimeMillis();

    private final Response.Listener<JSONObject> mListener;
    /**
     * LinkedHashMap keeps the fields in the order they were put; putting the same name again
     * replaces its value but keeps its position.
     */
    private final Map<String, String> mFields = new LinkedHashMap<String, String>();
    private byte[] mBody;

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
    }

    public void putString(String name, String value) {
        mFields.put(name, value);
    }

    public void buildMultipartEntity() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : mFields.entrySet()) {
            // For a field named a with value 1 this writes the delimiter line, then the
            // disposition line with the quoted name, then a blank line, then 1 followed by CRLF.
            body.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
                    .append(field.getValue()).append("\r\n");
        }
        // The closing delimiter ends with two extra dashes; with no fields, the body is only this
        // line.
        body.append("--").append(BOUNDARY).append("--\r\n");
        try {
            // Every JVM supports UTF-8, so the catch exists only because getBytes declares the
            // checked exception.
            mBody = body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is decoded with the charset named in Content-Type, falling back to UTF-8,
            // and the cache entry follows the response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as an HTML error page that is not JSON, becomes a ParseError that
            // Volley hands to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this on the main thread, so the listener may touch views.
        mListener.onResponse(response);
    }
}
