package com.zenvovex.api.items;

/**
 * This general object used to identify real-time games.
 */
public class SKRTGame 
{
	/**
	 * The constructor takes game_id first but assigns it last, so the argument order differs from
	 * the field order; match it by name when calling.
	 */
	private int fee;
	private int    pot;
    private String settings;
    private String description;
    /**
     * The owner and guest are stored without checks, so getGuest may return null for a game that
     * has no guest yet.
     */
    private SKUser owner;
    private int    owner_rank;
    private String owner_version;
    private SKUser guest;
    private int    guest_rank;
    private String guest_version;
    private String     game_id;

	/**
	 * Creates a new Zenvovex RTGame object
	 *
	 * <br /><strong> This constructor is for internal use only!</strong>
	 * Since it is used to create a SKRTGame object from a valid response.
	 */
	public SKRTGame(String game_id, int fee, int pot, String settings, String description, 
           SKUser owner, int owner_rank, String owner_version,
           SKUser guest, int guest_rank, String guest_version)
	{
		this.fee = fee;
	    this.pot = pot;
	    this.settings = settings;
	    this.description = description;
	    this.owner = owner;
	    this.owner_rank = owner_rank;
	    this.owner_version = owner_version;
	    this.guest = guest;
	    this.guest_rank = guest_rank;
	    this.guest_version = guest_version;
	    // Every value is copied as given; fee, pot and ranks are not range-checked here, so a zero
	    // or negative value from the response is kept.
	    this.game_id = game_id;
	}
	
	/**
	 * This method returns the description
	 * 
	 * @return description
	 */
	public String getDescription() 
	{
		return description;
	}
	
	/** 
	 * The fee of the game
	 * 
	 * @return the fee
	 */
	public int getFee() 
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
	 * The guest player 
	 * 
	 * @return the guest
	 */
	public SKUser getGuest() {
		return guest;
	}

	/**
	 * The guest user rank in the specific game 
	 * 
	 * @return the guest_rank
	 */
	public int getGuestRank() {
		return guest_rank;
	}

	/**
	 * The guest application version of the game 
	 * 
	 * @return the guest_version
	 */
	public String getGuestVersion() {
		return guest_version;
	}

	/**
	 * The owner player 
	 * 
	 * @return the owner
	 */
	public SKUser getOwner() {
		return owner;
	}

	/**
	 * The owner user rank in the specific game 
	 * 
	 * @return the owner_rank
	 */
	public int getOwnerRank() {
		return owner_rank;
	}

	/**
	 * The owner application version of the game 
	 * 
	 * @return the owner_version
	 */
	public String getOwnerVersion() {
		return owner_version;
	}

	/**
	 * The current pot of the game
	 * 
	 * @return the pot
	 */
	public int getPot() {
		// The pot is whatever value was captured at construction, not a live figure; a new object
		// is needed to see a changed pot.
		return pot;
	}

	/**
	 * The room settings
	 * 
	 * @return the settings
	 */
	public String getSettings() {
		return settings;
	}
	
}
