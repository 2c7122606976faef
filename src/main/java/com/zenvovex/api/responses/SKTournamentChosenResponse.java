package com.zenvovex.api.responses;

/**
 * This response returns the tournament chosen in the tournaments lobby.
 */
public final class SKTournamentChosenResponse extends SKBase {

    private String tournamentId;

    /**
     * @param tournamentId The id of the tournament chosen.
     */
    public SKTournamentChosenResponse(String tournamentId) {
        // The response is built locally from the lobby's choice, so the inherited type stays null.
        // A null id is kept as given.
        this.tournamentId = tournamentId;
    }

    /**
     * Returns the id of the tournament chosen
     *
     * @return The id of the tournament chosen
     */
    public String getTournamentId() {
        return tournamentId;
    }
}
