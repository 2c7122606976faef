package com.zenvovex.api.operations;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetPersistentDataResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import unnamed.ApiRequest;
import unnamed.CredentialStore;
import unnamed.WelcomeOperation;
import unnamed.LogoutListener;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;
import unnamed.ServiceBootstrap;
import unnamed.StringUtils;

/**
 * This class is used by the developer mainly when his application starts.
 * It allows initializing the SDK, logging the user in and out
 * and getting the various Zenvovex managers.
 */

public final class SKApplication
{
	/**
	 * The instance is created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final SKApplication mInstance = new SKApplication();
	
	public static SKApplication getInstance()
	{
		return mInstance;
	}
	
	private SKApplication()
	{
				
	}

	/**
	 * This method deletes the stored persistent data of the user.
	 *   
	 * @param callback - function to be called with the action response
	 */
	public void deletePersistentData(final SKListenerInterface<SKStatusResponse> callback)
	{
		// Until init succeeds, every request method reports APPLICATION_NOT_INITIALIZED through
		// the callback and sends nothing; with a null callback the call is silently ignored.
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			}
		}
		else
		{
			ApiRequest request = RequestFactory.deleteGameData(
					new ResponseListener<SKStatusResponse>(SKStatusResponse.class, callback)
			);
	
			RequestQueue.getInstance().send(request);
		}
		
	}
	
	/**
	 * Get the instance of the Zenvovex game manager
	 * 
	 * @return singleton instance of this class, or null if the application is not initialized
	 */
	public SKGameManager getGameManager()
	{
		// Managers are handed out only after init, so a caller must check for null when init may
		// have failed or not run yet.
		return !SKApplicationData.getInstance().isInitialized() ? null : SKGameManager.getInstance();
	}
	
	/**
	 * Get the instance of the Zenvovex monetization manager
	 * 
	 * @return singleton instance of this class, or null if the application is not initialized
	 */
	public SKMonetizationManager getMonetizationManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKMonetizationManager.getInstance();
	}


	/**
	 * Get stored user game data.
	 * This method could be used to get previously user storage.
	 *   
	 * @param callback - function to be called with the action response
	 */
	public void getPersistentData(final SKListenerInterface<SKGetPersistentDataResponse> callback)
	{
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			}
			return;
		}
		
		ApiRequest request = RequestFactory.getGameData(
				new ResponseListener<SKGetPersistentDataResponse>(SKGetPersistentDataResponse.class, 
						callback)
		);

		RequestQueue.getInstance().send(request);
	}
	
	/**
	 * Get the instance of the Zenvovex User Interface manager 
	 * 
	 * @return singleton instance of this class, or null if the application is not initialized
	 */
	public SKUIManager getUIManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKUIManager.getInstance();
	}
	
	/**
	 * Get the instance of the Zenvovex User Management  manager 
	 * 
	 * @return singleton instance of this class, or null if the application is not initialized
	 */
	public SKUserManager getUserManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKUserManager.getInstance();
	}
	
	/**
	 * This method initializes the ZenvoVex SDK
	 * 
	 * @param localContext - the Android context
	 * @param app_id - This is the Zenvovex application ID. It identifies your application throughout our system
	 * @param app_key - The Key of your application
	 * @param app_secret - The secret of your application
	 * @param game_version - The developer defined game version
	 * @param distributor_id - the distributor id
	 */
	public void init(final Context localContext,final String app_id, final String app_key,
			final String app_secret, final String game_version,final int distributor_id)
	{
		if (null == localContext)
		{
			throw new IllegalArgumentException("Context is required for application initialization");
		}
		
		// With empty credentials init shows a dialog and returns without initializing, so the SDK
		// stays unusable and later calls report APPLICATION_NOT_INITIALIZED.
		if (StringUtils.isEmpty(app_id) || StringUtils.isEmpty(app_key) || StringUtils.isEmpty(app_secret) || 
				StringUtils.isEmpty(game_version))
		{
			// The dialog needs a context that can show windows, so an activity context is expected
			// here rather than an application context.
			AlertDialog.Builder alert = new AlertDialog.Builder(localContext);
			alert.setTitle("Warning...");
			alert.setMessage("You need to update proper application id, key and secret in your code to properly use Zenvovex SDK.");
			alert.setNeutralButton("OK", null);
			alert.show();
			
			return;
		}
		
		// Application data goes first because it builds the encryption context and raises the
		// initialized flag that the other methods check.
		SKApplicationData.getInstance().init(localContext, app_id,  app_key,
				                               app_secret, game_version, distributor_id);
		
		CredentialStore.getInstance().init(localContext);
		
		ServiceBootstrap sm = ServiceBootstrap.getInstance();
		sm.registerNavigation();
	}
	
	/**
	 * This method verifies if there is a stored marker that a user is logged in
	 *  
	 * @return true in case the user has an active session
	 */
	public boolean isLoggedIn()
	{
		// A logged-in state is inferred only from locally stored persistent data being non-empty;
		// no server check is made.
		return !SKApplicationData.getInstance().isInitialized() ? false : 
               SKApplicationData.getInstance().hasPersistentData();
	}
	
	/**
	 * This method is intended to be used for user registration or relogin (after logout).
	 * 
	 * @param localContext - the Android context
	 * @param callback - function to be called with the login status result.
	 */
	public void login(final Context localContext,final SKListenerInterface<SKStatusResponse> callback)
	{
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			}
			return;
		}
		
		// Login runs only when online; otherwise checkIfOnlineAndNotify handles notifying the
		// caller, and no further callback is made here.
		if (SKUIManager.getInstance().checkIfOnlineAndNotify(localContext, callback))
		{
			// The same callback is passed twice, as both listener arguments of the login
			// operation.
			new WelcomeOperation(this, localContext, callback, callback)
		    .execute(SKApplicationData.getInstance());
		}
	}
	
	/**
	 * This method logs the current user out.
	 * 
	 * @param callback Listener to be called with the reply
	 */
	public void logout(final SKListenerInterface<SKStatusResponse> callback)
	{
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			}			
			return;
		}
		
		// The callback is wrapped in LogoutListener so that logout handling runs before the caller
		// is notified.
		ApiRequest request = 
			RequestFactory.logout(
					new ResponseListener<SKStatusResponse>
			(SKStatusResponse.class, 
					new LogoutListener(this, callback)));

		RequestQueue.getInstance().send(request);		
	}
	
	/**
	 * Creates (or override) a slot of data for the user to be stored.<br /> 
	 * 
	 * For example: user can store his game level etc.<br />
	 * 
	 * @param data The data to be stored
	 * @param callback Listener to be called on operation end
	 */
	public void storePersistentData(final String data,final SKListenerInterface<SKStatusResponse> callback)
	{
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			}			
			return;
		}
		
		// The data string is passed through unchecked, so null or empty data is sent to the server
		// as given.
		ApiRequest request = RequestFactory.saveGameData(data,
				new ResponseListener<SKStatusResponse>
		(SKStatusResponse.class, callback));

		RequestQueue.getInstance().send(request);		
	}
}
