package com.zenvovex.api.operations;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetUserProfileResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import unnamed.ApiRequest;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * This class is the responsible to manage the current user
 */
public final class SKUserManager {

    /**
     * Eager singleton shared through getInstance.
     */
    private static final SKUserManager mInstance = new SKUserManager();

    /**
     * Null until setCurrentUserName is called. Clearing sets it to an empty string, not null, so
     * callers may see either value.
     */
    private String mCurrentUserName;

    private SKUserManager() {
    }

    static SKUserManager getInstance() {
        return mInstance;
    }

    /**
     * Leaves an empty string rather than null.
     */
    public void clearCurrentUserName() {
        mCurrentUserName = "";
    }

    public String getCurrentUsername() {
        return mCurrentUserName;
    }

    /**
     * The listener is not checked for null here. The reply is parsed into
     * SKGetUserProfileResponse.
     */
    public void getProfile(SKListenerInterface<SKGetUserProfileResponse> listener) {
        ApiRequest request = RequestFactory.getProfile(new ResponseListener<>(SKGetUserProfileResponse.class, listener));
        RequestQueue.getInstance().send(request);
    }

    /**
     * This method will send a buddy request from this user to another user
     *
     * @param username The requested buddy's username.
     * @param listener The method invoked with the response from the server.
     */
    public void requestBuddy(String username, SKListenerInterface<SKStatusResponse> listener) {
        // The username is passed on unchecked, and the reply is parsed as a plain status.
        ApiRequest request = RequestFactory.addBuddy(username, new ResponseListener<>(SKStatusResponse.class, listener));
        RequestQueue.getInstance().send(request);
    }

    public void setCurrentUserName(String username) {
        mCurrentUserName = username;
    }
}
