package com.zenvovex.api.items;

/**
 * An item that is used specifically with relevant game main achievements functions in the game manager.
 */
public final class SKAchievement 
{
	/**
	 * Fields are set only by the constructor and no setters exist, so an instance reflects the
	 * server response it was built from.
	 */
	private int    achievement_id;
	private String title;
	private String description;
	private boolean is_achieved;
	private String achievement_img_id;
	
	/**
	 *	Creates a new zenvovex achievement object
	 *
	 *  <br /><strong> This constructor is for internal use only!</strong>
	 *  It is used to create a SKAchievement and is created from a valid response.
	 */
	public SKAchievement(int achievement_id,  String title, String description, boolean is_achieved,
			String achievement_img_id)
	{
		// The constructor stores its arguments as given and checks none of them, so null strings
		// pass straight through to the getters.
		this.achievement_id = achievement_id;
		this.title = title;
	    this.description = description;
	    this.is_achieved = is_achieved;
	    this.achievement_img_id = achievement_img_id;
	}
	
	/**
	 * The achievement description .
	 * 
	 * @return String containing the achievement description.
	 */
	public String getDescription() 
	{
		return description;
	}
	
	/**
	 * The achievement id.
	 * 
	 * @return integer containing the id of the achievement (used for references)
	 */
	public int getId() 
	{
		return achievement_id;
	}
	
	/**
	 * The id of the achievement image.
	 * 
	 * @return String containing the achievement image id.
	 */
	public String getImgId() 
	{
		return achievement_img_id;
	}

	/**
	 * The achievement title.
	 * 
	 * @return String title of the achievement.
	 */
	public String getTitle() 
	{
		return title;
	}

	/**
	 * Is the achievement unlocked .
	 * 
	 * @return true in case the achievement is already unlocked
	 */
	public boolean isUnlocked() 
	{
		// Returns the achievement state captured when this object was built; it does not change if
		// the achievement is unlocked later.
		return is_achieved;
	}
}
