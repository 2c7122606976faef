package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKAchievement;

/**
 * A single page of achievements. indexOfFirst says where the page starts within totalNum items.
 */
public final class SKGetAchievementsResponse extends SKBase {

    /**
     * The array is stored and returned as the same reference, so changes to it show through the
     * getters.
     */
    private SKAchievement[] achievements;
    private int index_of_first;
    private int total_num;

    /**
     * @param totalNum         The total number of achievements this user has got.
     * @param indexOfFirst     The fist index this response returns.
     * @param achievements     An array of achievements this user has got.
     */
    public SKGetAchievementsResponse(int totalNum, int indexOfFirst, SKAchievement[] achievements) {
        this.total_num = totalNum;
        this.index_of_first = indexOfFirst;
        this.achievements = achievements;
    }

    /**
     * Returns the array of achievements this user has got
     *
     * @return Array of achievements this user has got
     */
    public SKAchievement[] getAchievements() {
        // Returns the internal array reference, not a copy.
        return this.achievements;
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
     * Returns the total number of achievements this user has got
     *
     * @return The total number of achievements this user has got
     */
    public int getTotalNum() {
        return this.total_num;
    }
}
