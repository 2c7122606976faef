/*
 * Runs the board screen for a game against SinglePlayerGameManager. It follows the same setup as
 * the two-player board, but the chat button is hidden, moves carry no chat text, and leaving the
 * screen marks the manager inactive. The first launch overlays help and asks for automatic or
 * manual discards, stored in the guesswho preferences. In manual mode tachar turns on discard
 * mode, where taps toggle a card's crossed image instead of guessing.
 */
package com.cylazo.guesswho;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Leadbolt.AdController;

public class BoardSinglePlayer extends Activity {
	/**
	 * True only while the player crosses out cards by hand. tachar sets it in manual mode;
	 * done_discards and initActivity clear it.
	 */
	private boolean mDescartando;
	/**
	 * Defaults to true from preferences, or takes the value the first-run dialog sets.
	 */
	private boolean mAutomaticDiscards;
	private TextView info_text;
	private AdController myInterstitial;
	private Context mContext;
	ProgressDialog mProgressDialog;
	private personaje mMyChar;
	private FrameLayout frame;
	private View help;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initActivity();
		// Read after initActivity, so on first launch this is the default true until the player
		// answers the mode dialog.
		mAutomaticDiscards = getSharedPreferences("guesswho", Context.MODE_PRIVATE)
				.getBoolean("automatic_discards", true);
	}

	private void initActivity() {

		mContext = this;
		mDescartando = false;

		SharedPreferences sharedPref = getSharedPreferences(
				"guesswho", Context.MODE_PRIVATE);
		boolean firstTime = sharedPref.getBoolean("firstTime", true);

		// The firstTime key is missing only before the first setup, so the help overlay and mode
		// question appear once.
		if (firstTime) {
			frame = new FrameLayout(mContext);
			setContentView(frame);
			
			View child = getLayoutInflater().inflate(R.layout.board, null);
			frame.addView(child);
			help = getLayoutInflater().inflate(R.layout.help, null);
			frame.addView(help);
			
			// The content view now holds the inflated help layout, so this lookup finds its OK
			// button.
			Button ok = (Button) findViewById(R.id.help_ok);
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frame.removeView(help);
				}
			});

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(getString(R.string.Game_mode));
			alert.setMessage(getString(R.string.auto_or_manual_discards));

			alert.setPositiveButton(getString(R.string.automatic),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences sharedPref = getSharedPreferences(
									"guesswho", Context.MODE_PRIVATE);
							SharedPreferences.Editor prefEditor = sharedPref
									.edit();
							prefEditor.putBoolean("automatic_discards", true);
							prefEditor.commit();
							mAutomaticDiscards = true;
							dialog.dismiss();
						}
					});

			alert.setNegativeButton(getString(R.string.manual),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences sharedPref = getSharedPreferences(
									"guesswho", Context.MODE_PRIVATE);
							SharedPreferences.Editor prefEditor = sharedPref
									.edit();
							prefEditor.putBoolean("automatic_discards", false);
							prefEditor.commit();
							mAutomaticDiscards = false;
							dialog.dismiss();
						}
					});

			try {
				alert.show();
			} catch (Exception e) {
				// do nothing
			}

			// Cleared right after the dialog is shown. A player who never answers keeps automatic
			// discards.
			SharedPreferences.Editor prefEditor = sharedPref.edit();
			prefEditor.putBoolean("firstTime", false);
			prefEditor.commit();

		} else
			setContentView(R.layout.board);

		// A rematch rebuilds the view and keeps the one controller that onDestroy destroys.
		if (myInterstitial == null)
			myInterstitial = new AdController(this, "YOUR_LEADBOLT_SECTION_ID");

		info_text = (TextView) findViewById(R.id.info_text);

		Button boton = (Button) findViewById(R.id.button_ask_question);
		boton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new QuestionDialog(mContext, new QuestionDialog.ReadyListener() {

					@Override
					public void ready(int question) {
						// Questions go to the manager with card index 0.
						SinglePlayerGameManager.getInstance().handleMyMove(
								question, 0);
					}
				}).show();
			}
		});

		Button b = (Button) findViewById(R.id.done_discards);
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDescartando = false;
				findViewById(R.id.make_discards_layout).setVisibility(View.GONE);

			}
		});

		Button boton1 = (Button) findViewById(R.id.button_chat);
		// No chat in this mode, so the button is hidden rather than wired.
		boton1.setVisibility(View.GONE);

		// Cancelable waiting dialog. Cancelling it makes the manager handle the exit and closes
		// the screen; otherwise initBoard dismisses it.
		mProgressDialog = ProgressDialog.show(this, "",
				"Waiting for opponent...", true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						SinglePlayerGameManager.getInstance().onBackKeyPress();
						finish();
					}
				});
		// Registered again on each setup, so after a rematch the manager holds the rebuilt screen.
		SinglePlayerGameManager.getInstance().setBoardUI(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	public void initBoard() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	/**
	 * A message starting with the tie text gets the tie icon, one starting with you_lose gets the
	 * lose icon, and all others get the win icon. The listener receives a null view.
	 */
	public synchronized void showFinalDialog(String title, String message,
			final OnClickListener listener) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(title);
		alert.setMessage(message);

		if (message.startsWith(getString(R.string.tie)))
			alert.setIcon(R.drawable.tie);
		else if (message.startsWith(getString(R.string.you_lose)))
			alert.setIcon(R.drawable.lose);
		else
			alert.setIcon(R.drawable.win);

		alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null)
					listener.onClick(null);
			}
		});
		try {
			alert.show();
		} catch (Exception e) {
			// do nothing...
		}
	}

	/**
	 * Tags are the card number, with a leading x once crossed out. "x12" becomes 12 with isTachado
	 * true.
	 */
	public void onButtonPressed(View v) {

		boolean isTachado = false;
		Button button = (Button) v;
		String buttonTag = (String) button.getTag();
		if (buttonTag.contains("x")) {
			isTachado = true;
			buttonTag = buttonTag.substring(1);
		}

		int buttonId = Integer.parseInt(buttonTag);

		// Outside discard mode a tap is a guess of that card, sent as question ADIVINAR_QUIEN.
		if (!mDescartando) {
			SinglePlayerGameManager.getInstance().handleMyMove(SinglePlayerGameManager.ADIVINAR_QUIEN, buttonId);
		} else {

			String sid;

			// Pads to two digits for drawable names: 4 gives p04 or p04x.
			if (buttonId < 10) {
				sid = "0" + buttonId;
			} else
				sid = "" + buttonId;

			int draw_nuevo = getResources().getIdentifier("p" + sid + "x",
					"drawable", getPackageName());

			// The tag is set to crossed first and reset below only if the card was already
			// crossed, so each tap flips both tag and image.
			button.setTag("x" + buttonId);

			if (isTachado) {
				draw_nuevo = getResources().getIdentifier("p" + sid,
						"drawable", getPackageName());
				button.setTag("" + buttonId);
			}

			button.setBackgroundResource(draw_nuevo);
		}
	}

	/**
	 * Row 2, column 0 on the three-wide grid gives 2*3+0+1 = 7, so button7.
	 */
	public void drawMove(int posRow, int posCol, boolean isGameOwner) {

		int oppButtonNumber = (posRow * 3 + posCol + 1);
		int id = getResources().getIdentifier(
				"button" + String.valueOf(oppButtonNumber), "id",
				getPackageName());

		Button pressedButton = (Button) findViewById(id);

		pressedButton.setText(isGameOwner ? "X" : "O");
		pressedButton.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key. Only Yes leads to leaving, after loading an interstitial for
		// non-VIP players.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(
					mContext.getString(R.string.exit_confirmation))
					.setCancelable(false)
					.setPositiveButton(mContext.getString(R.string.Yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if (!MainActivity.isVIP())
										MainActivity.loadInterstitialAd();
									SinglePlayerGameManager.getInstance()
											.onBackKeyPress();
								}
							})
					.setNegativeButton(mContext.getString(R.string.No),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});

			AlertDialog alert = builder.create();
			alert.show();

			return true;
		} else
			return false;

	}

	public void setMyChar(personaje pers) {
		mMyChar = pers;
		ImageView image = (ImageView) findViewById(R.id.myChar);
		image.setImageResource(mMyChar.getResIdNormal());
		TextView nick = (TextView) findViewById(R.id.myCharName);
		nick.setText(personajes.getInstance().getNameById(mMyChar.getId()));

	}

	/**
	 * In manual mode the card is left alone and the discard controls appear. In automatic mode
	 * card 11 gets p11x directly.
	 */
	public void tachar(int id) {
		if (!mAutomaticDiscards) {
			mDescartando = true;
			findViewById(R.id.make_discards_layout).setVisibility(View.VISIBLE);
		} else {
			int the_id = getResources().getIdentifier("button" + id, "id",
					getPackageName());
			Button botonATachar = (Button) findViewById(the_id);
			String sid;

			if (id < 10) {
				sid = "0" + id;
			} else
				sid = "" + id;

			int draw_tachado = getResources().getIdentifier("p" + sid + "x",
					"drawable", getPackageName());
			botonATachar.setBackgroundResource(draw_tachado);
		}
	}

	public void setInfo_text(String info) {
		info_text.setText(info);

	}

	/**
	 * Rebuilding through initActivity opens a new waiting dialog, and initBoard dismisses it right
	 * away.
	 */
	public void rematch() {
		if (!MainActivity.isVIP())
			myInterstitial.loadAd();

		initActivity();
		initBoard();
	}

	@Override
	protected void onDestroy() {
		myInterstitial.destroyAd();
		// Tells the single-player manager that this board has stopped, before the activity
		// finishes its teardown.
		SinglePlayerGameManager.getInstance().setInactive();
		super.onDestroy();
	}

}
