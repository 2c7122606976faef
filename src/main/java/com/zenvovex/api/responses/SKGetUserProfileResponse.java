package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKUser;

/**
 * This response returns the profile of the signed-in user.
 */
public final class SKGetUserProfileResponse extends SKBase {

    private SKUser user;

    /**
     * Returns the signed-in user
     *
     * @return The signed-in user
     */
    public SKUser getUser() {
        // Returns the held SKUser itself, not a copy.
        return user;
    }
}
