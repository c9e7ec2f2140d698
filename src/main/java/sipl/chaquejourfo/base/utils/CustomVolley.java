/*
 * Sends string requests through one Volley queue that is built from the application context on the
 * first send and reused after that. GET and POST both go through send, and the two listener
 * factories only forward Volley's answer or VolleyError to the caller's IRequestCallbacks. As a
 * result, callers see no Volley type other than VolleyError.
 */
package sipl.chaquejourfo.base.utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Eagerly created singleton over one Volley request queue. GET sends the params as the query,
 * POST as the form body; every request carries the caller's tag, and the answer (or the error)
 * comes back to the callbacks on the main thread.
 */
public class CustomVolley {
    private CustomVolley() {
    }

    private static CustomVolley instance = new CustomVolley();
    private RequestQueue requestQueue;

    public static CustomVolley getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first calls on different threads cannot build two queues; the
     * application context keeps the queue from holding on to an activity.
     */
    private synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void getVolley(Context context, String url, Map<String, String> params, String tag, IRequestCallbacks callbacks) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        send(context, new StringRequest(Request.Method.GET, builder.build().toString(), listener(callbacks), errorListener(callbacks)), tag);
    }

    public void postVolley(Context context, String url, final Map<String, String> params, String tag, IRequestCallbacks callbacks) {
        send(context, new StringRequest(Request.Method.POST, url, listener(callbacks), errorListener(callbacks)) {
            // Volley calls this when writing a POST body and form-encodes the returned map.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        }, tag);
    }

    private void send(Context context, Request<String> request, String tag) {
        // The tag lets RequestQueue.cancelAll(tag) drop the caller's pending requests, and turning
        // off the cache makes every call reach the server.
        request.setTag(tag);
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    private static Response.Listener<String> listener(final IRequestCallbacks callbacks) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callbacks.onStringResponse(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final IRequestCallbacks callbacks) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callbacks.onErrorResponse(error);
            }
        };
    }

    public interface IRequestCallbacks {
        void onStringResponse(String response);

        void onErrorResponse(VolleyError error);
    }
}
