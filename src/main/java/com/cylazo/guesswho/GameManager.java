/*
 * Runs one networked two-player game of guessing the other side's character over a turn-based
 * service, and keeps all shared state in a single instance. A game starts with createGame or
 * joinGame. Their start response sets the turn order and the opponent name, so setBoardUI must be
 * called first. Local taps go through handleMyMove into handleMove, which builds a fixed-width
 * digit payload and sends it. Each reply reaches mMoveListener and then handleOpponentMove, which
 * decodes the payload and calls handleMove again as the opponent. One exchange runs as question,
 * answer, acknowledgement, and the acknowledgement passes the turn to the side that answered.
 */
package com.cylazo.guesswho;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKTurnBasedTools;
import com.zenvovex.api.responses.SKGameMoveResponse;
import com.zenvovex.api.responses.SKGameStartedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class GameManager {

    // Pregunta
    public static final int ADIVINAR_QUIEN = 1;
    /**
     * Question codes fill the first two payload digits. Codes below 10 get a leading zero, so
     * MUJER travels as "02" and HOMBRE as "10". The receiver cuts the field at a fixed position,
     * so every code must stay below 100.
     */
    public static final int MUJER = 2;
    public static final int BIGOTE = 3;
    public static final int GAFAS = 4;
    public static final int BOCA = 5;
    public static final int SOMBRERO = 6;
    public static final int MEJILLAS = 7;
    public static final int CALVO = 8;
    public static final int OJOSAZULES = 9;
    /**
     * HOMBRE is answered from the negation of isMujer, so for any character it gets the opposite
     * answer to MUJER.
     */
    public static final int HOMBRE = 10;
    /**
     * OJOSOSCUROS is answered from the negation of hasOjosAzules, so for any character it gets the
     * opposite answer to OJOSAZULES.
     */
    public static final int OJOSOSCUROS = 11;
    /**
     * Each of the four hair codes compares getColorPelo with one colorPelo value. A character
     * whose colour is none of these four answers no to all four.
     */
    public static final int PELORUBIO = 12;
    public static final int PELOBLANCO = 13;
    public static final int PELOMARRON = 14;
    public static final int PELONEGRO = 15;

    // Tipo pregunta
    public static final int ES_UNA_PREGUNTA = 1;
    /**
     * Message kinds fill the third payload digit. handleMove checks for 1 and 3 explicitly and
     * treats every other digit as an answer, so an unexpected kind is processed as an answer.
     */
    public static final int ES_UNA_RESPUESTA = 2;
    /**
     * Sent only by the asker, inside the payload "003000", after it has shown an answer. The side
     * that receives it takes the turn.
     */
    public static final int RECIBIDO_Y_ESPERANDO = 3;

    // Respuesta
    public static final int NEGATIVO = 2;
    /**
     * Answers fill the fourth payload digit. handleAnswer tests only for AFIRMATIVO, so NEGATIVO
     * and the 0 that every question carries in that digit both read as no.
     */
    public static final int AFIRMATIVO = 1;

    /**
     * Built eagerly when the class is first used. The constructor's lookup through SKApplication
     * therefore runs at that moment, and the application-level game manager must already be
     * reachable then.
     */
    private static GameManager mInstance = new GameManager();

    /**
     * One tool object, fetched once, serves every game this instance plays. askRematch looks the
     * tools up again through SKApplication instead of reading this field.
     */
    private SKTurnBasedTools mTurnbasedTools;
    /**
     * Board activity of the current game. Start, error, dialog and finish paths all read strings
     * or show dialogs through it, so it must be set before a game is created or joined and
     * replaced whenever a new board opens.
     */
    private BoardActivity mBoardUI;

    /**
     * Chat line of the latest move response. It is shown beside the answer dialog when this side
     * replies to the opponent's question.
     */
    private String opponentChat;

    /**
     * Becomes true once the opponent confirms this player's direct guess. From then on every
     * answer this side sends claims a win instead of a plain move, or a tie when the opponent has
     * also guessed correctly.
     */
    private boolean mHeAcertado;
    /**
     * Becomes true once the opponent guesses this player's character. After that, handleAnswer
     * returns CLAIM_LOSE for every answer, except CLAIM_TIE when this player's own guess is
     * confirmed.
     */
    private boolean mHanAcertado;
    /**
     * Picks he or she in dialogs that show the opponent's questions about this player's character.
     * It starts true and turns false only when this side answers yes to MUJER or no to HOMBRE.
     */
    private boolean mOpponentThinksImAMan;
    /**
     * Picks he or she in dialogs that show this player's own questions. It starts true and turns
     * false when the opponent answers yes to MUJER or no to HOMBRE.
     */
    private boolean mIsOpponentAMan;
    /**
     * Cleared by every start response. While false, a tap picks this player's character instead of
     * asking a question.
     */
    private boolean mAmIready; // dice cuanto tiene que elegir el jugador su personaje.
    //Comprueba si le ha dicho al oponente que esta listo
    private boolean mMyTurn;

    /**
     * Chat text sent with this player's last question. It is kept so the answer dialog in
     * handleAnswer can show it again, and is cleared once that dialog is built.
     */
    private String myChat;

    /**
     * Opponent's character id. It is read from the digits after position six of a question
     * payload, or from an ARE_YOU_HERE payload. It is used only to name the opponent's character
     * in the loss dialog.
     */
    private int mOppCharID;
    /**
     * Username of whichever of owner and guest is not the current user. It is shown as the asker
     * in every answer dialog.
     */
    private String mOpponentName;
    /**
     * Null when no game is known. onBackKeyPress uses this to choose between quitting a running
     * game and terminating a pending one. Every move response overwrites it with the id that
     * response carries.
     */
    private String mGameId;

    /**
     * Character this player picked. handleMove reads it in both roles, to append its id to an
     * outgoing question and to answer incoming ones, so it must be set before handleMove runs.
     */
    private personaje mMyChar;

    /**
     * Tells handleMove where a move came from. ME marks a local tap, which is encoded and sent.
     * OPPONENT marks a decoded response, which is answered or acknowledged.
     */
    public static enum ePlayer {
        NONE,
        OPPONENT,
        ME;
    }

    /**
     * Returns the single shared manager. Its state carries over between games and is reset only by
     * initVars and handleStartResponse.
     */
    public static GameManager getInstance() {
        return mInstance;
    }

    /**
     * Private, so the eager static instance is the only one. The tools are looked up here once and
     * kept in the field.
     */
    private GameManager() {
        mTurnbasedTools = SKApplication.getInstance()
                .getGameManager().getTurnBasedTools();
    }

    /**
     * Clears both guess flags and sets both pronoun flags back to male. Turn order and readiness
     * are reset separately in handleStartResponse, so both must run before a new game's first
     * move.
     */
    private void initVars() {
        mHeAcertado = false;
        mHanAcertado = false;
        mOpponentThinksImAMan = true;
        mIsOpponentAMan = true;
    }

    /**
     * Resets the guess state, then asks the service to open a new game with the given fee,
     * description and settings. On success handleStartResponse sets up the board and the turn
     * order. On failure a final dialog shows the open-game error and nothing else is reset.
     */
    public void createGame(int fee, String gameDescription, String gameSettings) {
        initVars();
        mTurnbasedTools.createGame(fee, gameDescription, gameSettings,
                new SKListenerInterface<SKGameStartedResponse>() {

                    @Override
                    public void onResponse(SKGameStartedResponse skGameStarted) {
                        handleStartResponse(skGameStarted);
                    }

                    @Override
                    public void onError(SKStatusResponse skStatusResponse) {
                        mBoardUI.showFinalDialog(mBoardUI.getString(R.string.oops),
                                mBoardUI.getString(R.string.error_open_game),
                                null);
                    }
                }
        );
    }

    /**
     * Follows the same flow as createGame, for an existing game id. Only the error text differs.
     */
    public void joinGame(String gameId) {
        initVars();
        mTurnbasedTools.joinGame(gameId,
                new SKListenerInterface<SKGameStartedResponse>() {

                    @Override
                    public void onResponse(SKGameStartedResponse skGameStarted) {
                        handleStartResponse(skGameStarted);
                    }

                    @Override
                    public void onError(SKStatusResponse skStatusResponse) {
                        mBoardUI.showFinalDialog(mBoardUI.getString(R.string.oops),
                                mBoardUI.getString(R.string.error_join_game),
                                null);
                    }

                }
        );
    }

    /**
     * Prepares the board for character choice and decides the turn order from the two usernames in
     * the response. The owner waits and the guest moves first. For example, when the owner name
     * equals the current username, mMyTurn stays false and the guest's name becomes mOpponentName.
     */
    private void handleStartResponse(SKGameStartedResponse response){
        mBoardUI.setInfo_text(mBoardUI.getString(R.string.choose_char));
        // Readiness and turn are cleared before the owner check sets the turn, so a new game or a
        // rematch always opens in the character-choice phase.
        mMyTurn = false;
        mAmIready = false;
        mBoardUI.initBoard();
        // Stored here so the first makeMove of this game, the ready signal or a question, targets
        // the right game.
        mGameId = response.getGameId();
        String guest = response.getGuest().getUserName();
        String owner = response.getOwner().getUserName();
        String mUserName = SKApplication.getInstance()
                .getUserManager().getCurrentUsername();

        // The names are compared exactly. A current username that matches neither owner nor guest
        // falls into the else branch and is treated as the guest, so it gets the first turn.
        if( owner.equals(mUserName) ){
            mMyTurn = false;
            mOpponentName = guest;
        }else{
            mMyTurn = true;
            mOpponentName = owner;
        }
    }

    /**
     * Sends a quit event with an empty payload, an empty chat and no listener, so no response is
     * handled. It then records the quit as a loss in the guesswho preferences and closes the
     * board.
     */
    private void quitGame()
    {
        String payload = "";
        String chatline = "";
        mTurnbasedTools.makeMove(mGameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_QUIT_GAME, payload, chatline, null);


        SharedPreferences sharedPref = mBoardUI.getSharedPreferences("guesswho", Context.MODE_PRIVATE);

        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Read-modify-write of the counter. A missing key counts from 0, so the first stored loss
        // is 1.
        prefEditor.putInt("multi_lost", sharedPref.getInt("multi_lost", 0) + 1);
        prefEditor.commit();

        mBoardUI.finish();
    }

    /**
     * Called when no game id is known. It asks the service to drop the pending game, and both
     * callbacks ignore the outcome.
     */
    private void terminatePendingGame()
    {
        mTurnbasedTools.terminatePendingGame(new SKListenerInterface<SKStatusResponse>() {
            @Override
            public void onResponse(SKStatusResponse skStatusResponse) {
            }
            @Override
            public void onError(SKStatusResponse skStatusResponse) {
            }
        });
    }

    /**
     * Quits or terminates depending on whether a game id is known, then clears the id. A second
     * back press therefore takes the terminate path.
     */
    public void onBackKeyPress() {
        if (mGameId != null) {
            quitGame();
        } else {
            terminatePendingGame();
        }

        mGameId = null;
    }

    /**
     * Dispatches on the game state in a move response. Play continues through handleMove, and a
     * presence check gets a STILL_HERE reply. A finished game shows a final dialog whose button
     * updates the win, loss or tie counter in the guesswho preferences.
     */
    private void handleOpponentMove(SKTurnBasedTools.eTBGameState gameState, String gameId, String payload) {
        switch (gameState) {

            case GAME_STATE_IN_PROGRESS:

                // Payload layout: two digits for the question, one for the kind, one for the
                // answer, two for the guessed id, then an optional character id. For example
                // "03100014" gives question 3, kind 1, answer 0, guessed 0 and opponent character
                // 14. A payload shorter than six characters makes substring throw, and non-digits
                // make parseInt throw NumberFormatException.
                int pregunta = Integer.parseInt(payload.substring(0, 2));
                int tipo = Integer.parseInt(payload.substring(2, 3));
                int respuesta = Integer.parseInt(payload.substring(3, 4));
                int guessID = Integer.parseInt(payload.substring(4, 6));

                int longitud = payload.length();

                // Only question payloads carry the sender's character id after position six.
                // Answers and acknowledgements are exactly six digits long, so mOppCharID keeps
                // its last value for them.
                if (payload.length() > 6)
                {
                    mOppCharID = Integer.parseInt(payload.substring(6, longitud));
                }

                // The chat is passed as empty here, because the opponent's chat already sits in
                // opponentChat, set by the listener before this call.
                handleMove(gameId, pregunta, tipo, respuesta, guessID, "", ePlayer.OPPONENT);

                break;
            // A presence check is answered with STILL_HERE and an empty payload. A non-null
            // payload is first parsed as the opponent's character id, so the loss dialog can still
            // name it.
            case GAME_STATE_ARE_YOU_HERE:

                if (payload != null)
                {
                    mOppCharID = Integer.parseInt(payload);
                }
                String payloadMove = "";
                String chatline = "";
                // This passes mMoveListener, so the response to the STILL_HERE reply is dispatched
                // through this method again.
                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_STILL_HERE, payloadMove, chatline, mMoveListener);
                break;


            // mHeAcertado separates a win by correct guess from a win because the opponent left.
            // Only the first kind offers a rematch, and the second adds the opponent-left line and
            // closes the board. Both add one to multi_won when the button is clicked.
            case GAME_STATE_WON:
                mBoardUI.showFinalDialog(
                        mBoardUI.getString(R.string.game_over),
                        (mHeAcertado ? mBoardUI.getString(R.string.you_win) :
                                mBoardUI.getString(R.string.you_win) + "\n" +
                                        mBoardUI.getString(R.string.your_opp_left))
                        , new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Whichever call runs, the counter update below still runs
                                // afterwards in this click handler.
                                if (mHeAcertado)
                                    askRematch();
                                else
                                    mBoardUI.finish();

                                SharedPreferences sharedPref = mBoardUI.getSharedPreferences("guesswho", Context.MODE_PRIVATE);

                                SharedPreferences.Editor prefEditor = sharedPref.edit();
                                prefEditor.putInt("multi_won", sharedPref.getInt("multi_won", 0) + 1);
                                prefEditor.commit();

                            }
                        }
                );
                break;
            // Names the opponent's character from mOppCharID, which the last question payload or
            // presence check carried.
            case GAME_STATE_LOST:
                mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over),
                        mBoardUI.getString(R.string.you_lose) + "\n" +
                                mBoardUI.getString(R.string.your_opp_was) + " " + personajes.getInstance().getNameById(mOppCharID),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A loss always offers a rematch, then adds one to multi_lost, the
                                // same counter quitGame uses.
                                askRematch();

                                SharedPreferences sharedPref = mBoardUI.getSharedPreferences("guesswho", Context.MODE_PRIVATE);

                                SharedPreferences.Editor prefEditor = sharedPref.edit();
                                prefEditor.putInt("multi_lost", sharedPref.getInt("multi_lost", 0) + 1);
                                prefEditor.commit();

                            }
                        });
                break;


            // A tie is counted under multi_tied and is always followed by the rematch prompt.
            case GAME_STATE_TIED:
                mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over),
                        mBoardUI.getString(R.string.tie),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                askRematch();

                                SharedPreferences sharedPref = mBoardUI.getSharedPreferences("guesswho", Context.MODE_PRIVATE);

                                SharedPreferences.Editor prefEditor = sharedPref.edit();
                                prefEditor.putInt("multi_tied", sharedPref.getInt("multi_tied", 0) + 1);
                                prefEditor.commit();

                            }
                        });
                break;
            // Any other state shows an error dialog and closes the board at once, without waiting
            // for a click. No counter is updated.
            default:
                mBoardUI.showFinalDialog(mBoardUI.getString(R.string.game_over),
                        mBoardUI.getString(R.string.error),
                        null);
                mBoardUI.finish();
                break;
        }
    }

    /**
     * Shows a yes/no prompt that cannot be cancelled. Yes requests a rematch of the current game
     * id. On success the board restarts with fresh state; on failure a dialog says the opponent
     * declined, and its button loads an interstitial and closes the board. No loads an
     * interstitial, sends a quit for the game and closes the board.
     */
    private void askRematch()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBoardUI);
        builder.setMessage(mBoardUI.getString(R.string.ask_rematch))
                .setCancelable(false)
                .setPositiveButton(mBoardUI.getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // Uses the tools returned by SKApplication at this moment, not
                        // mTurnbasedTools.
                        SKApplication.getInstance().getGameManager().getTurnBasedTools()
                                .requestRematch(mGameId,
                                        new SKListenerInterface<SKGameStartedResponse>() {

                                            @Override
                                            public void onResponse(SKGameStartedResponse skGameStartedResponse) {
                                                // Order matters here. The board is reset first,
                                                // initVars then clears the guess flags, and only
                                                // then does handleStartResponse reset readiness and
                                                // turn and take the new game id from the response.
                                                mBoardUI.rematch();
                                                mBoardUI.setInfo_text(mBoardUI.getString(R.string.waiting_for_opp));
                                                GameManager.this.initVars();
                                                handleStartResponse(skGameStartedResponse);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(
                                                    SKStatusResponse skStatusResponse) {

                                                mBoardUI.showFinalDialog(mBoardUI.getString(R.string.rematch),
                                                        mBoardUI.getString(R.string.opp_declined_rematch),
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                MainActivity.loadInterstitialAd();
                                                                mBoardUI.finish();
                                                            }
                                                        });
                                            }

                                        });

                    }
                }).setNegativeButton(mBoardUI.getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                MainActivity.loadInterstitialAd();
                dialog.dismiss();
                // Quits with an empty payload and chat and no listener, so no response to it is
                // handled before the board closes.
                mTurnbasedTools.makeMove(mGameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_QUIT_GAME, "", "", null);
                mBoardUI.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Entry point for taps on the board. Until the player is ready, a positive id picks their
     * character and the pregunta and chat arguments are ignored; an id of 0 or less does nothing.
     * Once the player is ready, every tap becomes a question of kind ES_UNA_PREGUNTA with answer
     * 0, and handleMove drops it when it is not this player's turn.
     */
    public void handleMyMove(int pregunta, int id, String chat){

        if( !mAmIready ){
            // The player picks their own character first
            if (id > 0)
            {
                // The looked-up character is stored and shown. handleMove later calls methods on
                // it without a null check, so the id must match a known character.
                mMyChar = personajes.getInstance().getPersonajeById(id);
                mBoardUI.setMyChar(mMyChar);
                // Set before the turn check, so the next tap is handled as a question whichever
                // branch follows.
                mAmIready = true;
                // Send to my opponent info that I'm ready to play
                if( mMyTurn ){
                    // The starting player only updates the prompt and sends nothing, so it can ask
                    // straight away.
                    mBoardUI.setInfo_text(mBoardUI.getString(R.string.your_turn));
                }else{
                    String chatline = "";
                    // The waiting player signals READY_TO_PLAY with an empty payload. Its response
                    // comes back through mMoveListener.
                    mTurnbasedTools.makeMove(mGameId,
                            SKTurnBasedTools.eTBGameEvent.GAME_EVENT_READY_TO_PLAY, "", chatline, mMoveListener);
                    mBoardUI.setInfo_text(mBoardUI.getString(R.string.opp_turn));
                }
            }
        }else{
            // The tapped id travels as guessedID. For ADIVINAR_QUIEN it names the character being
            // guessed. For other questions it is echoed back unchanged in the answer and not
            // otherwise used.
            handleMove(mGameId, pregunta, ES_UNA_PREGUNTA, 0, id, chat, ePlayer.ME);
        }
    }

    /**
     * @param tipoPregunta - Tipo pregunta (info para saber si es una respuesta, pregunta o está
     *                     recibido a la vez que esperando)
     * @param respuesta - Si tipoPregunta es una respuesta, indica la respuesta que debe dar.
     * @param chat - Linea de texto del chat.
     */
    private synchronized void handleMove(String gameId, int pregunta, int tipoPregunta, int respuesta, int guessedID, String chat, ePlayer whoMadeMove){

        // Each branch that sends something builds its digit string here and then makes one
        // makeMove call.
        String payload;

        // Local taps outside this player's turn are dropped without any message. Opponent moves
        // never hit this check. Because the method is synchronized, a tap and a response cannot
        // run it at the same time on this instance.
        if (!mMyTurn && whoMadeMove == ePlayer.ME)
            return;

        // Kind 1 has two roles. A local question is encoded and sent, and an incoming question is
        // answered from mMyChar.
        if (tipoPregunta == ES_UNA_PREGUNTA) {

            if (whoMadeMove == ePlayer.ME)
            {
                // Zero-padding keeps every field at a fixed width so the receiver can cut by
                // position. Question 3 becomes "03", and question 12 stays "12".
                if (pregunta < 10)
                    payload = "0" + pregunta;
                else
                    payload = "" + pregunta;

                // Appends the kind digit, which is always 1 in this branch.
                payload += tipoPregunta;

                // Appends the answer digit, which is 0 for every question coming from
                // handleMyMove.
                payload += respuesta;

                // Two-digit guessed id, so 7 becomes "07". Ids must stay below 100 for the
                // character id to start at position six, where the receiver reads it.
                if (guessedID < 10)
                    payload += "0" + guessedID;
                else
                    payload += guessedID;
                // The sender's character id goes last with no padding, so it may have any number
                // of digits. Question 3, guessed 0 and character 14 give "03" + "1" + "0" + "00" +
                // "14" = "03100014".
                payload += mMyChar.getId();

                // Sent as a plain move. Its response arrives at mMoveListener.
                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                        payload, chat, mMoveListener);

                // Kept for the answer dialog that handleAnswer shows when the reply arrives.
                myChat = chat;
                // The asker's turn ends here. Once the answer comes back, this side sends the
                // kind-3 acknowledgement, and that gives the turn to the other side.
                mMyTurn = false;
                mBoardUI.setInfo_text(mBoardUI.getString(R.string.opp_turn));

            }
            else
            {
                // mover

                String title = "";

                // An answer payload is the question code, kind 2, answer 1 for yes or 2 for no,
                // then the echoed guessed id, with no character id. For example, a yes to BIGOTE
                // with guessed 0 is "0321" + "00" = "032100". A question code outside 1 to 15
                // matches no case, so nothing is sent and the asker never gets a reply.
                switch (pregunta) {
                    // The opponent names a specific character as a direct guess at this player's
                    // character.
                    case ADIVINAR_QUIEN:
                        // A guess is correct only when its id equals the picked character's id.
                        if (mMyChar.getId() == guessedID)
                        {
                            // Question 01, kind 2, answer 1 for yes, then the guessed id.
                            payload = "0121";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            // Set before the claim choice. From now on, answers this side receives
                            // return a lose claim, or a tie once this player also guesses
                            // correctly.
                            mHanAcertado = true;

                            // If this player had already guessed correctly as well, the answer
                            // claims a tie instead of a plain move.
                            if (mHeAcertado)
                                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_TIE,
                                        payload, "", mMoveListener);
                            else
                                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                        payload, "", mMoveListener);

                            // Shows the opponent's guess and the yes answer with the opponent's
                            // chat. The pronoun follows what the opponent has learned so far.
                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_is_he) :
                                            mBoardUI.getString(R.string.ask_is_she))
                                            + " " + personajes.getInstance().getNameById(guessedID) + "?",
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // Question 01, kind 2, answer 2 for no. The asker crosses that one
                            // character out when the answer arrives.
                            payload = "0122";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            // A wrong guess while this player has already guessed correctly claims
                            // the win for this side.
                            if (mHeAcertado)
                                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                        payload, "", mMoveListener);
                            else
                                mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                        payload, "", mMoveListener);

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_is_he) :
                                            mBoardUI.getString(R.string.ask_is_she))
                                            + " " + personajes.getInstance().getNameById(guessedID) + "?",
                                    mBoardUI.getString(R.string.No), opponentChat).show();


                        }
                        break;

                    // A yes here also switches mOpponentThinksImAMan, so later dialogs about this
                    // player use the female forms. A no leaves the flag as it was.
                    case MUJER:

                        if (mMyChar.isMujer())
                        {
                            mOpponentThinksImAMan = false;
                            title = mBoardUI.getString(R.string.ask_is_she) + " " +
                                    mBoardUI.getString(R.string.a_woman) + "?";

                            // With guessed id 0 this sends "022100".
                            payload = "0221";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks), title, mBoardUI.getString(R.string.Yes), opponentChat).show();

                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.ask_is_she) + " " +
                                    mBoardUI.getString(R.string.a_woman) + "?";

                            // With guessed id 0 this sends "022200".
                            payload = "0222";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks), title, mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        // For MUJER and every attribute question after it, the send below the
                        // if/else claims a win once mHeAcertado is set, and otherwise sends a
                        // plain move.
                        break;

                    // Moustache question. The answer comes from hasBigote, and the prompt adds the
                    // has-he or has-she form to the attribute title.
                    case BIGOTE:

                        if (mMyChar.hasBigote())
                        {
                            title = mBoardUI.getString(R.string.a_mustache) + "?";

                            // Yes to question 03. The two-digit guessed id follows.
                            payload = "0321";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.a_mustache) + "?";

                            // No to question 03, so with guessed id 12 this sends "032212".
                            payload = "0322";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);

                        break;

                    // Glasses question, built the same way as the moustache question but with
                    // hasGafas and the glasses title.
                    case GAFAS:

                        if (mMyChar.hasGafas())
                        {
                            title = mBoardUI.getString(R.string.glasses) + "?";

                            // Yes to question 04, for example "042100" when the guessed id is 0.
                            payload = "0421";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.glasses) + "?";

                            // No to question 04.
                            payload = "0422";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName +
                                    " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she) ) + " " + title,
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Mouth question. A yes follows hasBocaGrande. The prompt is a whole string
                    // for each pronoun instead of a title suffix, so title stays empty in this
                    // case.
                    case BOCA:

                        if (mMyChar.hasBocaGrande())
                        {
                            // Yes to question 05.
                            payload = "0521";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_mouth) :
                                            mBoardUI.getString(R.string.ask_her_mouth), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 05.
                            payload = "0522";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_mouth) :
                                            mBoardUI.getString(R.string.ask_her_mouth), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Hat question, answered from hasSombrero. The prompt adds the has-he or
                    // has-she form to the hat title.
                    case SOMBRERO:

                        if (mMyChar.hasSombrero())
                        {
                            title = mBoardUI.getString(R.string.a_hat) + "?";

                            // Yes to question 06.
                            payload = "0621";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.a_hat) + "?";

                            // No to question 06.
                            payload = "0622";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Cheek question, answered from hasMejillasRosas. Like the mouth question, it
                    // shows a whole prompt string for each pronoun.
                    case MEJILLAS:

                        if (mMyChar.hasMejillasRosas())
                        {
                            // Yes to question 07.
                            payload = "0721";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_cheeks) :
                                            mBoardUI.getString(R.string.ask_her_cheeks), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 07.
                            payload = "0722";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_his_cheeks) :
                                            mBoardUI.getString(R.string.ask_her_cheeks), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Bald question, answered from isCalvo, with one whole prompt string for each
                    // pronoun.
                    case CALVO:

                        if (mMyChar.isCalvo())
                        {
                            // Yes to question 08.
                            payload = "0821";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_him_bald) :
                                            mBoardUI.getString(R.string.ask_her_bald), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 08.
                            payload = "0822";

                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_him_bald) :
                                            mBoardUI.getString(R.string.ask_her_bald), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Blue-eye question, answered from hasOjosAzules.
                    case OJOSAZULES:

                        if (mMyChar.hasOjosAzules())
                        {
                            title = mBoardUI.getString(R.string.blue_eyes) + "?";

                            // Yes to question 09.
                            payload = "0921";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.blue_eyes) + "?";

                            // No to question 09.
                            payload = "0922";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);

                        break;

                    // Answers yes for any character that is not a woman. A no switches
                    // mOpponentThinksImAMan, just as a yes to MUJER does.
                    case HOMBRE:

                        if (!mMyChar.isMujer())
                        {
                            title = mBoardUI.getString(R.string.ask_is_he) + " " +
                                    mBoardUI.getString(R.string.a_man) + "?";

                            // Yes to question 10. The code already has two digits, so it needs no
                            // padding.
                            payload = "1021";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks), title, mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // The flag is switched before the dialog is built, so this very dialog
                            // already uses the female form where a pronoun appears.
                            mOpponentThinksImAMan = false;
                            title = mBoardUI.getString(R.string.ask_is_he) + " " +
                                    mBoardUI.getString(R.string.a_man) + "?";

                            // No to question 10.
                            payload = "1022";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks), title, mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // Dark eyes are taken to mean not blue, so for any character the answer is the
                    // opposite of the OJOSAZULES answer.
                    case OJOSOSCUROS:

                        if (!mMyChar.hasOjosAzules())
                        {
                            title = mBoardUI.getString(R.string.dark_eyes) + "?";

                            // Yes to question 11.
                            payload = "1121";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            title = mBoardUI.getString(R.string.dark_eyes) + "?";

                            // No to question 11.
                            payload = "1122";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    (mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_has_he) :
                                            mBoardUI.getString(R.string.ask_has_she)) + " " + title,
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);

                        break;

                    // A yes comes only from an exact match with RUBIO. Every other colour answers
                    // no.
                    case PELORUBIO:

                        if (mMyChar.getColorPelo() == personaje.colorPelo.RUBIO)
                        {
                            // Yes to question 12.
                            payload = "1221";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blondhair) :
                                            mBoardUI.getString(R.string.ask_she_blondhair), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 12.
                            payload = "1222";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blondhair) :
                                            mBoardUI.getString(R.string.ask_she_blondhair), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // A yes comes only from an exact match with BLANCO.
                    case PELOBLANCO:

                        if (mMyChar.getColorPelo() == personaje.colorPelo.BLANCO)
                        {
                            // Yes to question 13.
                            payload = "1321";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_grayhair) :
                                            mBoardUI.getString(R.string.ask_she_grayhair), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 13.
                            payload = "1322";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI,
                                    mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_grayhair) :
                                            mBoardUI.getString(R.string.ask_she_grayhair), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // A yes comes only from an exact match with MARRON.
                    case PELOMARRON:

                        if (mMyChar.getColorPelo() == personaje.colorPelo.MARRON)
                        {
                            // Yes to question 14.
                            payload = "1421";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " +
                                    mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_brownhair) :
                                            mBoardUI.getString(R.string.ask_she_brownhair),
                                    mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 14.
                            payload = "1422";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_brownhair) :
                                            mBoardUI.getString(R.string.ask_she_brownhair),
                                    mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        break;

                    // A yes comes only from an exact match with NEGRO.
                    case PELONEGRO:

                        if (mMyChar.getColorPelo() == personaje.colorPelo.NEGRO)
                        {
                            // Yes to question 15, the highest code.
                            payload = "1521";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blackhair) :
                                            mBoardUI.getString(R.string.ask_she_blackhair), mBoardUI.getString(R.string.Yes), opponentChat).show();
                        }
                        else
                        {
                            // No to question 15.
                            payload = "1522";
                            if (guessedID < 10)
                                payload += "0" + guessedID;
                            else
                                payload += guessedID;

                            new InteractionDialog(mBoardUI, mOpponentName + " " + mBoardUI.getString(R.string.asks),
                                    mOpponentThinksImAMan ? mBoardUI.getString(R.string.ask_he_blackhair) :
                                            mBoardUI.getString(R.string.ask_she_blackhair), mBoardUI.getString(R.string.No), opponentChat).show();
                        }

                        // Send answer to my opponent
                        if (mHeAcertado)
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_WIN,
                                    payload, "", mMoveListener);
                        else
                            mTurnbasedTools.makeMove(gameId, SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE,
                                    payload, "", mMoveListener);
                        // After any of these answers mMyTurn is unchanged. This side gets the turn
                        // only when the asker's kind-3 acknowledgement arrives.
                        break;

                }

            }

        } else if (tipoPregunta == RECIBIDO_Y_ESPERANDO) {
            // Update to your turn

            mMyTurn = true;
            // Kind 3 is the asker's acknowledgement of this side's answer, so the turn now passes
            // here.
            mBoardUI.setInfo_text(mBoardUI.getString(R.string.your_turn));

        } else {
            // process the answer to my question and acknowledge it

            SKTurnBasedTools.eTBGameEvent event = handleAnswer(pregunta, tipoPregunta, respuesta, guessedID);

            // Acknowledgement payload "003000": question 00, kind 3, answer 0, guessed 00, and no
            // character id. The receiver acts only on the kind digit.
            payload = "0030";
            payload += "00";
            // The event returned by handleAnswer goes out with the acknowledgement. A lose or tie
            // claim therefore travels together with the turn handover.
            mTurnbasedTools.makeMove(gameId,
                    event, payload, "", mMoveListener);

        }

    }

    /**
     * Shows the answer the opponent gave to this player's question and crosses out (tachar)
     * characters that no longer match. It returns the event to send with the acknowledgement.
     * respuesta AFIRMATIVO means yes, and any other value is handled as no. The loops run over the
     * character ids 1 to personajes.length.
     */
    private SKTurnBasedTools.eTBGameEvent handleAnswer(int pregunta, int tipoPregunta, int respuesta, int id_char){

        // Each case builds its dialog with myChat first and then clears myChat. MUJER clears it
        // only after crossing out. The loss claim applies once the opponent has guessed correctly.
        switch (pregunta) {
            case ADIVINAR_QUIEN:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        (mIsOpponentAMan ? mBoardUI.getString(R.string.ask_is_he) :
                                mBoardUI.getString(R.string.ask_is_she)) + " " +
                                personajes.getInstance().getNameById(id_char) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    // Only a confirmed direct guess sets mHeAcertado. From then on this side
                    // claims a win in every answer it sends.
                    mHeAcertado = true;
                    // With guessed id 5, every id from 1 to personajes.length except 5 is crossed
                    // out, so only the guessed character remains.
                    for (int i= 1; i <= personajes.length; i++)
                    {
                        if (i != id_char)
                            mBoardUI.tachar(i);
                    }

                    // A tie when the opponent has also guessed correctly, and otherwise a plain
                    // move. The win itself is claimed later by this side's next answer, through
                    // mHeAcertado.
                    return (mHanAcertado ? SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_TIE :
                            SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE);
                }
                else
                {
                    // A wrong guess crosses out only the named character.
                    mBoardUI.tachar(id_char);
                    if (mHanAcertado)
                        return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;
                    else
                        return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE;
                }

            // A yes crosses out all men and switches mIsOpponentAMan. A no crosses out all women
            // and leaves the pronoun as it was.
            case MUJER:

                //respuesta afirmativa
                if (respuesta == AFIRMATIVO)
                {
                    new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                            mBoardUI.getString(R.string.ask_is_she) + " " +
                                    mBoardUI.getString(R.string.a_woman) + "?", mBoardUI.getString(R.string.Yes), myChat).show();

                    // From here on, this player's questions about the opponent use the female
                    // forms.
                    mIsOpponentAMan = false;

                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isMujer() == false)
                            mBoardUI.tachar(i); //tachar a los hombres
                    }
                }
                else
                {
                    new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                            mBoardUI.getString(R.string.ask_is_she) + " " +
                                    mBoardUI.getString(R.string.a_woman) + "?", mBoardUI.getString(R.string.No), myChat).show();

                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isMujer())
                            mBoardUI.tachar(i); //tachar a las mujeres
                    }

                }

                myChat = "";

                // When the opponent has not guessed, control falls through to the plain-move
                // return at the end of the method.
                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only characters with a moustache, and a no keeps only those without.
            case BIGOTE:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_has_he) :
                        mBoardUI.getString(R.string.ask_has_she)) + " " +
                        mBoardUI.getString(R.string.a_mustache) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                // Only AFIRMATIVO counts as yes, so an answer digit of 2 or anything else takes
                // the no branch.
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasBigote() == false)
                            mBoardUI.tachar(i);
                    }
                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasBigote())
                            mBoardUI.tachar(i);
                    }
                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only characters with glasses, and a no crosses those out.
            case GAFAS:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_has_he) :
                        mBoardUI.getString(R.string.ask_has_she)) + " " +
                        mBoardUI.getString(R.string.glasses) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasGafas() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasGafas())
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return  SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only characters with a big mouth. The prompt is a whole string for each
            // pronoun.
            case BOCA:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_his_mouth) :
                        mBoardUI.getString(R.string.ask_her_mouth)),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasBocaGrande() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasBocaGrande())
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only characters with a hat, and a no crosses those out.
            case SOMBRERO:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_has_he) :
                        mBoardUI.getString(R.string.ask_has_she)) + " " +
                        mBoardUI.getString(R.string.a_hat) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasSombrero() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasSombrero())
                            mBoardUI.tachar(i);
                    }

                }
                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only characters with rosy cheeks, and a no crosses those out.
            case MEJILLAS:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_his_cheeks) :
                        mBoardUI.getString(R.string.ask_her_cheeks)),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasMejillasRosas() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasMejillasRosas())
                            mBoardUI.tachar(i);
                    }

                }
                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only bald characters, and a no crosses out the bald ones.
            case CALVO:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mIsOpponentAMan ? mBoardUI.getString(R.string.ask_him_bald) :
                                mBoardUI.getString(R.string.ask_her_bald),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isCalvo() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isCalvo())
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return  SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only blue-eyed characters, and a no crosses those out.
            case OJOSAZULES:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_has_he) :
                        mBoardUI.getString(R.string.ask_has_she)) + " " +
                        mBoardUI.getString(R.string.blue_eyes) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasOjosAzules() == false)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasOjosAzules())
                            mBoardUI.tachar(i);
                    }
                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // Mirror of MUJER. A yes crosses out the women, and a no crosses out the men and
            // switches mIsOpponentAMan. The prompt always uses the male form, whatever the flag
            // says.
            case HOMBRE:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mBoardUI.getString(R.string.ask_is_he) + " " +
                                mBoardUI.getString(R.string.a_man) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isMujer() == true)
                            mBoardUI.tachar(i); //tachar a las mujeres
                    }

                }
                else
                {
                    mIsOpponentAMan = false;

                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.isMujer() == false)
                            mBoardUI.tachar(i); //tachar a los hombres
                    }
                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // Dark eyes mean not blue, so a yes crosses out blue-eyed characters and a no crosses
            // out all the others.
            case OJOSOSCUROS:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked), (mIsOpponentAMan ?
                        mBoardUI.getString(R.string.ask_has_he) :
                        mBoardUI.getString(R.string.ask_has_she)) + " " +
                        mBoardUI.getString(R.string.dark_eyes) + "?",
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) :
                                mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasOjosAzules() == true)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.hasOjosAzules() == false)
                            mBoardUI.tachar(i);
                    }
                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only RUBIO. A no crosses out only RUBIO and leaves every other colour on
            // the board.
            case PELORUBIO:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_blondhair) :
                                mBoardUI.getString(R.string.ask_she_blondhair),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() != personaje.colorPelo.RUBIO)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() == personaje.colorPelo.RUBIO)
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only BLANCO, and a no crosses out only BLANCO.
            case PELOBLANCO:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_grayhair) :
                                mBoardUI.getString(R.string.ask_she_grayhair),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() != personaje.colorPelo.BLANCO)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() == personaje.colorPelo.BLANCO)
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only MARRON, and a no crosses out only MARRON.
            case PELOMARRON:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_brownhair) :
                                mBoardUI.getString(R.string.ask_she_brownhair),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() != personaje.colorPelo.MARRON)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() == personaje.colorPelo.MARRON)
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

            // A yes keeps only NEGRO, and a no crosses out only NEGRO.
            case PELONEGRO:

                new InteractionDialog(mBoardUI, mBoardUI.getString(R.string.I_asked),
                        mIsOpponentAMan ? mBoardUI.getString(R.string.ask_he_blackhair) :
                                mBoardUI.getString(R.string.ask_she_blackhair),
                        (respuesta == AFIRMATIVO) ? mBoardUI.getString(R.string.Yes) : mBoardUI.getString(R.string.No), myChat).show();

                myChat = "";
                if (respuesta == AFIRMATIVO)
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() != personaje.colorPelo.NEGRO)
                            mBoardUI.tachar(i);
                    }

                }
                else
                {
                    for (int i = 1; i <= personajes.length; i++)
                    {
                        personaje per = personajes.getInstance().getPersonajeById(i);
                        if (per.getColorPelo() == personaje.colorPelo.NEGRO)
                            mBoardUI.tachar(i);
                    }

                }

                if (mHanAcertado)
                    return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_CLAIM_LOSE;

                break;

        }

        // Reached by every attribute case that did not return a loss claim. An unknown question
        // code also ends here, with no dialog shown and nothing crossed out.
        return SKTurnBasedTools.eTBGameEvent.GAME_EVENT_MAKING_MOVE;

    }


    /**
     * Must be called for each new board activity before a game starts. The singleton keeps this
     * reference until the next call replaces it.
     */
    public void setBoardUI(BoardActivity context) {
        mBoardUI = context;
    }


    /**
     * Shared by every makeMove that expects a reply, so every move response goes through
     * handleOpponentMove. It is initialised before the constructor body runs, so it is ready for
     * any call.
     */
    private SKListenerInterface<SKGameMoveResponse> mMoveListener
            = new SKListenerInterface<SKGameMoveResponse>() {
        @Override
        public void onResponse(SKGameMoveResponse skGameMove) {
            SKTurnBasedTools.eTBGameState gameState = skGameMove.getGameState();
            // The game id from the response replaces mGameId, which later quit, rematch and
            // back-key calls use.
            mGameId = skGameMove.getGameId();
            String payload = skGameMove.getPayload();
            // Stored before dispatch, so answer dialogs built during handleOpponentMove show this
            // chat line.
            opponentChat = skGameMove.getChatLine();

            handleOpponentMove(gameState, mGameId, payload);
        }

        @Override
        public void onError(SKStatusResponse skStatusResponse) {
            // Shows the status message from the service. No game state is changed here.
            mBoardUI.showFinalDialog(mBoardUI.getString(R.string.oops),
                    skStatusResponse.getStatusMessage(),
                    null);
        }
    };

}
