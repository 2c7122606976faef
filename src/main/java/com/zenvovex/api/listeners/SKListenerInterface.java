package com.zenvovex.api.listeners;

import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * Receives the outcome of an SDK call: the response on success, or a status on error.
 */
public interface SKListenerInterface<T extends SKBase> {

    void onResponse(T response);

    /**
     * Called instead of onResponse when the call fails.
     */
    void onError(SKStatusResponse error);
}
