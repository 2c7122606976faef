package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKChallengeChosenResponse;
import com.zenvovex.api.responses.SKChallengeCreatedResponse;
import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.api.responses.SKChallengeReportedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * Challenge screen manager which handling initiation and control over the challenge screen
 */
public final class SKChallengeTools
{
	/**
	 * This singleton is reached only through SKGameManager, because getInstance is
	 * package-private.
	 */
	private static final SKChallengeTools mInstance = new SKChallengeTools();

	/**
     * Return result for a challenge
     */
	public enum eChallengeResult
    {
        /**
         * Challenge was successful, the reporting player won.
         */
        CHALLENGE_RESULT_YOU_WIN   (1),

        /**
         * Challenge resulted in a tie.
         */
        CHALLENGE_RESULT_TIED      (2),

        /**
         * Challenge resulted in a defeat for the reporting player
         */
        CHALLENGE_RESULT_YOU_LOST  (3),

        /**
         * Challenge is still pending.
         */
        CHALLENGE_RESULT_PENDING   (4),

        /**
         * Challenge is in error state. Something went wrong
         */
        CHALLENGE_RESULT_ERROR (9);

        /**
         * The codes run 1 to 4 and then jump to 9, which is ERROR; forValue depends on these exact
         * numbers.
         */
        private int code;
        private eChallengeResult(int code) {
        	this.code = code; 
        }

        /**
         * The lookup map is filled by the static block below, which runs after all enum constants
         * exist.
         */
        private static final Map<Integer, eChallengeResult> typesByValue = new HashMap<Integer, eChallengeResult>();

        static {
            for (eChallengeResult type : eChallengeResult.values())
                typesByValue.put(type.code, type);
        }

        /**
         * An unknown code returns null, for example forValue(5), so callers must handle a null
         * result.
         */
        public static eChallengeResult forValue(int value) {
            return typesByValue.get(value);
        }

        public int getCode() {
            return code;
        }
    }
	
	/**
	 * Get the instance of the Zenvovex Challenge Tools manager
	 * 
	 * @return singleton instance of this class
	 */
	static SKChallengeTools getInstance()
	{
		return mInstance;
	}

    private SKChallengeTools() {}

    /**
     * Accepts the challenge with the given id.
     *
     * @param challengeId id of the challenge to accept
     * @param callback - function to be called with the action response
     */
    public void accept(
            final String challengeId,
            final SKListenerInterface<SKStatusResponse> callback)
    {
        // Challenge calls do not check initialization, unlike SKApplication, so they assume init
        // already succeeded.
        ApiRequest request = RequestFactory.acceptChallenge(
                challengeId,
                new ResponseListener<SKStatusResponse>(
                        SKStatusResponse.class,
                        callback)
        );

        RequestQueue.getInstance().send(request);
    }
	
	/**
	 * Creates new challenge against the given opponent.
	 * 
	 * @param fee the challenge fee
	 * @param opponent the opponent to challenge
	 * @param settings the challenge settings
	 * @param description the challenge description
	 * @param callback - function to be called with the action response
	 */
	public void create(
			final int fee, final String opponent, final String settings, final String description,
            final SKListenerInterface<SKChallengeCreatedResponse> callback)
	{		
		// Fee, opponent and other arguments are forwarded unchecked; any validation is left to the
		// server.
		ApiRequest request = RequestFactory.createChallenge(
				fee, opponent, settings, description,
				new ResponseListener<SKChallengeCreatedResponse>(
						SKChallengeCreatedResponse.class, 
						callback)
        );
		
		RequestQueue.getInstance().send(request);
	}

    /**
     * Reports the challenge score.
     *
     * @param challengeId id of the challenge
     * @param score score, which the user reached in the game.
     * @param callback - function to be called with the action response
     */
    public void reportScore(
            final String challengeId, final int score,
            final SKListenerInterface<SKChallengeReportedResponse> callback)
    {
        ApiRequest request = RequestFactory.reportChallengeScore(
                challengeId, score,
                new ResponseListener<SKChallengeReportedResponse>(
                        SKChallengeReportedResponse.class,
                        callback)
        );

        RequestQueue.getInstance().send(request);
    }


	/**
	 * Opens the challenges "lobby" screen.
	 * 
	 * @param context The current activity's context
	 * @param callback - function to be called with the selected challenge data
	 */
	public void showChallengesLobby(final Context context, 
			final SKListenerInterface<SKChallengeChosenResponse> callback)
	{
		// When offline, checkIfOnlineAndNotify handles notifying the caller, and the screen is not
		// opened.
		if (!SKUIManager.getInstance().checkIfOnlineAndNotify(context, callback))
		{
			return;
		}
		// The screen path is relative and resolved by the UI manager; the chosen challenge is
		// delivered through the callback.
		SKUIManager.getInstance().navigateToRootScreen(
				context, "chgame/lobby", callback);
	}
	
	/**
	 * Opens the screen for choosing a player to send a challenge to.
	 * 
	 * @param context The current activity's context
	 * @param callback - function to be called with the action response
	 */
	public void showInviteToChallengeScreen(final Context context, 
			final SKListenerInterface<SKChallengeOpponentChosenResponse> callback)
	{
		if (!SKUIManager.getInstance().checkIfOnlineAndNotify(context, callback))
		{
			return;
		}
		
		SKUIManager.getInstance().navigateToRootScreen(
				context, "chgame/players", callback);
	}
}
