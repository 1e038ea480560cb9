// Stand-in for the ad SDK core's request callback (not this project's code).
package com.valbevex.adlauncher.request;

public interface RequestListener {

    void onSuccess(BaseRequest request);

    void onError(BaseRequest request, String errorMessage);
}
