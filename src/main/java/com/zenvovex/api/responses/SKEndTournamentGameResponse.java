package com.zenvovex.api.responses;

/**
 * This response confirms that a tournament game has ended.
 */
public final class SKEndTournamentGameResponse extends SKBase {
}
