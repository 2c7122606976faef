package com.zenvovex.api.responses;

/**
 * This response returns the tournament game the user joined.
 */
public final class SKJoinTournamentResponse extends SKBase {

    /**
     * No setter or constructor sets this. It stays null unless the server reply fills it.
     */
    private String tournament_game_id;

    /**
     * Returns the id of the tournament game joined
     *
     * @return The id of the tournament game joined
     */
    public String getTournamentGameId() {
        return tournament_game_id;
    }
}
