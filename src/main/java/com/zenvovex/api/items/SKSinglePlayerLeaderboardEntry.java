package com.zenvovex.api.items;

/**
 * Single player leaderboard Item
 */
public final class SKSinglePlayerLeaderboardEntry 
{
	/**
	 * All values come from the response and none are checked, so position and highscore keep
	 * whatever the server sent, including zero.
	 */
	private int           num_of_played;
	private int           position;
	private SKUser           user;
	private int           highscore;
	
	/**
	 * Creates a new Zenvovex single player leaderboard entry object
	 *
	 * <br /><strong> This constructor is for internal use only!</strong>
	 * It is used to create a leaderboard response from a valid response.
	 */
	public SKSinglePlayerLeaderboardEntry(int num_of_played, int position, SKUser user, int highscore)
	{
		// The constructor arguments run count, position, user, score; swapping the two leading
		// ints would compile without error.
		this.num_of_played = num_of_played;
		this.position = position;
		this.user = user;
		this.highscore = highscore;
	}
	
	/**
	 * The highscore of the player
	 * 
	 * @return the highscore of the player
	 */
	public int getHighScore() 
	{
		return highscore;
	}
	
	/**
	 * The number of games played.
	 * 
	 * @return number of games played by the user
	 */
	public int getNumOfGamesPlayed() 
	{
		return num_of_played;
	}
	
	/**
	 * The position of the player in the leaderboard.
	 * 
	 * @return integer position of the player in the leaderboard.
	 */
	public int getPosition() 
	{
		return position;
	}
	
	/**
	 * The user entry object.
	 * 
	 * @return SKUser object with the user entry details
	 */
	public SKUser getUser() 
	{
		return user;
	}
}
