/*
 * Builds a full-screen menu whose background depends on the device language and whose six buttons
 * share one gradient shader and custom font, then starts the SDK login. The login's success
 * callback asks for the user's game items, and only that answer sets the static VIP flag, so isVIP
 * reports false until the lookup has returned. Other screens read that flag without holding an
 * instance. The static ad controller is created in onCreate and released in onDestroy, so
 * loadInterstitialAd needs a menu to have been created first. Back consults a rated flag in shared
 * preferences and either leaves or shows the rating prompt.
 */
package com.cylazo.guesswho;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKGetGameItemResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.Locale;

/**
 * Launcher and main menu. It initialises the SDK and logs in, then opens the other screens and
 * stays under them. Back offers the rate prompt until the game is rated.
 */
public class MainActivity extends Activity {

	/**
	 * Id of the VIP item sold by the item store; holding it removes the ads and unlocks the
	 * improved chat.
	 */
	public static final String VIP_ITEM_ID = "vip";

	/**
	 * Static and starting false, so every caller sees a non-VIP user until the item lookup
	 * answers; an error from login or from the lookup leaves it as it was.
	 */
	private static boolean mIsVIP = false;
	/**
	 * Static so loadInterstitialAd can use it without an instance; each onCreate replaces it with
	 * a controller bound to the new activity.
	 */
	private static AdController myInterstitial;
	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Esconder la barra
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.main);
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// getISO3Language gives three-letter codes: a Spanish locale yields "spa" and the Spanish
		// background, while any other language gets the English one.
		if(Locale.getDefault().getISO3Language().equals("spa"))
			mRelativeLayout.setBackgroundResource(R.drawable.mainbackes);
		else 
			mRelativeLayout.setBackgroundResource(R.drawable.mainbacken);

		myInterstitial = new AdController(this, "YOUR_LEADBOLT_SECTION_ID");

		SKApplication.getInstance().init(this, "YOUR_ZENVOVEX_APP_ID", "YOUR_ZENVOVEX_APP_KEY",
				"YOUR_ZENVOVEX_APP_SECRET", "1.0", 0);
		// The SDK greets the user; after each successful login the VIP item is looked up.
		SKApplication.getInstance().login(this, new SKListenerInterface<SKStatusResponse>() {

			@Override
			public void onResponse(SKStatusResponse res) {
				// The item lookup is issued only from the login's success callback, so it runs
				// once a session exists.
				SKApplication.getInstance().getGameManager().getUserGameItems(
						new SKListenerInterface<SKGetGameItemResponse>() {

					@Override
					public void onResponse(SKGetGameItemResponse items) {
						// getAmount returns 0 for an item that is absent, so a reply of {vip: 1}
						// sets true and a reply without "vip" sets false.
						mIsVIP = items.getAmount(VIP_ITEM_ID) > 0;
					}

					@Override
					public void onError(SKStatusResponse error) {
					}
				});
			}

			@Override
			public void onError(SKStatusResponse error) {
			}
		});

		// CARGAMOS FUENTE Y PINTAMOS
		Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),
																			"SigmarOne.ttf");
		Shader linearGradient; // Degradado de colores en el texto
		// Vertical gradient from red at y=0 to dark red at y=50; CLAMP keeps any text below 50 px
		// dark red. The one shader is shared by all six button paints.
		linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, new int[] { Color.RED, Color.parseColor("#850202") }, null, Shader.TileMode.CLAMP);

		int[] buttons = { R.id.single_player, R.id.multiplayer, R.id.options, R.id.getVIP,
				R.id.about, R.id.share };
		for(int id : buttons){
			Button button = (Button) findViewById(id);
			button.getPaint().setShader(linearGradient);
			button.setTypeface(custom_font);
		}

		findViewById(R.id.single_player).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// A fresh single-player game is created on every tap, before the board activity
				// starts.
				SinglePlayerGameManager.getInstance().createGame();
				startActivity(new Intent(mContext, BoardSinglePlayer.class));
			}
		});

		findViewById(R.id.multiplayer).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				startActivity(new Intent(mContext, multiplayer.class));
			}
		});

		findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				startActivity(new Intent(mContext, options.class));
			}
		});

		findViewById(R.id.getVIP).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				new getVipDialog(mContext).show();
			}
		});

		findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Dialog about = new Dialog(mContext);
				about.setTitle(getString(R.string.about));
				about.setContentView(R.layout.about_dialog);
				about.show();
			}
		});

		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_textmsg));
				startActivity(Intent.createChooser(share, getString(R.string.share_menuitem)));
			}
		});

		TextView version = (TextView) findViewById(R.id.version_txt);
		try {
			// Shows the package's versionName after the translated label, e.g. "version: 1.0"; if
			// the lookup throws, the view keeps the text from its layout.
			version.setText(getString(R.string.version) + ": "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Until the game is rated, Back asks for a rating instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		// The rated flag is kept in the private "guesswho" preferences under the
		// options.GAME_RATED key.
		final SharedPreferences sharedPref = getSharedPreferences("guesswho",Context.MODE_PRIVATE);
		if(sharedPref.getBoolean(options.GAME_RATED, false)){
			super.onBackPressed();
			return;
		}
		// super.onBackPressed is not called here, so the menu stays open, and each unrated Back
		// builds and shows a new dialog.
		new AlertDialog.Builder(mContext)
				.setTitle(getString(R.string.thanks))
				.setMessage(getString(R.string.rate_it_text))
				.setPositiveButton(getString(R.string.rate_it_now), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences.Editor prefEditor = sharedPref.edit();
						prefEditor.putBoolean(options.GAME_RATED, true);
						// commit writes the flag synchronously before the store opens, so the next
						// Back leaves directly.
						prefEditor.commit();
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
					}
				})
				.setNegativeButton(getString(R.string.maybe_later), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Leaving through "maybe later" does not set the flag, so the next Back in
						// a later session asks again.
						finish();
					}
				})
				.show();
	}

	@Override
	protected void onDestroy() {
		myInterstitial.destroyAd();
		super.onDestroy();
	}

	/**
	 * Whether the signed-in user holds the VIP item; read after each successful login.
	 */
	public static boolean isVIP() {
		return mIsVIP;
	}

	/**
	 * Loads the interstitial ad of the menu, unless the user is VIP.
	 */
	public static void loadInterstitialAd() {
		// VIP users never load the interstitial; until the item lookup answers, everyone counts as
		// non-VIP.
		if(!isVIP())
			myInterstitial.loadAd();
	}
}
