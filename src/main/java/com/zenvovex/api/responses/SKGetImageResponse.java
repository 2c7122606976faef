package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKImage;

/**
 * This response returns the images requested.
 */
public final class SKGetImageResponse extends SKBase {

    private SKImage[] images;

    /**
     * Returns the images requested
     *
     * @return The images requested
     */
    public SKImage[] getImages() {
        // Returns the array itself, so a caller's changes show in this response.
        return images;
    }
}
