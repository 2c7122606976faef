/*
 * Runs a single-player Guess Who match between the user and a CPU opponent, as one shared instance
 * that drives a BoardSinglePlayer screen and an IA object. Every move is a six-digit string made
 * of two digits of question type, one digit marking a question (1), an answer (2) or a turn
 * handover (3), one answer digit (1 yes, 2 no, 0 in the user's questions), and a two-digit
 * character id. The user picks a character and asks through handleMyMove, which encodes the
 * question and hands it to the IA. The IA replies through CPUMoveListener, and its strings are
 * parsed back and routed through the same handleMove. Answers to the user cross out board
 * characters, and dismissing their dialog lets the CPU ask after a delay; CPU questions are
 * answered from the user's character, and the two guessed flags decide win, loss or tie, counted
 * in shared preferences.
 */
package com.cylazo.guesswho;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvovex.api.operations.SKTurnBasedTools;

public class SinglePlayerGameManager {
	/**
	 * Who made a move: ME moves pass handleMove only while mMyTurn is true, while OPPONENT moves
	 * from the CPU are always processed.
	 */
	public enum ePlayer {NONE, OPPONENT, ME}
	/**
	 * Gate read by mMoveListener: true from initVars until setInactive, and CPU moves arriving
	 * while it is false are dropped before parsing.
	 */
	private boolean active;

	/**
	 * Private, so the static mInstance is the only object; game state therefore lives across
	 * boards and is reset by initVars rather than by construction.
	 */
	private SinglePlayerGameManager(){
	}

	/// define here our variables

	private personaje mMyChar;
	private String opponentChat;
	private boolean mHeAcertado; // user guessed the CPU char
	private boolean mHanAcertado; // CPU guessed the user char
	/**
	 * User's turn flag: cleared when a question is sent to the IA, and set again only by a
	 * RECIBIDO_Y_ESPERANDO move or by initVars.
	 */
	private boolean mMyTurn;
	/**
	 * Becomes true once the user has chosen a character; until then handleMyMove treats input as
	 * character selection, and the dismiss listener never asks the CPU to move.
	 */
	private boolean mAmIready;
	/**
	 * Pronoun used when showing the CPU's questions about the user's character; it switches to
	 * false when the user's character turns out to be a woman in a MUJER or HOMBRE question.
	 */
	private boolean mOpponentThinksImAMan;
	/**
	 * Pronoun used when showing the user's own questions about the CPU's character; it switches to
	 * false on a yes to MUJER or a no to HOMBRE.
	 */
	private boolean mIsOpponentAMan;
	/**
	 * Used as the context for every dialog, string and preference lookup, and as the target of
	 * every board update, so setBoardUI must run before any move.
	 */
	private BoardSinglePlayer mBoardUI; // the board activity
	/**
	 * CPU opponent: it receives ask, answer and yourTurnToAsk calls and reports back through
	 * mMoveListener; initVars replaces it with a new instance for every game.
	 */
	private IA mIA;

	/**
	 * Created eagerly at class load; every caller of getInstance shares this one object and its
	 * state.
	 */
	private static SinglePlayerGameManager mInstance = new SinglePlayerGameManager();

	/**
	 * Returns the shared instance; createGame and setBoardUI must still be called before any move,
	 * since mIA and mBoardUI are null until then.
	 */
	public static SinglePlayerGameManager getInstance(){
		return mInstance;
	}


	/// define here the UI calls
	private void initVars(){
		// Resets all per-game state; createGame and a rematch both call it, so a new game starts
		// with no guesses, a fresh IA and no chosen character.
		mHeAcertado = false;
		mHanAcertado = false;
		// Both sides are addressed as "he" until a gender question is answered.
		mOpponentThinksImAMan = true;
		mIsOpponentAMan = true;
		mMyTurn = false;
		// Forces the next handleMyMove to select the user's character instead of asking.
		mAmIready = false;
		// The final value is true, so the user always asks first once a character is chosen.
		mMyTurn = true;
		mIA = new IA();
		// Reopens mMoveListener after a setInactive from an earlier game.
		active = true;
	}

