package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKTurnbasedGameEntry;

/**
 * This response holds information about the list of games in the turnbased game lobby.
 */
public final class SKGetTBGamesLobbyResponse extends SKBase {

    /**
     * One page of turn-based lobby entries within a total count.
     */
    private SKTurnbasedGameEntry[] lobby;
    private int index_of_first;
    private int total_num;

    /**
     * @param totalNum         Total number of items in the lobby.
     * @param indexOfFirst     The fist index this response returns.
     * @param lobbyItems       An array of lobby items this response returns.
     */
    public SKGetTBGamesLobbyResponse(int totalNum, int indexOfFirst, SKTurnbasedGameEntry[] lobbyItems) {
        // Stored as given. indexOfFirst plus the array length need not equal totalNum.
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
        return index_of_first;
    }

    /**
     * Returns an array of lobby items this response returns
     *
     * @return An array of lobby items this response returns
     */
    public SKTurnbasedGameEntry[] getLobbyItems() {
        // Returns the stored array reference, not a copy.
        return lobby;
    }

    /**
     * Returns the total number of items in the lobby.
     *
     * @return The total number of items in the lobby.
     */
    public int getTotalNum() {
        return total_num;
    }

}
