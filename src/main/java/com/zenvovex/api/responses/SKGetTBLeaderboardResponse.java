package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKTurnbasedLeaderboardEntry;

/**
 * This response holds information about the leaderboard.
 */
public final class SKGetTBLeaderboardResponse extends SKBase {

    /**
     * A single page of leaderboard entries, plus the requester's own entry apart from that page.
     */
    private SKTurnbasedLeaderboardEntry[] leaderboard;
    /**
     * May refer to a row outside this page, which is why it is kept separately.
     */
    private SKTurnbasedLeaderboardEntry my_entry;
    private int index_of_first;
    private int total_num;

    /**
     * @param totalNumberOfItemsAvailable The total number of LeaderBoardItems in the list that exist on the server.
     * @param firstItemInListIndex        The index of the first item in the current list
     * @param listOfLeaderBoardItemsRecieved     The list of LeaderBoardItems that were received.
     * @param myLeaderBoardItemEntry      The LeaderBoardItemEntry of the player making the request.
     */
    public SKGetTBLeaderboardResponse(int totalNumberOfItemsAvailable, int firstItemInListIndex, SKTurnbasedLeaderboardEntry[] listOfLeaderBoardItemsRecieved,
                                      SKTurnbasedLeaderboardEntry myLeaderBoardItemEntry) {
        // Constructor parameter names differ from field names. total_num is the full server count,
        // and index_of_first is the offset of this page.
        this.total_num = totalNumberOfItemsAvailable;
        this.index_of_first = firstItemInListIndex;
        this.leaderboard = listOfLeaderBoardItemsRecieved;
        this.my_entry = myLeaderBoardItemEntry;
    }

    /**
     * Returns the first index this object holds.
     *
     * @return The first index this object holds.
     */
    public int getIndexOfFirst() {
        return index_of_first;
    }

    /**
     * Returns an array of leaderboard items this response returns.
     *
     * @return An array of leaderboard items this response returns.
     */
    public SKTurnbasedLeaderboardEntry[] getLeaderboardItems() {
        // Returns the stored array reference, not a copy.
        return leaderboard;
    }

    /**
     * Returns the leaderboard item of the current user.
     *
     * @return The leaderboard item of the current user.
     */
    public SKTurnbasedLeaderboardEntry getMyLeaderBoardItem() {
        return my_entry;
    }

    /**
     * Returns the total number  of users in the leaderboard.
     *
     * @return The total number  of users in the leaderboard.
     */
    public int getTotalNum() {
        return total_num;
    }

}
