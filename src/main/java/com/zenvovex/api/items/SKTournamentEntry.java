package com.zenvovex.api.items;

/**
 * This class represents a tournament entity .
 */
public final class SKTournamentEntry 
{
	/**
	 * The participation flag is kept as an int rather than a boolean, so callers decide which
	 * values mean the user took part.
	 */
	private int     tournament_id, fee, pot;
	private int     participated_before; 
	private int     games_left;
	/**
	 * The end time stays as the raw response string and is never parsed here, so its format is
	 * left to the caller.
	 */
	private String  end_time;
	
	/**
	 * Creates a new Zenvovex tournament entry object
	 * 
	 * <br /><strong> This constructor is for internal use only! </strong>
	 * Since it is used to create a tournament entry from a valid response.
	 */
	public SKTournamentEntry(int tournament_id, int fee, int pot,
			                int participated, int games_left, String end_time )
	{
		// The parameter named participated fills participated_before, and no value is checked or
		// converted on the way in.
		this.tournament_id = tournament_id;
		this.fee = fee;
		this.pot = pot;
		this.participated_before = participated;
		this.games_left = games_left;
		this.end_time   = end_time;
	}
	
	/**
	 * @return raw data tournament end date
	 */
	public String getEndTime() 
	{
		return end_time;
	}
	
	/**
	 * The tournament fee.
	 * 
	 * @return the tournament fee
	 */
	public int getFee() 
	{
		return fee;
	}
	
	/**
	 * Number of games left for the user.
	 * 
	 * @return number of games left
	 */
	public int getGamesLeft() 
	{
		return games_left;
	}
	
	/**
	 * @return the id of the tournament.
	 */
	public int getId() 
	{
		return tournament_id;
	}
	
	/**
	 * Whether the user participated in the tournament before.
	 * 
	 * @return integer with the participation value
	 */
	public int getParticipatedBefore() 
	{
		return participated_before;
	}
	
	/**
	 * The tournament pot.
	 * 
	 * @return the tournament pot
	 */
	public int getPot() 
	{
		return pot;
	}
}
