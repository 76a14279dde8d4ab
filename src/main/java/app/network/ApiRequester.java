package app.network;

import android.app.Activity;
import android.util.Log;

import app.callback.OnResultListener;

import g.a.a.m;
import g.a.a.n;
import g.a.a.q;
import g.a.a.t;
import g.a.a.w.o;

import java.util.Map;

public class ApiRequester {

    /**
     * Not used in the request; only passed back to the callback so one listener can tell responses
     * apart.
     */
    int categoryId;
    private OnResultListener callback;
    Activity activity;
    public ApiRequester(Activity activity, OnResultListener callback,int id) {
        this.categoryId = id;
        this.callback = callback;
        this.activity = activity;
    }

    public void sendRequest(String url,final Map<String,String>params){

        n requestQueue = o.a(activity);

        // Method 1 sends the params as a POST form body
        m<String> stringMethod = new g.a.a.w.m(1, url, new g.a.a.o.b_2<String>() {
            @Override
            public void a(String response) {
                // The raw response string is passed on without parsing.
                callback.onResult(categoryId,response);

            }
        }, new g.a.a.o.a() {
            @Override
            public void a(t error) {
                // On error nothing but a log line happens; the callback is never invoked.
                Log.d("===Send TOP Volly Error", error.toString());

            }
        }){
            @Override
            protected Map<String, String> p() {
                return params;
            }

        };

        // Both overrides return 50000, and a(...) has an empty body, so it never throws.
        stringMethod.L(new q() {
            @Override
            public int b() {
                return 50000;
            }

            @Override
            public int c() {
                return 50000;
            }

            @Override
            public void a(t error) throws t {

            }
        });

        requestQueue.a(stringMethod);
    }
}
