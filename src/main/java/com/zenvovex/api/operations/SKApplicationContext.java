package com.zenvovex.api.operations;

import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

import unnamed.AesCipher;

/**
 * Object containing the application execution environment context
 */
public final class SKApplicationContext
{
	// fields are serialized by name
	private String Password;
	/**
	 * Field names are capitalized because the serializer writes them by name, so renaming a field
	 * changes the serialized key.
	 */
	private String UserName;
	private String Id;
	private String Key;
	private String Secret;
	private String AppVersion;
	private int    Distributor;
	private String SDKVer;
	private int    ScreenWidth;
	private int    ScreenHeight;
	private String DeviceId;	
	private float  Density;
	private int    DensityDpi;
	
	/**
	 * Creates Application context object which contain 
	 * developer environment details
	 * 
	 * @param applicationData - the application data the details are copied from
	 */
	SKApplicationContext(final SKApplicationData applicationData)
	{

		// Values are copied once at construction, so later changes to SKApplicationData do not
		// reach this object.
		this.Id          = applicationData.getAppId();
		this.Key         = applicationData.getAppKey();
		this.Secret      = applicationData.getAppSecret();
		this.AppVersion  = applicationData.getAppVersion();
		this.Distributor = applicationData.getDistributorId();
		this.SDKVer      = applicationData.getSdkVersion();
		this.ScreenWidth = applicationData.getScreenWidth();
		this.ScreenHeight= applicationData.getScreenHeight();
		this.DeviceId    = applicationData.getDeviceId();
		this.Density     = applicationData.getDensity();
		this.DensityDpi  = applicationData.getDensityDpi();
	}
	
	/**
	 * This method is used for creating secured application
	 * context encrypted string for exchange.
	 * 
	 * @return the encrypted, URL encoded context, or an empty string on failure
	 */
	public String getEncryptedString()
	{
		// Serializing here includes the app secret and any password that was set.
		String appContextJson = new GsonBuilder().create().toJson(this); //create data

		String encryptedString = "";

		try 
		{
			AesCipher encryptor = new AesCipher();
			String key = "ENCRYPTION_KEY_PLACEHOLDER";
			
			// The encrypted output is URL-encoded because it is sent as part of a URL string.
			String encrypted = encryptor.encrypt(appContextJson, key);
			//for web api needed in url string send it escaped !
	        encryptedString = URLEncoder.encode(encrypted,"utf-8"); 
		} 
		catch (Exception e) 
		{
			//no op here
		}
		
		return encryptedString;
	}
	
	public void setPassword(final String Password )
	{
		this.Password = Password;
	}
	
	public void setUserName(final String UserName )
	{
		this.UserName = UserName;
	}
}
