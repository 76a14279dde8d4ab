package app.callback;

public interface OnResultListener {
    /**
     * categoryId is the id given to ApiRequester, passed back unchanged with the raw response
     * body.
     */
    void onResult(int categoryId,String response);
}
