package com.zenvovex.api.items;

/**
 * This general object used to identify turn-based leaderboard entries.
 */
public final class SKTurnbasedLeaderboardEntry
{
	/**
	 * The ELO value is held as a String here, unlike the int rank in SKTurnbasedGameEntry, so
	 * callers must parse it themselves.
	 */
	private int           position;
	private SKUser           user;
	private String            elo;
	private int           wins_num;
	private int           played_num;

	/**
	 * Creates a new Zenvovex Turnbased Leaderboard object
	 *
	 * <br /><strong> This constructor is for internal use only!</strong>
	 * It is used to create a SKTurnbasedLeaderboard object from a valid response.
	 */
	public SKTurnbasedLeaderboardEntry(int position, SKUser user, String elo, int wins, int played)
	{
		// The constructor's wins and played arguments are both ints, so swapping them compiles
		// silently and would give wrong win counts.
		this.position   = position;
		this.user       = user;
		this.elo        = elo;
		this.wins_num   = wins;
		this.played_num = played;
	}

	/**
	 * This method returns the leaderboard ELO entry
	 *
	 * @return the ELO rating
	 */
	public String getELO() 
	{
		return elo;
	}
	
	/**
	 * This method returns the number of games played
	 * 
	 * @return number of total number of games played
	 */
	public int getNumberOfGamesPlayed() {
		return played_num;
	}
	
	/**
	 * This method returns the number of games won
	 * 
	 * @return number of total number of games won
	 */
	public int getNumberOfGamesWon() {
		return wins_num;
	}
	
	/**
	 * This method returns the leaderboard position
	 * 
	 * @return number of the entry
	 */
	public int getPosition() 
	{
		return position;
	}
	
	/**
	 * This method returns a zenvovex user object.
	 * 
	 * @return SKUser object data
	 */
	public SKUser getUser() 
	{
		return user;
	}
}
