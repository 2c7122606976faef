package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKSinglePlayerLeaderboardEntry;

/**
 * A single page of the leaderboard, plus the requesting user's own entry apart from that page.
 */
public final class SKGetSPGameLeaderboardResponse extends SKBase {

    private SKSinglePlayerLeaderboardEntry[] leaderboard;
    /**
     * Kept separately, so it can be present even when the user's row falls outside this page.
     */
    private SKSinglePlayerLeaderboardEntry my_entry;
    private int index_of_first;
    private int total_num;

    /**
     * Constructor for the Get Single-Player Game Leaderboard response object
     *
     * @param totalNum             The total number of users in the leaderboard.
     * @param indexOfFirst         The fist index this response returns.
     * @param leaderboardItems     An array of leaderboard items this response returns.
     * @param myLeaderBoardItemEnrty The leaderboard item of the current user.
     */
    public SKGetSPGameLeaderboardResponse(int totalNum, int indexOfFirst, SKSinglePlayerLeaderboardEntry[] leaderboardItems,
                                          SKSinglePlayerLeaderboardEntry myLeaderBoardItemEnrty) {
        // indexOfFirst and the array length describe this page only. totalNum counts the whole
        // leaderboard.
        this.total_num = totalNum;
        this.index_of_first = indexOfFirst;
        this.leaderboard = leaderboardItems;
        this.my_entry = myLeaderBoardItemEnrty;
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
     * Returns an array of leaderboard items this response returns
     *
     * @return An array of leaderboard items this response returns
     */
    public SKSinglePlayerLeaderboardEntry[] getLeaderboardItems() {
        // Returns the stored array reference, not a copy.
        return leaderboard;
    }

    /**
     * Returns the leaderboard item of the current user
     *
     * @return The leaderboard item of the current user
     */
    public SKSinglePlayerLeaderboardEntry getMyLeaderBoardItem() {
        return my_entry;
    }

    /**
     * Returns the total number  of users in the leaderboard
     *
     * @return The total number  of users in the leaderboard
     */
    public int getTotalNum() {
        return total_num;
    }
}
