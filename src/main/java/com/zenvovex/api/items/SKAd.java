package com.zenvovex.api.items;

import unnamed.Base64Codec;
import unnamed.StringUtils;

/**
 * In Game advertisement Item
 */
public final class SKAd 
{
	/**
	 * Fields are package-visible rather than private, so other classes in this package can read
	 * and change them directly.
	 */
	String ad_id;
	String ad_text;
	String ad_url;
	String ad_image;
	
	/**
	 *	Creates a new zenvovex advertisement object
	 * 
	 */
	public SKAd(String ad_id, String ad_text, String ad_url, String ad_image)
	{
		this.ad_id = ad_id;
		this.ad_text = ad_text;
		this.ad_url = ad_url;
		this.ad_image = ad_image;
	}

	/**
	 * Get the advertisement unique id .
	 * 
	 * @return String containing the id of the advertisement
	 */
	public String getId() 
	{
		return ad_id;
	}

	/**
	 * The base64 encoded advertisement image.
	 * 
	 * @return String containing the base64 encoded image data
	 */
	public String getImageBase64() 
	{
		return ad_image;
	}

	/**
	 * Get the advertisement image as byte array.
	 * <br>
	 * It will return null in case the advertisement image is empty
	 * 
	 * @return byte array containing the image data
	 */
	public byte[] getImageBytes() 
	{
		// An empty or null image gives null rather than an empty array, so callers must check for
		// null before using the bytes.
		return StringUtils.isEmpty(ad_image) ? null : 
			Base64Codec.decode(ad_image);
	}

	/**
	 * Get the advertisement text .
	 * 
	 * @return String containing the advertisement text
	 */
	public String getText() 
	{
		return ad_text;
	}

	/**
	 * The url link ..
	 * 
	 * @return String containing the advertisement url
	 */
	public String getURL() 
	{
		return ad_url;
	}	
}
