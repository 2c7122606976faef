package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKFeeChosenResponse;
import com.zenvovex.api.responses.SKGetAchievementsResponse;
import com.zenvovex.api.responses.SKGetFeeOptionsResponse;
import com.zenvovex.api.responses.SKGetGameItemResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;

import unnamed.ApiRequest;
import unnamed.ResponseDispatcher;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;
import unnamed.StringUtils;
import unnamed.PopupDialog;

/**
 * Game manager sets down all the functionality required
 * to manage various game game play operations
 * like: Get users items - Gain and lose items 
 */
public final class SKGameManager
{
	 /**
	  * This instance is exposed publicly only through SKApplication.getGameManager, which returns
	  * null before init.
	  */
	 private static final SKGameManager mInstance = new SKGameManager();
	
	/**
	 * Get the instance of the Zenvovex Game manager
	 * 
	 * @return singleton instance of this class
	 */
	static SKGameManager getInstance()
	{
		return mInstance;
	}
	
    private SKGameManager() {}

	/**
	 * This method should be used when awarding a player game items. 
	 *   
	 * @param item_id - the unique (string based) item id
	 * @param quantity - the number of items awarded
	 * @param callback - function to be called with the action response
	 */
	public void awardGameItem(final String item_id, 
			                    final int quantity,
			                    final SKListenerInterface<SKStatusResponse> callback)
	{
		//sanity checks
		if (StringUtils.isEmpty(item_id) || quantity < 1)
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}
		
			
		ApiRequest request = RequestFactory.giveItem(
					item_id, quantity,
					new ResponseListener<SKStatusResponse>(
							SKStatusResponse.class, 
							callback)
		);
				
			RequestQueue.getInstance().send(request);
			
	}
	
	/**
	 * This method is used for getting achievements
	 * 
	 * @param offset used as paging solution on how many items to skip
	 * @param limit maximum numbers of items to be returned
	 * @param callback - function to be called with the action response
	 */
	public void getAchievements(final int offset, 
            final int limit,
            final SKListenerInterface<SKGetAchievementsResponse> callback)
	{
		// Offset and limit are not checked here, so negative or zero values reach the server
		// unchanged.
		ApiRequest request = RequestFactory.getAchievements(
		offset, limit, 
		new ResponseListener<SKGetAchievementsResponse>(
		SKGetAchievementsResponse.class, 
		callback));
		
		RequestQueue.getInstance().send(request);
		
	}

    /**
     * Get the instance of the Zenvovex Challenge Tools manager
     *
     * @return singleton instance of this class
     */
    public SKChallengeTools getChallengeTools()
    {
        return SKChallengeTools.getInstance();
    }

    /**
	 * This method is used for retrieving the possible fee options for your game.
	 *   
	 * @param callback - function to be called with the operation response  
	 */
	public void getFeeOptions(final SKListenerInterface<SKGetFeeOptionsResponse> callback)
	{
		ApiRequest request = RequestFactory.getFeeOptions(
	    		new ResponseListener<SKGetFeeOptionsResponse>
	    		(SKGetFeeOptionsResponse.class, callback));
		RequestQueue.getInstance().send(request);
	}

    /**
     * Get the instance of the Zenvovex Real Time Tools manager
     *
     * @return singleton instance of this class
     */
    public SKRealTimeTools getRealTimeTools()
    {
        return SKRealTimeTools.getInstance();
    }

    /**
     * This method should be used for getting the singleplayer tools instance
     * 
     * @return singleton instance of this class 
     */
	public SKSinglePlayerTools getSinglePlayerTools() 
	{
		return SKSinglePlayerTools.getInstance();
	}

    /**
     * Get the instance of the Zenvovex Turn Based Tools manager
     *
     * @return singleton instance of this class
     */
    public SKTurnBasedTools getTurnBasedTools()
    {
        return SKTurnBasedTools.getInstance();
    }

    /**
	 * This method should be used for getting user array of
	 * his or her items on the game
	 *   
	 * @param callback - function to be called with the action response
	 */
	public void getUserGameItems(final SKListenerInterface<SKGetGameItemResponse> callback)
	{
		ApiRequest request = RequestFactory.getItems(
	    		new ResponseListener<SKGetGameItemResponse>
	    		(SKGetGameItemResponse.class, callback));
		RequestQueue.getInstance().send(request);		
		
	}

    public void showAchievements(Context context) {
        // A null callback is passed, so the achievements screen reports nothing back and an
        // offline state only shows a notice.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(context, null)) {
            // The app id is added to the query without URL encoding, so it is assumed to hold
            // URL-safe characters.
            String url = "achievement/get?app_id=" + SKApplicationData.getInstance().getAppId();
            SKUIManager.getInstance().navigateToRootScreen(context, url, null);
        }
    }

    /**
     * Shows a choose fee dialog screen.
     * 
     * @param context The current activity's context
     * @param callback function to be called with the chosen fee
     */

    public void showChooseFeeScreen(final Context context,
            final SKListenerInterface<SKFeeChosenResponse> callback) {
        if (!SKUIManager.getInstance().checkIfOnlineAndNotify(context, callback)) {
            return;
        }
        
        // The callback is registered under an id that the dialog carries, so the chosen fee can be
        // routed back to this caller.
        UUID operationId = ResponseDispatcher.getInstance().register(callback);
            String baseUrl = RequestQueue.getInstance().getBaseUrl();
            PopupDialog webViewDialog = new PopupDialog(context, baseUrl + "WEBVIEW/game/choosefee",
                    100, 100, null, android.R.style.Theme_Dialog, operationId, false);
            // requestCancel is called before show, so it affects how the dialog behaves once it
            // appears.
            webViewDialog.requestCancel();
            webViewDialog.show();        
    }

    /**
     * Unlock achievement 
     * 
     * @param achievement_id - the achievement unique id
     * @param callback - function to be called with the action response
     */
    public void unlockAchievement(final long achievement_id,
            final SKListenerInterface<SKStatusResponse> callback)
    {
        
        // The achievement id is a long here while SKAchievement.getId returns an int; the int
        // widens without loss.
        ApiRequest request = RequestFactory.markAchievementAccomplished(
                achievement_id, 
                new ResponseListener<SKStatusResponse>(
                        SKStatusResponse.class, callback));
        RequestQueue.getInstance().send(request);       
    }
	
	/**
	 * This function is used for regular operations of item 
	 * consumption for use on player game!
	 *   
	 * @param item_id - the unique (string based) item id
	 * @param quantity - the number of items used
	 * @param callback - function to be called with the action response
	 */
	public void useGameItem(final String item_id, 
            final int quantity,
            final SKListenerInterface<SKStatusResponse> callback)
	{
		//sanity checks
		if (StringUtils.isEmpty(item_id) || quantity < 1)
		{
			if (null != callback)
			{
				callback.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}
		
		ApiRequest request = RequestFactory.useItem(
		item_id, quantity,
		new ResponseListener<SKStatusResponse>(
		SKStatusResponse.class, 
		callback));
		
		RequestQueue.getInstance().send(request);
	}
}
