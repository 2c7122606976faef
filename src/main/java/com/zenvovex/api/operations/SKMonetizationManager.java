package com.zenvovex.api.operations;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetAdResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import unnamed.ApiRequest;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * Ad methods exposed by the SDK
 */

public final class SKMonetizationManager {

    /**
     * Class singleton instance
     */
    private static final SKMonetizationManager mInstance = new SKMonetizationManager();

    /**
     * The constructor is private, so the eager instance above is the only one and getInstance
     * always returns it.
     */
    private SKMonetizationManager() {}

    // Singleton access method
    static SKMonetizationManager getInstance() {
        return mInstance;
    }

    /**
     * Reports to the backend that an Ad has been cancelled/closed.
     *
     * @param adId id of the ad for reporting
     * @param listener the listener for the request results
     */
    public void adCancelled(String adId, SKListenerInterface<SKStatusResponse> listener) {
        // A null id fails at once with INVALID_PARAMS_ERROR and no request is queued. The listener
        // may itself be null, so the error is reported only when one was given.
        if (adId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        // The reply is parsed as SKStatusResponse and handed to the caller's listener.
        ApiRequest req = RequestFactory.cancelAd(adId,
                new ResponseListener<>(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Reports to the backend that an Ad has been clicked.
     *
     * @param adId id of the ad for reporting
     * @param listener the listener for the request results
     */
    public void adClicked(String adId, SKListenerInterface<SKStatusResponse> listener) {
        // Same null-id guard as adCancelled: nothing is sent for a null id.
        if (adId == null) {
            if (listener != null)
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
            return;
        }

        ApiRequest req = RequestFactory.reportAdClick(adId, new ResponseListener<>(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }

    /**
     * Gets a single Ad
     *
     * @param listener the listener for the request results
     */
    public void getAd(SKListenerInterface<SKGetAdResponse> listener) {
        // There is nothing to validate, so a request is always queued.
        ApiRequest req = RequestFactory.getAds(new ResponseListener(SKGetAdResponse.class, listener));
        RequestQueue.getInstance().send(req);
    }
}
