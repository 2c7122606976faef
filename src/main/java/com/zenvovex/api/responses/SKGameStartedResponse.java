package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKUser;
import com.zenvovex.api.operations.SKTurnBasedTools;

/**
 * This response holds information about the started game.
 */
public final class SKGameStartedResponse extends SKBase {

    /**
     * All fields are set once in the constructor and have no setters.
     */
    private int fee;
    private SKUser guest;
    private String guest_version;
    private String game_id;
    private SKUser owner;
    private String owner_version;
    /**
     * Stored as an int. getGameState maps it to eTBGameState through forValue on each call.
     */
    private int game_state;
    private String settings;
    /**
     * Stored as given. Nothing here checks it against the fee.
     */
    private int pot;

    /**
     * Constructor for turnbased game started response
     *
     * @param gameState Game state of the current game
     * @param owner User that created the game
     * @param guest User that accepted the game invite
     * @param gameId Identification for the current game
     * @param fee Monetary fee to enter this game
     * @param pot Sum of the fees of the players
     * @param ownerAppVersion Version of the game
     * @param guestAppVersion Version of the game
     * @param settings Internal settings for the game
     */
    public SKGameStartedResponse(int gameState, SKUser owner, SKUser guest, String gameId, int fee, int pot, String ownerAppVersion, String guestAppVersion, String settings) {
        // Parameter order differs from field order, so callers must pass gameState first and
        // settings last.
        this.game_state = gameState;
        this.owner = owner;
        this.guest = guest;
        this.game_id = gameId;
        this.fee = fee;
        this.pot = pot;
        this.owner_version = ownerAppVersion;
        this.guest_version = guestAppVersion;
        this.settings = settings;
    }

    /**
     * Returns Monetary fee to enter this game
     *
     * @return Monetary fee to enter this game
     */
    public int getFee() {
        return fee;
    }

    /**
     * Returns Identification for the current game
     *
     * @return Identification for the current game
     */
    public String getGameId() {
        return game_id;
    }

    /**
     * Returns Game state of the current game
     *
     * @return Game state of the current game
     */
    public SKTurnBasedTools.eTBGameState getGameState() {
        // A new lookup is made from the stored int on every call.
        return SKTurnBasedTools.eTBGameState.forValue(game_state);
    }


    /**
     * Returns the guest user
     *
     * @return The guest user
     */
    public SKUser getGuest() {
        // Returns the stored reference and may be null if none was given.
        return guest;
    }

    /**
     * Returns Version of the current game
     *
     * @return Version of the current game
     */
    public String getGuestAppVersion() {
        return this.guest_version;
    }

    /**
     * Returns the owner user
     *
     * @return The owner user
     */
    public SKUser getOwner() {
        return owner;
    }

    /**
     * Returns Version of the current game
     *
     * @return Version of the current game
     */
    public String getOwnerAppVersion() {
        return this.owner_version;
    }

    /**
     * Returns Sum of the fees of both players playing the game
     *
     * @return Sum of the fees of the players
     */
    public int getPot() {
        return pot;
    }

    /**
     * Returns Internal settings for the game
     *
     * @return Internal settings for the game
     */
    public String getSettings() {
        return settings;
    }

}
