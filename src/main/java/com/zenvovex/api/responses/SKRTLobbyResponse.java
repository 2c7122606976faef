package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKRTGame;

/**
 * This response returns a list of representations to Real-Time games
 */
public class SKRTLobbyResponse extends SKBase {
    /**
     * The constructor takes indexOfFirst before total, the reverse of the other lobby responses.
     */
    private int index_of_first;
    private int total;
    private SKRTGame[] games;

    /**
     * Constructor for the list of games in the real-time game lobby
     *
     * @param indexOfFirst The fist index this response returns.
     * @param total Total number of items in the lobby.
     * @param games An array of lobby items this response returns.
     */
    public SKRTLobbyResponse(int indexOfFirst, int total, SKRTGame[] games) {
        // Callers must pass the offset first. Swapping the two ints compiles but exchanges the two
        // values.
        this.index_of_first = indexOfFirst;
        this.total = total;
        this.games = games;
    }

    /**
     * Returns an array of lobby items this response returns
     *
     * @return An array of lobby items this response returns
     */
    public SKRTGame[] getGames() {
        // Returns the stored array reference, not a copy.
        return games;
    }

    /**
     * Returns the first index this object holds
     *
     * @return The first index this object holds
     */
    public int getIndexOfFirst() {
        return this.index_of_first;
    }

    /**
     * Returns the total number of items in the lobby
     *
     * @return Total number of items in the lobby
     */
    public int getTotalNum() {
        return this.total;
    }

}