	/**
	 * Only resets state; the board is attached separately through setBoardUI.
	 */
	public void createGame() {
		// basic initialization of game variables
		initVars();
	}

	/**
	 * Closes the board screen only; active and the game flags are left as they are until the next
	 * initVars.
	 */
	public void onBackKeyPress(){
		mBoardUI.finish();
	}
	/**
	 * The single callback passed to the IA for ask, answer and yourTurnToAsk; each string it
	 * receives goes through handleOpponentMove unless setInactive has been called.
	 */
	private CPUMoveListener mMoveListener = new CPUMoveListener(){
		public void CPUmove(String move) {
			if (active)
				handleOpponentMove(move);
		}
	};
	/**
	 * Attached to each dialog showing the CPU's answer to the user. After the user dismisses it,
	 * the CPU gets its turn to ask, unless that answer ended the game: once the CPU has guessed,
	 * the user's answer is a loss or a tie.
	 */
	private DialogInterface.OnDismissListener mAnswerHandledListener = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			// mAmIready makes sure mMyChar exists before the CPU can ask about it; mHanAcertado
			// stops further CPU questions once it has guessed right, which leaves the user one
			// last question.
			if (mAmIready && !mHanAcertado){ 
				// The Handler is created on the thread that dismisses the dialog, so the delayed
				// request runs on that thread's looper.
				Handler handler = new Handler();
				// Waits 2000 ms before the CPU's turn; nothing here removes the posted Runnable,
				// and any move it produces after setInactive is dropped by mMoveListener.
				handler.postDelayed(new Runnable(){
					public void run(){
						mIA.yourTurnToAsk(mMoveListener);
					}
				}, 2000);
			}
		}
	};
	/**
	 * Third character of a move string: a question, an answer to a question, or a handover telling
	 * the user it is their turn again.
	 */
	public static final int ES_UNA_PREGUNTA = 1;
	public static final int ES_UNA_RESPUESTA = 2;
	public static final int RECIBIDO_Y_ESPERANDO = 3;
	
	/**
	 * Question types, written as the first two digits of a move; ADIVINAR_QUIEN guesses a specific
	 * character id, and the other types each test one attribute of a character.
	 */
	public static final int ADIVINAR_QUIEN = 1;
	public static final int MUJER = 2;
	public static final int BIGOTE = 3;
	public static final int GAFAS= 4;
	public static final int BOCA = 5;
	public static final int SOMBRERO = 6;
	public static final int MEJILLAS = 7;
	public static final int CALVO = 8;
	public static final int OJOSAZULES = 9;
	public static final int HOMBRE = 10;
	/**
	 * OJOSOSCUROS is answered and resolved as "not blue eyes" in both handleMove and handleAnswer,
	 * so it reads the same attribute as OJOSAZULES.
	 */
	public static final int OJOSOSCUROS = 11;
	public static final int PELORUBIO = 12;
	public static final int PELOBLANCO = 13;
	public static final int PELOMARRON = 14;
	public static final int PELONEGRO = 15;
	
	/**
	 * Fourth character of an answer move; handleAnswer treats any value other than AFIRMATIVO as
	 * no.
	 */
	public static final int AFIRMATIVO = 1;
	public static final int NEGATIVO = 2;

	private void handleOpponentMove(String completeMove){

		// Fixed-width parse: for "032107" this gives tipo 3, flag 2, answer 1 and id 7. A string
		// shorter than six characters throws StringIndexOutOfBoundsException and non-digits throw
		// NumberFormatException, so the IA has to send exactly this layout.
		int tipo = Integer.parseInt(completeMove.substring(0,2));
		int inforequestOrAnswer = Integer.parseInt(completeMove.substring(2,3));
		int answerType = Integer.parseInt(completeMove.substring(3,4));
		int characterId = Integer.parseInt(completeMove.substring(4,6));
		
		// CPU moves reuse handleMove with player OPPONENT, which skips the turn check.
		handleMove(tipo, inforequestOrAnswer, answerType, characterId, "", ePlayer.OPPONENT);
	}
	private void askRematch(){
		// Uses the board activity as context, so it must still be alive when the user clicks a
		// final dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mBoardUI);
		// Not cancelable, so the user has to pick Yes or No.
		builder.setMessage(mBoardUI.getString(R.string.ask_rematch))
		.setCancelable(false)
		.setPositiveButton(mBoardUI.getString(R.string.Yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Yes resets the board, asks for a character again, and resets state through
				// initVars, which clears mAmIready so that the next handleMyMove selects a
				// character.
				mBoardUI.rematch();
				mBoardUI.setInfo_text(mBoardUI.getString(R.string.choose_char));
				initVars();
				dialog.dismiss();
			}
		})
		.setNegativeButton(mBoardUI.getString(R.string.No), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// No loads an interstitial through MainActivity before closing the board.
				MainActivity.loadInterstitialAd();
				dialog.dismiss();
				mBoardUI.finish();				
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	


	
	/**
	 * Before a character is chosen, a call with characterId greater than 0 selects the user's
	 * character, and any other call is ignored. After that, each call is sent as a question (field
	 * 2 = ES_UNA_PREGUNTA) with answer type 0.
	 */
	public void handleMyMove(int tipo, int characterId) {
		if (!mAmIready){
			if (characterId > 0){
				// mMyChar has to be set before any CPU question, because the answer switch in
				// handleMove reads its attributes, and mAmIready below is what lets the CPU's turn
				// start.
				mMyChar = personajes.getInstance().getPersonajeById(characterId);
				mBoardUI.setMyChar(mMyChar);
				mAmIready = true;
				mBoardUI.setInfo_text(mBoardUI.getString(R.string.your_turn));
			}
		}
		else
			handleMove(tipo, ES_UNA_PREGUNTA, 0, characterId, "", ePlayer.ME);
	}

	/**
	 * Handles a move made by the user or received from the CPU
	 */
	private synchronized void handleMove( int tipo, int inforequestOrAnswer, int answerType, int characterId, String opponentId, ePlayer player){
		// A move is only allowed when it's your turn
		if ( mMyTurn || player != ePlayer.ME){
			// Result counters live in the private "guesswho" preferences file. The final
			// preferences and editor are captured by the click listeners below, which read each
			// count at click time, so a counter rises by one for each click on a final dialog.
			final SharedPreferences sharedPref = mBoardUI.getSharedPreferences("guesswho", Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefEditor = sharedPref.edit();
			if (inforequestOrAnswer == ES_UNA_PREGUNTA){
				if (player == ePlayer.ME) {
					// Encodes the user's question: tipo 3 with id 0 becomes "03" + "1" + "0" +
					// "00" = "031000". Ids are padded to two digits, so the layout holds ids 0 to
					// 99.
					String completeMove = (tipo < 10 ? "0"+ tipo : ""+tipo);
					completeMove = completeMove + inforequestOrAnswer + answerType;
					completeMove = completeMove + (characterId < 10 ? "0" + characterId : characterId);
					mIA.ask(completeMove, mMoveListener);
					mMyTurn = false; // blocks further moves until the CPU has answered
					mBoardUI.setInfo_text(mBoardUI.getString(R.string.opp_turn));
				}
				else {
					// The CPU asked. Each case checks the user's character, builds "tt21id" for
					// yes or "tt22id" for no with the asked id echoed, shows the question with its
					// answer, and then either ends the game or sends the answer to the IA. An
					// unknown tipo leaves the switch with nothing sent or shown.
					String completeMove = "";
					switch(tipo){
					case ADIVINAR_QUIEN:
						completeMove = "0121";
						completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
						// A guess is right only when the asked id equals the user's character id;
						// mMyChar is already set here because CPU turns start only after
						// mAmIready.
						if (mMyChar.getId ()== characterId){
							mHanAcertado = true;
							// Both sides have guessed right: the user guessed on an earlier turn
							// and the CPU now matches, so the game ends in a tie and no answer
							// goes to the IA.
							if (mHeAcertado){
								mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mBoardUI.getString(R.string.tie), new OnClickListener(){
									public void onClick(View v) {
										askRematch();
										prefEditor.putInt("single_tied",sharedPref.getInt("single_tied",0)+1);
										prefEditor.commit();
									}
								});
							}
							else {
								// The CPU guessed right first. The answer is still sent so that
								// play continues, and the user's next question decides the result
								// in handleAnswer: a correct guess ties, anything else loses.
								mIA.answer(completeMove, mMoveListener);
							}
							// Shown in both branches; the CPU's question uses "he" or "she"
							// according to mOpponentThinksImAMan.
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_is_he) + " " +  personajes.getInstance().getNameById(characterId) +"?" : mBoardUI.getString(R.string.ask_is_she)+ " " + personajes.getInstance().getNameById(characterId) +"?", mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0122";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							// The user guessed earlier and this CPU guess missed, so the user wins
							// and nothing is sent; since mHeAcertado is true here, the message
							// evaluates to you_win alone.
							if(mHeAcertado){
								mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
									public void onClick(View v) {
										askRematch();
										// Counted on the same click that opens the rematch prompt.
										prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
										prefEditor.commit();
									}
								});
							}
							else{
								mIA.answer(completeMove, mMoveListener);
							}
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_is_he) + " " + personajes.getInstance().getNameById(characterId)+"?" : mBoardUI.getString(R.string.ask_is_she) + " " + personajes.getInstance().getNameById(characterId) +"?", mBoardUI.getString(R.string.No), opponentChat).show();
						}
						break;
					case MUJER:
						if (mMyChar.isMujer()){
							// From now on the CPU's questions are shown with "she"; only initVars
							// sets this back.
							mOpponentThinksImAMan = false;
							completeMove = "0221";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mBoardUI.getString(R.string.ask_is_she) +" " + mBoardUI.getString(R.string.a_woman)+"?",  mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0222";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mBoardUI.getString(R.string.ask_is_she) + " " + mBoardUI.getString(R.string.a_woman)+"?", mBoardUI.getString(R.string.No), opponentChat).show();
						}

						// Every attribute case ends this way: after the user has guessed right,
						// the CPU's next question ends the game as a user win and its answer is
						// never sent; otherwise the answer goes to the IA.
						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over),  mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" + mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case BIGOTE:
						// For example, if the user's character has a mustache and the IA sent id
						// 5, the reply is "0321" + "05" = "032105".
						if(mMyChar.hasBigote()){
							completeMove = "0321";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) +" " + mBoardUI.getString(R.string.a_mustache) +"?" : mBoardUI.getString(R.string.ask_has_she) + " " + mBoardUI.getString(R.string.a_mustache) +"?", mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "0322";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.a_mustache)+"?" : mBoardUI.getString(R.string.ask_has_she) + " " + mBoardUI.getString(R.string.a_mustache)+"?", mBoardUI.getString(R.string.No), opponentChat).show();
						}
						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over),  mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case GAFAS:
						// Same pattern, with codes "0421" for glasses and "0422" for none.
						if (mMyChar.hasGafas()) {
							completeMove = "0421";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he)  + " " +mBoardUI.getString(R.string.glasses)+"?": mBoardUI.getString(R.string.ask_has_she)+" "+ mBoardUI.getString(R.string.glasses)+"?", mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0422";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " "+ mBoardUI.getString(R.string.glasses)+"?": mBoardUI.getString(R.string.ask_has_she) + " "+ mBoardUI.getString(R.string.glasses)+"?", mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case BOCA:
						// Mouth, cheeks and bald questions use one whole prompt string per pronoun
						// instead of "has he/she" plus a noun.
						if (mMyChar.hasBocaGrande()){
							completeMove = "0521";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_mouth) : mBoardUI.getString(R.string.ask_her_mouth), mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0522";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_mouth) : mBoardUI.getString(R.string.ask_her_mouth), mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;

					case SOMBRERO:
						if(mMyChar.hasSombrero()){
							completeMove = "0621";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.a_hat)+"?" : mBoardUI.getString(R.string.ask_has_she) +" "+  mBoardUI.getString(R.string.a_hat)+"?", mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0622";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.a_hat)+"?" : mBoardUI.getString(R.string.ask_has_she)+" "+ mBoardUI.getString(R.string.a_hat)+"?", mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case MEJILLAS:
						// Yes only when hasMejillasRosas reports true for the user's character.
						if (mMyChar.hasMejillasRosas()){
							completeMove = "0721";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_cheeks) : mBoardUI.getString(R.string.ask_her_cheeks),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "0722";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_cheeks) : mBoardUI.getString(R.string.ask_her_cheeks),mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case CALVO:
						if(mMyChar.isCalvo()){
							completeMove = "0821";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_him_bald) : mBoardUI.getString(R.string.ask_her_bald),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else {
							completeMove = "0822";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_him_bald) : mBoardUI.getString(R.string.ask_her_bald),mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case OJOSAZULES:
						// Blue-eyes and dark-eyes questions read this same attribute with opposite
						// meaning.
						if (mMyChar.hasOjosAzules()){
							completeMove = "0921";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.blue_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she)+" " + mBoardUI.getString(R.string.blue_eyes)+"?",mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "0922";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) + " "+ mBoardUI.getString(R.string.blue_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she)+" "+ mBoardUI.getString(R.string.blue_eyes)+"?",mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;

					case HOMBRE:
						// HOMBRE is the negation of isMujer; a No here also switches the
						// CPU-question pronoun to "she".
						if (!mMyChar.isMujer()){
							completeMove = "1021";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mBoardUI.getString(R.string.ask_is_he) + " "+ mBoardUI.getString(R.string.a_man)+"?",mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else 
						{	
							mOpponentThinksImAMan = false;
							completeMove = "1022";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mBoardUI.getString(R.string.ask_is_he) + " "+ mBoardUI.getString(R.string.a_man)+"?",mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case OJOSOSCUROS:
						// Dark eyes means not blue eyes, so a blue-eyed character answers No with
						// "1122" plus the id.
						if(!mMyChar.hasOjosAzules()){
							completeMove = "1121";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) +" "+mBoardUI.getString(R.string.dark_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she)+ " "+mBoardUI.getString(R.string.dark_eyes)+"?",mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else
						{
							completeMove = "1122";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) +" " + mBoardUI.getString(R.string.dark_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she)+" "+ mBoardUI.getString(R.string.dark_eyes)+ "?",mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win)  : mBoardUI.getString(R.string.you_win)+ "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case PELORUBIO:
						// Yes only when colorPelo equals RUBIO; a character with any other colour
						// answers No, for example "1222" plus the id.
						if(mMyChar.getColorPelo() == personaje.colorPelo.RUBIO){
							completeMove = "1221";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blondhair) : mBoardUI.getString(R.string.ask_she_blondhair),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "1222";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blondhair) : mBoardUI.getString(R.string.ask_she_blondhair),mBoardUI.getString(R.string.No), opponentChat).show();
						}

						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;

					case PELOBLANCO: 
						// Same test against BLANCO, with codes "1321" and "1322".
						if(mMyChar.getColorPelo() == personaje.colorPelo.BLANCO){
							completeMove = "1321";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_grayhair) : mBoardUI.getString(R.string.ask_she_grayhair),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "1322";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_grayhair) : mBoardUI.getString(R.string.ask_she_grayhair),mBoardUI.getString(R.string.No), opponentChat).show();
						}					
						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case PELOMARRON:
						if(mMyChar.getColorPelo() == personaje.colorPelo.MARRON){
							completeMove = "1421";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_brownhair) : mBoardUI.getString(R.string.ask_she_brownhair),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "1422";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_brownhair) : mBoardUI.getString(R.string.ask_she_brownhair),mBoardUI.getString(R.string.No), opponentChat).show();
						}					
						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					case PELONEGRO:
						if(mMyChar.getColorPelo() == personaje.colorPelo.NEGRO){
							completeMove = "1521";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blackhair) : mBoardUI.getString(R.string.ask_she_blackhair),mBoardUI.getString(R.string.Yes), opponentChat).show();
						}
						else{
							completeMove = "1522";
							completeMove = completeMove + (characterId < 10 ? "0"+ characterId : characterId);
							new InteractionDialog(mBoardUI,"CPU "+mBoardUI.getString(R.string.asks), mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blackhair) : mBoardUI.getString(R.string.ask_she_blackhair), mBoardUI.getString(R.string.No), opponentChat).show();
						}
						if(mHeAcertado){
							mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mHeAcertado ? mBoardUI.getString(R.string.you_win) : mBoardUI.getString(R.string.you_win) + "\n" +mBoardUI.getString(R.string.your_opp_left), new OnClickListener(){
								public void onClick(View v) {
									askRematch();
									prefEditor.putInt("single_won",sharedPref.getInt("single_won",0)+1);
									prefEditor.commit();
								}
							});
						}
						else
							mIA.answer(completeMove, mMoveListener);
						break;
					}
				}
			}
			else if (inforequestOrAnswer == RECIBIDO_Y_ESPERANDO){
				// A handover from the IA: besides initVars, this is the only place that gives the
				// turn back to the user.
				mMyTurn = true;
				mBoardUI.setInfo_text(mBoardUI.getString(R.string.your_turn));
			}
			else {
				// Any flag other than 1 or 3 is handled as an answer to the user's question,
				// unexpected values included; user moves never arrive here, because handleMyMove
				// always sends ES_UNA_PREGUNTA.
				SKTurnBasedTools.eTBGameEvent theEvent = handleAnswer(tipo, inforequestOrAnswer, answerType, characterId);//checks which character has been or has not been guessed
				if (theEvent == SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE) {


					// A loss also reveals the CPU's character, looked up through mIA.getChar().
					mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mBoardUI.getString(R.string.you_lose) + "\n" + mBoardUI.getString(R.string.your_opp_was) + " " + personajes.getInstance().getNameById(mIA.getChar().getId()), new OnClickListener(){
						public void onClick(View v) {
							askRematch();
							// single_lost is incremented on the click that opens the rematch
							// prompt.
							prefEditor.putInt("single_lost",sharedPref.getInt("single_lost",0)+1);
							prefEditor.commit();
						}
					});
				}
				else if (theEvent == SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_TIE) {
					// Tie after the user's final correct guess. GAME_EVENT_MAKING_MOVE needs no
					// action here, because the dismiss listener on the answer dialog starts the
					// CPU's turn.
					mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over), mBoardUI.getString(R.string.tie), new OnClickListener(){
						public void onClick(View v) {
							askRematch();
							prefEditor.putInt("single_tied",sharedPref.getInt("single_tied",0)+1);
							prefEditor.commit();
						}
					});
				}
			}
		}
	}
	/**
	 * Shows the CPU's answer to the user's question and crosses out every board character it rules
	 * out. Board ids are assumed to run from 1 to personajes.length. The return value is
	 * GAME_EVENT_CLAIM_TIE, GAME_EVENT_CLAIM_LOSE or GAME_EVENT_MAKING_MOVE, and an unknown type
	 * falls through to MAKING_MOVE.
	 */
	private SKTurnBasedTools.eTBGameEvent  handleAnswer(int tipo, int inforequestOrAnswer, int answerType, int characterId)
	{
		// Every known case shows a dialog with the user's question and the CPU's answer, and
		// attaches mAnswerHandledListener before show(), so dismissing the dialog is what hands
		// the turn to the CPU.
		InteractionDialog idialog;
		switch(tipo)
		{	
		case ADIVINAR_QUIEN:
			// The pronoun comes from mIsOpponentAMan, and the answer label is Yes only for
			// AFIRMATIVO.
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_is_he) +" " + personajes.getInstance().getNameById(characterId)+"?" : mBoardUI.getString(R.string.ask_is_she) + " " + personajes.getInstance().getNameById(characterId)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), "");
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			if (answerType == AFIRMATIVO){
				mHeAcertado = true;
				// Correct guess: every id from 1 to personajes.length except the guessed one is
				// crossed out; with 5 characters, guessing 3 crosses 1, 2, 4 and 5.
				for(int i = 1;i <= personajes.length; i++){
					if (i != characterId){
						mBoardUI.tachar(i);
					}
				}
				// If the CPU had already guessed right, the user's correct guess makes it a tie.
				// Otherwise the game goes on and the CPU gets one last question, which handleMove
				// turns into a win or a tie.
				return mHanAcertado ? SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_TIE : SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE; 
			}
			else {
				// Wrong guess: only that id is crossed out. If the CPU has already guessed right,
				// this was the user's last chance and the game is lost.
				mBoardUI.tachar(characterId);
				if (mHanAcertado)
					return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			}
			break;
		case MUJER:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mBoardUI.getString(R.string.ask_is_she) + " " + mBoardUI.getString(R.string.a_woman)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			// Yes keeps only women on the board, and No crosses out every woman.
			for(int i = 1; i <= personajes.length; i++)
			{
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.isMujer())
						mBoardUI.tachar(i);
					// Set on every iteration of a Yes; from then on, the user's question dialogs
					// say "she".
					mIsOpponentAMan = false;
				}
				else if (p.isMujer()) {
					mBoardUI.tachar(i);
				}
			}
			// Attribute answers cannot tie: once the CPU has guessed right, any non-guess question
			// by the user ends in a loss.
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case BIGOTE:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_has_he)  + " "+ mBoardUI.getString(R.string.a_mustache)+"?" : mBoardUI.getString(R.string.ask_has_she) + " "+ mBoardUI.getString(R.string.a_mustache)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			// Filtering rule shared by every attribute case: Yes crosses out characters lacking
			// the trait, and No crosses out those having it.
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasBigote())
						mBoardUI.tachar(i);
				}
				else if (p.hasBigote())
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case GAFAS:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked),  mIsOpponentAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.glasses)+"?" : mBoardUI.getString(R.string.ask_has_she) + " " + mBoardUI.getString(R.string.glasses)+"?",answerType == AFIRMATIVO ?  mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasGafas()){
						mBoardUI.tachar(i);
					}
				}
				else if (p.hasGafas()){
					mBoardUI.tachar(i);
				}
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;

		case BOCA:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_his_mouth) : mBoardUI.getString(R.string.ask_her_mouth),answerType ==	AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasBocaGrande())
						mBoardUI.tachar(i);
				}
				else if (p.hasBocaGrande())
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;

		case SOMBRERO:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.a_hat)+"?" : mBoardUI.getString(R.string.ask_has_she) + " "+ mBoardUI.getString(R.string.a_hat)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1; i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasSombrero())
						mBoardUI.tachar(i);
				}
				else if (p.hasSombrero())
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case MEJILLAS:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked),  mIsOpponentAMan ? mBoardUI.getString(R.string.ask_his_cheeks) : mBoardUI.getString(R.string.ask_her_cheeks),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1; i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasMejillasRosas())
						mBoardUI.tachar(i);
				}
				else if (p.hasMejillasRosas())
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case CALVO:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_him_bald) : mBoardUI.getString(R.string.ask_her_bald),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.isCalvo())
						mBoardUI.tachar(i);
				}
				else if (p.isCalvo())
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case OJOSAZULES:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_has_he) + " " + mBoardUI.getString(R.string.blue_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she) + " " + mBoardUI.getString(R.string.blue_eyes)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (!p.hasOjosAzules()){
						mBoardUI.tachar(i);
					}
				}
				else if (p.hasOjosAzules()){
					mBoardUI.tachar(i);
				}
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;

		// Mirror of MUJER: Yes crosses out women, while No crosses out men and makes later dialogs
		// use "she".
		case HOMBRE:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mBoardUI.getString(R.string.ask_is_he) +" " + mBoardUI.getString(R.string.a_man)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1; i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.isMujer())
						mBoardUI.tachar(i);
				}
				else{
					if (!p.isMujer())
						mBoardUI.tachar(i);
					mIsOpponentAMan = false;
				}
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		// Dark eyes is tested as not blue: Yes crosses out blue-eyed characters, and No crosses
		// out the rest.
		case OJOSOSCUROS:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked),  mIsOpponentAMan ? mBoardUI.getString(R.string.ask_has_he) + " " +mBoardUI.getString(R.string.dark_eyes)+"?" : mBoardUI.getString(R.string.ask_has_she) + " "+mBoardUI.getString(R.string.dark_eyes)+"?",answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.hasOjosAzules()){
						mBoardUI.tachar(i);
					}
				}
				else if (!p.hasOjosAzules()){
					mBoardUI.tachar(i);
				}	
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		// Hair cases compare colorPelo with one value: Yes crosses out every other colour, and No
		// crosses out that colour.
		case PELORUBIO:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_blondhair) : mBoardUI.getString(R.string.ask_she_blondhair),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.getColorPelo() != personaje.colorPelo.RUBIO)
						mBoardUI.tachar(i);
				}
				else if (p.getColorPelo() == personaje.colorPelo.RUBIO)
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case PELOBLANCO:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_grayhair) : mBoardUI.getString(R.string.ask_she_grayhair),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.getColorPelo() != personaje.colorPelo.BLANCO)
						mBoardUI.tachar(i);
				}
				else if (p.getColorPelo() == personaje.colorPelo.BLANCO)
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case PELOMARRON:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_brownhair) : mBoardUI.getString(R.string.ask_she_brownhair),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.getColorPelo() != personaje.colorPelo.MARRON)
						mBoardUI.tachar(i);
				}
				else if (p.getColorPelo() == personaje.colorPelo.MARRON)
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		case PELONEGRO:
			idialog = new InteractionDialog(mBoardUI,mBoardUI.getString(R.string.I_asked), mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_blackhair) : mBoardUI.getString(R.string.ask_she_blackhair),answerType == AFIRMATIVO ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), opponentChat);
			idialog.setOnDismissListener(mAnswerHandledListener);
			idialog.show();
			for(int i = 1;i <= personajes.length; i++){
				personaje p = personajes.getInstance().getPersonajeById(i);
				if (answerType == AFIRMATIVO){
					if (p.getColorPelo() != personaje.colorPelo.NEGRO)
						mBoardUI.tachar(i);
				}
				else if (p.getColorPelo() == personaje.colorPelo.NEGRO)
					mBoardUI.tachar(i);
			}
			if (mHanAcertado)
				return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
			break;
		}

		// Reached by any answer that does not end the game, and by unknown tipo values; those show
		// no dialog, so no dismiss starts the CPU's turn.
		return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE;
	}

	/**
	 * set Board_UI
	 */

	public void setBoardUI(BoardSinglePlayer context){
		// Must run before any move or dialog, because every handler uses mBoardUI; it also prompts
		// for a character and initialises the board.
		mBoardUI = context;
		mBoardUI.setInfo_text(mBoardUI.getString(R.string.choose_char));
		mBoardUI.initBoard();
	}
	// CPU moves arriving after this are ignored
	public void setInactive(){
		// Pending delayed CPU requests are not cancelled; only moves passing through mMoveListener
		// are dropped.
		active = false;
	}

	/**
	 * Callback from the IA, receiving one six-digit move string per call in the layout that
	 * handleOpponentMove parses.
	 */
	public interface CPUMoveListener {
		public void CPUmove(String move);
	}

}
