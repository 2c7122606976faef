package com.zenvovex.api.responses;

/**
 * This response holds the session of the user who logged in.
 */
public final class SKLoginResponse extends SKBase {

    /**
     * Only the server reply fills these fields; without them they are null.
     */
    private String access_token;
    private String username;

    /**
     * Returns the access token of the session
     *
     * @return The access token of the session
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * Returns the name of the user who logged in
     *
     * @return The name of the user who logged in
     */
    public String getUserName() {
        // The getter is named getUserName, while the field is username.
        return username;
    }
}
