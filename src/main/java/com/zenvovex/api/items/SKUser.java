package com.zenvovex.api.items;

/**
 * This class represents a user of the Zenvovex SDK.
 */
public final class SKUser 
{
	/**
	 * This enum is used to identify various users presence states .
	 */
	public enum ePresenceStatus
	{
		/**
		 * The user is online
		 */
		ONLINE,
		/**
		 * The user is offline
		 */
		OFFLINE,
		/**
		 * The user is currently playing
		 */
		BUSY
	}
	/**
	 * The constructor never sets presence_status, so it stays null unless a subclass or another
	 * class in this package assigns it.
	 */
	protected String username;
	protected String presence_status;
	protected String head_img_id;
	protected String full_img_id;
	protected String country;
	protected String cntry_img_id;
	protected String cntry;
	
	/**
	 *	Creates a new zenvovex player object
	 *
	 * <br /><strong> This constructor is for internal use only!</strong>
	 * It is used to create a SKUser and is created from a valid response.
	 */
	public SKUser(  String user_name,  String head_img_id, 
					String full_img_id, String country, 
					String cntry_img_id, String country_code)
	{
		this.username      = user_name;
		this.head_img_id   = head_img_id;
		this.full_img_id   = full_img_id;
		this.country       = country;
		this.cntry_img_id  = cntry_img_id;
		this.cntry         = country_code;
	}

	/**
	 * The id of the user full size avatar resource
	 * 
	 * @return String containing the Zenvovex user image id.
	 */
	public String getAvatarFullImageId() 
	{
		return this.full_img_id;
	}

	/**
	 * The id of the user head avatar resource 
	 * 
	 * @return String containing the Zenvovex user image id.
	 */
	public String getAvatarHeadImageId() 
	{
		return this.head_img_id;
	}
	
	/**
	 * The country code of the user
	 * 
	 * @return String containing the Zenvovex country code.
	 */
	public String getCountryCode() 
	{
		return cntry;
	}

	/**
	 * The id of the country flag image
	 * 
	 * @return String containing the Zenvovex country image id.
	 */
	public String getCountryImageId() 
	{
		return this.cntry_img_id;
	}

	/**
	 * The country name of the user.
	 * 
	 * @return String containing the Zenvovex country name;
	 */
	public String getCountryName() 
	{
		return country;
	}
	
	/**
	 * You can use the presence status
	 * of a user to check whether to invite him to a game or not.
	 * 
	 * @return one of the values of the SKUser.ePresenceStatus enum.
	 * Possible values: ONLINE / OFFLINE / BUSY<br />
	 * In case the user status can't be resolved the method returns OFFLINE as default.
	 * @see ePresenceStatus
	 */
	public ePresenceStatus getPresenceStatus() 
	{
		ePresenceStatus result; 
		// presence_status stays null when the constructor built the user: that is OFFLINE too.
		String status = presence_status == null ? "" : presence_status.toLowerCase();
		
		if (status.equals("online"))
		{
			result = ePresenceStatus.ONLINE;
		}
		else if (status.equals("playing"))
		{
			result = ePresenceStatus.BUSY;
		}
		else if (status.equals("offline"))
		{
			result = ePresenceStatus.OFFLINE;
		}
		else //assume offline 
		{
			result = ePresenceStatus.OFFLINE;
		}
		
		return result;		
	}
	
	/**
	 * The user name.
	 * 
	 * @return String containing the Zenvovex user name.
	 */
	public String getUserName() 
	{
		return username;
	}
}
