package app.callback;

public interface OnResultListener {
    /**
     * requestId is the id given to ApiRequester, passed back unchanged with the raw response
     * body, or with the error's text when the request fails.
     */
    void onResult(int requestId,String response);
}
