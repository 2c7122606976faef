package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKAd;

/**
 * Every getter delegates to the wrapped ad, so a null ad throws NullPointerException on any getter
 * call.
 */
public final class SKGetAdResponse extends SKBase {

    private SKAd ad;

    /**
     * @param ad The ad this response returns.
     */
    public SKGetAdResponse(SKAd ad) {
        this.ad = ad;
    }

    /**
     * Returns ad's id
     *
     * @return ad's id
     */
    public String getAdId() {
        return this.ad.getId();
    }

    /**
     * Returns the image bytes
     *
     * @return the image bytes
     */
    public byte[] getAdImage() {
        // Returns whatever the ad returns, with no copy made here.
        return this.ad.getImageBytes();
    }

    /**
     * Returns image data Base64 encoded
     *
     * @return the image base64 data
     */
    public String getAdImageBase64() {
        return this.ad.getImageBase64();
    }

    /**
     * Returns the ad's text
     *
     * @return the ad's text
     */
    public String getAdText() {
        return this.ad.getText();
    }

    /**
     * Returns the ad's url
     *
     * @return the ad's url
     */
    public String getAdURL() {
        return this.ad.getURL();
    }

}
