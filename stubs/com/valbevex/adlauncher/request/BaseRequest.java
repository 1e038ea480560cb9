// Stand-in for the ad SDK core's request (not this project's code).
package com.valbevex.adlauncher.request;

public abstract class BaseRequest {

    private RequestListener listener;
    protected String errorMessage = "";

    protected BaseRequest(RequestListener listener) {
        this.listener = listener;
    }

    public RequestListener getListener() {
        return listener;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Starts the request; it ends by calling the listener's onSuccess or onError. */
    public abstract void execute();
}
