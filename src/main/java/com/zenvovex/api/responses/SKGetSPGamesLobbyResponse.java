package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKTournamentEntry;

/**
 * This response holds information about the list of games in the single player game lobby.
 */
public final class SKGetSPGamesLobbyResponse extends SKBase {

    /**
     * One page of lobby entries. totalNum counts the entries across all pages.
     */
    private SKTournamentEntry[] lobby;
    private int index_of_first;
    private int total_num;

    /**
     * Constructor for single player games lobby response.
     *
     * @param totalNum         Total number of items in the lobby.
     * @param indexOfFirst     The fist index this response returns.
     * @param lobbyItems An array of lobby items this response returns.
     */
    public SKGetSPGamesLobbyResponse(int totalNum, int indexOfFirst, SKTournamentEntry[] lobbyItems) {
        // Values are stored without checks. For example, totalNum 50 with indexOfFirst 20 and 10
        // items means entries 20 to 29.
        this.total_num = totalNum;
        this.index_of_first = indexOfFirst;
        this.lobby = lobbyItems;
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
     * Returns an array of lobby items this response returns
     *
     * @return An array of lobby items this response returns
     */
    public SKTournamentEntry[] getLobbyItems() {
        // Returns the stored array reference, not a copy.
        return this.lobby;
    }

    /**
     * Returns the total number of items in the lobby
     *
     * @return The total number of items in the lobby
     */
    public int getTotalNum() {
        return this.total_num;
    }
}
