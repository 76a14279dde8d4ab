package app.network;

import android.app.Activity;
import android.util.Log;

import app.callback.OnResultListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class ApiRequester {

    /**
     * Not used in the request; only passed back to the callback so one listener can tell responses
     * apart.
     */
    int requestId;
    /** One queue, with its worker threads, serves every request of the app. */
    private static RequestQueue requestQueue;
    private OnResultListener callback;
    Activity activity;
    public ApiRequester(Activity activity, OnResultListener callback,int id) {
        this.requestId = id;
        this.callback = callback;
        this.activity = activity;
    }

    public void sendRequest(String url,final Map<String,String>params){

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }

        // POST sends the params as a form body
        Request<String> request = new com.android.volley.toolbox.StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response string is passed on without parsing.
                callback.onResult(requestId,response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text, not JSON, goes to the callback, so the caller's parse fails
                // and it ends its wait.
                Log.d("===Send TOP Volly Error", error.toString());
                callback.onResult(requestId, error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };

        // Both overrides return 50000, and retry rethrows the error, so a failed request is not
        // retried.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        requestQueue.add(request);
    }
}
