/*
 * Keeps one shared store of the app's credentials, version, device and screen details, plus the
 * persisted session data. init sets the configuration and metric fields from the Android context.
 * It then builds an SKApplicationContext from this object's getters, and only after that sets
 * initialized. SKApplication checks isInitialized before it does any work, so nothing runs against
 * half-filled data. Persistent data is kept apart from this: setPersistentData and
 * clearPersistentData change it, and hasPersistentData reports whether it holds text.
 */
package com.zenvovex.api.operations;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import unnamed.DeviceInfo;
import unnamed.StringUtils;

/**
 * This class holds various global configuration application data
 * used by the Zenvovex Game SDK framework
 */
public final class SKApplicationData 
{
	/**
	 * Created when the class loads; getInstance always returns this same object.
	 */
	private static final SKApplicationData instance = new SKApplicationData();
	
	private String  sdkVersion = "3.1.0.AND";
	private String  appId; 
	private String  appKey;
	private String  appSecret;
	private String  appVersion;
	private int     distributorId;
	
	private String  persistentData;
	private int     screenWidth;
	private int     screenHeight;
	private String  userAgent;
	private String  deviceId;
	private float   density;
	private int     densityDpi;
	
	/**
	 * Only the last step of init sets this, so if an exception interrupts init it stays false.
	 */
	private boolean initialized = false;
	
	private SKApplicationContext applicationContext; //application context 
	
    public static SKApplicationData getInstance()
	{
		return instance;
	}
	
    public String getAppId() 
	{
		return appId;
	}
    
	public String getAppKey() 
	{
		return appKey;
	}

	public String getAppSecret()
	{
		return appSecret;
	}
 
	public String getAppVersion() 
	{
		return appVersion;
	}
	
	public int getDistributorId() 
	{
		return distributorId;
	}
	
	public String getSdkVersion() 
	{
		return sdkVersion;
	}
	
	public String getPersistentData() 
	{
		return this.persistentData;
	}

	/**
	 * SKApplication.isLoggedIn uses this, so any non-empty text counts as an active session.
	 */
	public boolean hasPersistentData() 
	{
		return !StringUtils.isEmpty(this.persistentData);
	}
	
    public int getScreenWidth() 
	{
		return screenWidth;
	}
	
	public int getScreenHeight() 
	{
		return screenHeight;
	}

	public String getUserAgent() 
	{
		return userAgent;
	}	
	
	public boolean isInitialized() 
	{
		return initialized;
	}

	public String getDeviceId() 
	{
		return deviceId;
	}

	public void init(final Context androidContext,final String appId, final String appKey,
			final String appSecret, final String version, final int dist)
	{
		this.appId  	     = appId;
		this.appKey 	     = appKey;
		this.appSecret       = appSecret;
		this.appVersion      = version;
		this.distributorId   = dist;
		this.userAgent       = new WebView(androidContext).getSettings().getUserAgentString();
		
		//we need to calculate the actual screen size
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)
		androidContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		this.density         = metrics.density;
		this.densityDpi      = metrics.densityDpi;
	    this.screenWidth     = metrics.widthPixels;
	    this.screenHeight    = metrics.heightPixels;
	    // This is set before the snapshot below is built, because SKApplicationContext copies
	    // deviceId through getDeviceId.
	    this.deviceId        = DeviceInfo.getDeviceIdentifier(androidContext);
	    
	    //create context object for future encryption
	    this.applicationContext = new SKApplicationContext(this);
	    
		//raise initialization status
		this.initialized = true;
	}
	public void setPersistentData(final String persistentData) 
	{
		this.persistentData = persistentData;
	}

    public void clearPersistentData()
    {
        // Sets empty text, which hasPersistentData reports as no data.
        this.persistentData = "";
    }

	int getDensityDpi() 
	{
		return densityDpi;
	}

	float getDensity() 
	{
		return density;
	}

	/**
	 * Null until init runs. Callers share the returned object, so calling setUserName or
	 * setPassword on it changes what every later getEncryptedString call includes.
	 */
	public SKApplicationContext getApplicationContext() 
	{
		return applicationContext;
	}
}
