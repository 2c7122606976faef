/*
 * Holds an image id with its base64 text and decodes that text into bytes on request, decoding
 * again on every getByteArray call.
 */
package com.zenvovex.api.items;

import unnamed.Base64Codec;
import unnamed.StringUtils;

/**
 *  Image Item
 */
public final class SKImage
{
	String image_id;
	String image_data;
	
	/**
	 *	Creates a new zenvovex image object
	 *
	 */
	public SKImage(String image_id, String image_data)
	{
		this.image_id = image_id;
		this.image_data = image_data;
	}

	public byte[] getByteArray() 
	{
		// Data that StringUtils.isEmpty reports as empty gives null, not an empty array.
		return StringUtils.isEmpty(image_data) ? null : 
			Base64Codec.decode(image_data);
	}

	public String getId() 
	{
		return image_id;
	}

	public String getImageBase64() 
	{
		return image_data;
	}
}
