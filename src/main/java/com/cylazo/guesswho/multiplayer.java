/*
 * Menu screen that starts an online turn-based match in one of two ways. Both ways query the
 * SKApplication game lobby, then join an existing game or create a new one through GameManager,
 * open BoardActivity and finish this activity. The friend path asks for a nick in a dialog. It
 * looks for a lobby game owned by that nick whose description equals the local user name, and
 * checks the game's app version before joining. The random path joins the first lobby game with
 * app version "1.0" and no description. The lobby callbacks reach this activity through mContext
 * and mMultiplayerActivity.
 */
package com.cylazo.guesswho;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvovex.api.items.SKTurnbasedGameEntry;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKGetTBGamesLobbyResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.Locale;

public class multiplayer extends Activity{

	/**
	 * Both fields hold this activity so the nested anonymous listeners can use it directly:
	 * mContext for dialogs, toasts and intents, mMultiplayerActivity only for finish().
	 */
	private Context mContext = this;
	private multiplayer mMultiplayerActivity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Esconder la barra
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.multiplayer_menu );
        
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.multiplayer_layout);
		// The ISO 639-2 code "spa" selects the Spanish background; every other default language
		// gets the other drawable.
		if(Locale.getDefault().getISO3Language().equals("spa"))
			mRelativeLayout.setBackgroundResource(R.drawable.mainbackes);
		else 
			mRelativeLayout.setBackgroundResource(R.drawable.mainbacken);
		
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),
																			"SigmarOne.ttf");
		Shader linearGradient; // Degradado de colores en el texto
		// This is a vertical gradient from y=0 to y=50 in text coordinates. With CLAMP, glyph
		// pixels below 50 keep the second colour. One shader instance is set on the paints of both
		// buttons.
		linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, new int[] { Color.RED, Color.parseColor("#850202") }, null, Shader.TileMode.CLAMP);
		
		Button fGame = (Button) findViewById(R.id.friend_online);
		fGame.getPaint().setShader(linearGradient);
		fGame.setTypeface(custom_font);
		fGame.setOnClickListener(new View.OnClickListener() {
			// These fields belong to the listener, so they live across clicks; playing is reset for
			// each nick entered.
			String oppNick;
			String myUserName;
			boolean playing = false;
			public void onClick(final View v) {	
				try{
					// The user name is read once per click and kept on the listener. If reading it
					// throws, for example on a null name, the catch below shows the sign-in error
					// toast instead of the dialog.
					myUserName = SKApplication.getInstance().getUserManager().getCurrentUsername().toUpperCase();
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

					alert.setTitle(mContext.getString(R.string.enter_friend_nick));
					final EditText input = new EditText(mContext);
					alert.setView(input);
					alert.setPositiveButton(mContext.getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {	
									// Both the nick and the user name are uppercased, so the owner
									// and description matches below ignore case: a typed "Luis"
									// matches an owner named "luis".
									String s = input.getText().toString().toUpperCase();
									oppNick = s;
									// The flag must be reset for each submission because the
									// listener object, and so the flag, outlives one click.
									playing = false;
									dialog.dismiss();
									
						        	// An empty nick does nothing: there is no lobby call and no
						        	// game is created.
						        	if(oppNick!=null && oppNick.length()>0)
						        	{
						        		// The join-or-create decision is made only in onResponse;
						        		// onError leaves the user on this screen.
						        		SKApplication.getInstance().getGameManager().getTurnBasedTools().getGamesLobby(0, -1, 
					                			new SKListenerInterface<SKGetTBGamesLobbyResponse>() {

							                        @Override
							                        public void onResponse(SKGetTBGamesLobbyResponse res) {
							                            int total = res.getTotalNum();				                   	
							            				SKTurnbasedGameEntry[] lobbyItems = res.getLobbyItems();
							                           	// If the lobby reports zero games, the else branch
							                           	// goes straight to creating a game for oppNick.
							                           	if(total >0)
						            					{
						            						// Only the first entry owned by oppNick is handled;
						            						// the break below ends the loop after it, whichever
						            						// branch ran.
						            						for(int i=0; i<lobbyItems.length; ++i)
									                    	{
						            							//Buscamos en nuestros juegos si está el nick del amigo
									                    		if(lobbyItems[i]!=null && lobbyItems[i].getGameOwner().getUserName().toUpperCase().equals(oppNick))
									                    		{
									                    			// Comprobamos si el description es el de este juego
									                    			if(lobbyItems[i].getDescription()!=null && lobbyItems[i].getDescription().toUpperCase().equals(myUserName))
									                    			{							            						
							                 							String gameID = lobbyItems[i].getGameId();
							                 							String gameAppVersion = lobbyItems[i].getGameAppVersion();
							                 				
						                 								// Only version "1.0" games are joined. Any other
						                 								// version shows a dialog naming both versions and
						                 								// leaves the user here.
						                 								if(gameAppVersion.equals("1.0"))
									                     				{
						                 									GameManager.getInstance().joinGame(gameID);
							                 			        			
							                 			    				Intent intent = new Intent(mContext,BoardActivity.class);
							                 			        			mContext.startActivity(intent);
							                 			        			playing = true;
							                 			        			// Finishing removes this menu, so leaving the board
							                 			        			// does not come back to it.
							                 			        			mMultiplayerActivity.finish();									                
									                     				}
						                 								else{
						                 									AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
						                 						           
					                 										builder2.setMessage(mContext.getString(R.string.error_join_version) + "\n" + mContext.getString(R.string.your_version) + ": " + "1.0" + "\n" +oppNick + " " + mContext.getString(R.string.version) + ": " + gameAppVersion)
						                 													       .setCancelable(true)
						                 													       .setNeutralButton(mContext.getString(R.string.OK), new DialogInterface.OnClickListener() {
						                 													           public void onClick(DialogInterface dialog, int id) {
						                 													                dialog.dismiss();
						                 													           }
						                 													      })
						                 													      .create().show();
						                 										// Set so the fallback after the loop does not create
						                 										// a game once the mismatch dialog is shown.
						                 										playing = true;
						                 									}
							                 			        			
									                    			}
									                    			else
									                    			{	String msg = oppNick;
									                    				String settingsJSON = "";
									                    				GameManager.getInstance().createGame(0, msg, settingsJSON);
									                			        
									                    				Intent intent = new Intent(mContext,BoardActivity.class);
									                			        mContext.startActivity(intent);
									                			        // Stops the fallback after the loop from creating a
									                			        // second game.
									                			        playing = true;
									                			        mMultiplayerActivity.finish();
									                    			}
									                    			break;
								                     			}							                     			
							                     			
							                 			}
						                 			    	// Reached when no entry was owned by oppNick.
						                 			    	// Example: if the lobby holds games from other
						                 			    	// owners only, playing stays false, so createGame
						                 			    	// runs once with the friend's nick.
						                 			    	if(!playing)
						                 			    	{
						                 						String msg = oppNick;
							                    				String settingsJSON = "";
							                    				GameManager.getInstance().createGame(0, msg, settingsJSON);
							                			        
							                    				Intent i = new Intent(mContext,BoardActivity.class);
							                			        mContext.startActivity(i);
							                			        mMultiplayerActivity.finish();
							                			        
					                 			    	}				                 			    
								              		}
								              		else
								              		{
							             				// This is the same creation path as the fallback
							             				// above, taken when the lobby total is zero.
							             				String msg = oppNick;
			                    						String settingsJSON = "";
			                    						GameManager.getInstance().createGame(0, msg, settingsJSON);
			                			        
			                    						Intent i = new Intent(mContext,BoardActivity.class);
			                			        		mContext.startActivity(i);
			                			        		mMultiplayerActivity.finish();
			                			        }
							            	}
								
						                    // On a lobby error the user is told and stays on this
						                    // screen.
						                    @Override
						                    public void onError(SKStatusResponse error) {
						                    	Toast.makeText(mContext, mContext.getString(R.string.error_open_game), Toast.LENGTH_LONG).show();
						                    }
							            });					                    				                    	
						        	}   								                    								                
								}							
							});

					// Cancel only closes the dialog; the stored nick and the playing flag are left
					// unchanged.
					alert.setNegativeButton(mContext.getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					alert.show();

				}catch(Exception e)
				{
					// This catch only covers reading the user name and building or showing the
					// dialog. The OK handler and the lobby callbacks run after this method
					// returns, so failures there are not caught here.
					e.printStackTrace();
					Toast toast = Toast.makeText(mContext, mContext.getString(R.string.error_signIn), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM|Gravity.LEFT, 0, 0);
					toast.show();
				}
			}		
		});
		
        
		Button rGame = (Button) findViewById(R.id.random_online);
		rGame.getPaint().setShader(linearGradient);
		rGame.setTypeface(custom_font);
		rGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {	            		
	            	
				// Unlike the friend path, this needs no user name and no dialog; the lobby is
				// queried on every tap.
				SKApplication.getInstance().getGameManager().getTurnBasedTools().getGamesLobby(0, -1, 
							new SKListenerInterface<SKGetTBGamesLobbyResponse>() {

					           @Override
			                    public void onResponse(SKGetTBGamesLobbyResponse res) {
			                        int total = res.getTotalNum();				                   	
			            			SKTurnbasedGameEntry[] lobbyItems = res.getLobbyItems();
			            			boolean partidaEncontrada = false;
			            			String gameID = null;
			            			// The loop stops at the first qualifying entry, so the
			            			// earliest eligible game in lobby order is the one joined.
			            			for(int i=0 ; i<total && !partidaEncontrada; ++i)
			            			{
			            				if(lobbyItems[i] !=null)
			            				{
			            					String gameAppVersion = lobbyItems[i].getGameAppVersion();
			            					String gameDescription = lobbyItems[i].getDescription();
			            					// A game qualifies only with app version "1.0" and a
			            					// null description. Entries with any description, such
			            					// as those the friend path matches against a user
			            					// name, are skipped.
			            					if(gameAppVersion.equals("1.0"))
			                     			{
			            						if(gameDescription == null)
			            						{	
			            							gameID = lobbyItems[i].getGameId();
			            							partidaEncontrada = true;
			            						}
			            					}
			            				}
			            			}
				                    
				                    // gameID is non-null only when partidaEncontrada is true, so
				                    // joinGame never receives the initial null.
				                    if (partidaEncontrada)
				                    {
				                    	GameManager.getInstance().joinGame(gameID);
			                			        
		                			    Intent i = new Intent(mContext,BoardActivity.class);
		                			    mContext.startActivity(i);
		                			    mMultiplayerActivity.finish();
					                
			                     	}
			                    	else
			                    	{
			                    		// New random games are created with an empty message,
			                    		// whereas friend games pass the friend's nick.
			                    		String msg = "";
			                			String settingsJSON = "";
		                				GameManager.getInstance().createGame(0, msg, settingsJSON);
			                			        
		                				Intent i = new Intent(mContext,BoardActivity.class);
			                			mContext.startActivity(i);
			                			mMultiplayerActivity.finish();
			                    	}
					              							              		
			            	}
				
			                    @Override
			                    public void onError(SKStatusResponse error) {
			                    	Toast.makeText(mContext, mContext.getString(R.string.error_open_game), Toast.LENGTH_LONG).show();
			                    }
					            });					                				                    	
	        	}   								                               
			});	
	}
}
