package com.zenvovex.api.items;

/**
 * This general object used to identify turn-based games.
 */
public final class SKTurnbasedGameEntry
{
	/**
	 * Fields are set only by the constructor, so an instance is a fixed snapshot of one turn-based
	 * game entry.
	 */
	private String game_id;
	private int    fee;
	private int    pot;
	private int    gamerank;
	private String game_version; 
	private String description;
	private String settings;
	private SKUser    user;
	
	/**
	 * Creates a new Zenvovex Turnbased Game object
	 *
	 * <br /><strong> This constructor is for internal use only!</strong>
	 */
	public SKTurnbasedGameEntry(String gameId, int fee, int pot,
										  int gamerank, SKUser user, String game_version, 
										  String description, String settings)
	{
		this.game_id = gameId;
		this.fee     = fee;
		this.pot     = pot;
		this.gamerank = gamerank;
		this.game_version = game_version;
		this.description  = description;
		this.settings     = settings;
		this.user         = user;
	}
	
	/**
	 * The description of the game
	 * 
	 * @return game description
	 */
	public String getDescription() 
	{
		return description;
	}
	
	/** 
	 * The application version of the game
	 * 
	 * @return game version
	 */
	public String getGameAppVersion() 
	{
		return game_version;
	}

	/** 
	 * The rank (ELO) of the game
	 * 
	 * @return game rank of the user
	 */
	public int getGameELO() 
	{
		// The rank is returned as the stored int with no conversion, although the getter name says
		// ELO.
		return gamerank;
	}
	
	/** 
	 * The fee of the game
	 * 
	 * @return game fee
	 */
	public int getGameFee() 
	{
		return fee;
	}
	
	/**
	 * This method returns the Zenvovex game id.
	 *   
	 * @return the game_id
	 */
	public String getGameId() {
		return game_id;
	}

	/**
	 * The game owner 
	 * 
	 * @return the owner
	 */
	public SKUser getGameOwner() 
	{
		// The single stored user is exposed as the game owner; this class holds no guest.
		return user;
	}

	/**
	 * The current pot of the game
	 * 
	 * @return the pot
	 */
	public int getGamePot() 
	{
		return pot;
	}

	/**
	 * The room settings
	 * 
	 * @return the settings
	 */
	public String getSettings() 
	{
		return settings;
	}
}
