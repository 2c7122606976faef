/*
 * Robolectric tests of the game against the CPU. The two board tests start from MainActivity's
 * single player button with cleared preferences. They swap the manager's move listener for a
 * wrapper that records each CPU move in moves before passing it on. They also steer the CPU by
 * editing its candidate list through reflection. The other tests call IA directly through move(),
 * checking answers, eliminations and guesses as move strings: a two-digit question code, an event
 * digit, an answer digit and ids.
 */
package com.cylazo.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cylazo.guesswho.personaje.colorPelo.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.cylazo.guesswho.SinglePlayerGameManager.CPUMoveListener;

import harness.Harness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Single player against the CPU: MainActivity's button, BoardSinglePlayer, SinglePlayerGameManager and IA. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
	/**
	 * Every CPU move string since the last start, in order, appended by the wrapper listener
	 * installed in start.
	 */
	static final List<String> moves = new ArrayList<String>();
	/**
	 * The manager's own listener, kept from the first start; the manager is a single instance, so
	 * afterwards its field holds the wrapper, and reading it again would make the wrapper call
	 * itself.
	 */
	static CPUMoveListener cpu;
	final SinglePlayerGameManager mgr = SinglePlayerGameManager.getInstance();
	SharedPreferences prefs;
	BoardSinglePlayer board;

	@Test
	public void automaticDiscardsWinRematchLoseAndLeave() throws Exception {
		start(true);
		pick(7, "Jack");
		personaje opp = ia().getChar();
		Dialog answer = ask(R.id.button_mujer, "Is she a woman?", opp.isMujer());
		// The CPU's answer: code 02, event 2, 1 for yes or 2 for no, 00, then its own id; a woman
		// with id 3 would give 0221003.
		assertEquals("022" + (opp.isMujer() ? 1 : 2) + "00" + opp.getId(), moves.get(0));
		// Automatic discards cross out exactly the characters whose woman flag differs from the
		// CPU's character.
		for (int i = 1; i <= 20; i++)
			assertEquals(personajes.getInstance().getPersonajeById(i).isMujer() != opp.isMujer(), crossed(i));
		// Card 3, or card 4 when the CPU's character is 3, so the card clicked is never the CPU's.
		card(opp.getId() == 3 ? 4 : 3).performClick(); // not my turn: ignored
		assertSame(answer, ShadowDialog.getLatestDialog());
		Dialog q = cpuAsks(answer);
		// The question is second to last, because the CPU's reply to the player's answer follows
		// it.
		String m = moves.get(moves.size() - 2);
		assertTrue(m, m.matches("\\d\\d1000"));
		// The answer shown is Jack's trait for that question code.
		assertEquals(has(personajes.Jack, Integer.parseInt(m.substring(0, 2))) ? "Yes" : "No", text(q, R.id.interaction_text2));
		assertTrue(restantes().contains(personajes.Jack) && restantes().size() < 20);
		// A right guess crosses out the other 19; the CPU, told so, guesses (wrongly: Jack is taken from its list).
		restantes().remove(personajes.Jack);
		answer = ask(opp.getId(), (opp.isMujer() ? "Is she " : "Is he ") + personajes.getInstance().getNameById(opp.getId()) + "?", true);
		// A right guess reads 0121, the guessed id in two digits, then the CPU's id; id 3 gives
		// 0121033.
		assertEquals("0121" + String.format("%02d", opp.getId()) + opp.getId(), moves.get(moves.size() - 1));
		for (int i = 1; i <= 20; i++)
			assertEquals(i != opp.getId(), crossed(i));
		q = cpuAsks(answer);
		assertEquals("No", text(q, R.id.interaction_text2));
		IA old = ia();
		finish("You win!", "single_won");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Choose your character", info());
		assertFalse(crossed(1));
		assertNotSame(old, ia());
		// Rematch, lost: the CPU guesses Olivia before the player does, then the player's next question loses.
		pick(1, "Olivia");
		opp = ia().getChar();
		answer = ask(R.id.button_gafas, "Does he have glasses?", opp.hasGafas());
		// With only Olivia left, the CPU's next question is a guess at her.
		restantes().clear();
		restantes().add(personajes.Olivia);
		q = cpuAsks(answer);
		assertEquals("Is he Olivia?", text(q, R.id.interaction_text));
		assertEquals("Yes", text(q, R.id.interaction_text2));
		// A guess, event 1, at Olivia's id 01, again second to last.
		assertEquals("011001", moves.get(moves.size() - 2));
		// The CPU has already guessed right, so this question ends the game and no answer dialog
		// is checked.
		ask(R.id.button_hombre, null, false);
		finish("You lose!\nYour opponent was " + personajes.getInstance().getNameById(opp.getId()), "single_lost");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Leaving by Back asks first.
		assertTrue(board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertEquals("Do you want to leave the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(board.isFinishing());
	}

	@Test
	public void manualDiscardsTieAndNoRematch() throws Exception {
		start(false);
		pick(20, "Justin");
		personaje opp = ia().getChar();
		Dialog answer = ask(R.id.button_calvo, "Is he bald?", opp.isCalvo());
		View discards = board.findViewById(R.id.make_discards_layout);
		assertEquals(View.VISIBLE, discards.getVisibility());
		for (int i = 1; i <= 20; i++)
			assertFalse(crossed(i));
		// Card 5, clicked twice, goes back and its tag returns to 5; card 6 keeps the x prefix of
		// a crossed card.
		card(5).performClick();
		card(6).performClick();
		card(5).performClick();
		assertEquals("5", card(5).getTag());
		assertFalse(crossed(5));
		assertEquals("x6", card(6).getTag());
		assertTrue(crossed(6));
		board.findViewById(R.id.done_discards).performClick();
		assertEquals(View.GONE, discards.getVisibility());
		// Leaves the CPU only Justin, the player's character, so its next question is a right
		// guess.
		restantes().clear();
		restantes().add(personajes.Justin);
		Dialog q = cpuAsks(answer);
		assertEquals("Yes", text(q, R.id.interaction_text2));
		ask(opp.getId(), null, true); // both guessed: a tie
		// closing the answer after the game has ended gives the CPU no turn
		Dialog end = ShadowDialog.getLatestDialog();
		// Takes the last InteractionDialog shown, since the end dialog is now the latest.
		for (Dialog d : ShadowDialog.getShownDialogs())
			answer = d instanceof InteractionDialog ? d : answer;
		answer.findViewById(R.id.button_cancel).performClick();
		ShadowLooper.idleMainLooper();
		// Well past the CPU's 2 s delay the end dialog is still the latest, so no CPU question
		// came.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertSame(end, ShadowDialog.getLatestDialog());
		finish("It's a tie!", "single_tied");
		int ads = AdController.loadAdCount;
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(ads + 1, AdController.loadAdCount);
		assertTrue(board.isFinishing());
	}

	@Test
	public void cpuAnswersFromItsCharacterInMoveStrings() throws Exception {
		for (int id = 1; id <= 20; id++) {
			// A fresh IA per character, with its character set by reflection rather than drawn.
			IA ia = new IA();
			personaje p = personajes.getInstance().getPersonajeById(id);
			Field f = IA.class.getDeclaredField("mMyChar");
			f.setAccessible(true);
			f.set(ia, p);
			for (int q = 2; q <= 15; q++)
				assertEquals(String.format("%02d2%d00%d", q, has(p, q) ? 1 : 2, id), move(ia, 0, String.format("%02d1000", q)));
			// The next id, with 20 wrapping to 1, so the guess is wrong: for id 20 the guess
			// 011001 gets 01220120.
			int other = id % 20 + 1;
			assertEquals(String.format("0122%02d%d", other, id), move(ia, 0, String.format("0110%02d", other)));
			// After a wrong guess it still asks, using codes 02 to 09 or 12 to 15; codes 10 and 11
			// are answered but never asked.
			assertTrue(move(ia, 1, null).matches("(0[2-9]|1[2-5])1000"));
			assertEquals(String.format("0121%02d%d", id, id), move(ia, 0, String.format("0110%02d", id)));
			assertTrue(move(ia, 1, null).matches("0110\\d\\d")); // found out: it guesses
		}
		// Indexed by caracteristica ordinal: the first constant's question string is 121000, the
		// fifth 021000.
		String[] codes = { "12", "14", "13", "15", "02", "03", "04", "05", "06", "07", "08", "09" };
		for (pregunta.caracteristica c : pregunta.caracteristica.values())
			assertEquals(codes[c.ordinal()] + "1000", new pregunta(c).getPreguntaString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void cpuEliminationsAndGuesses() throws Exception {
		IA ia = new IA();
		assertTrue(move(ia, 1, null).matches("(0[2-9]|1[2-5])1000"));
		assertEquals("003000", move(ia, 2, "022100")); // a woman
		// A yes to code 02 keeps the women, ids 1 to 5.
		assertEquals("[1, 2, 3, 4, 5]", ids(ia));
		pregunta[] rest = (pregunta[]) get(ia, "rest");
		java.lang.reflect.Method code = pregunta.class.getDeclaredMethod("getPreguntaInt");
		code.setAccessible(true);
		// Each remaining question's count must equal the candidates left that have its trait, as
		// worked out by has().
		for (pregunta r : rest) {
			int n = 0;
			for (personaje p : (List<personaje>) get(ia, "restantes"))
				n += has(p, (Integer) code.invoke(r)) ? 1 : 0;
			assertEquals("question " + code.invoke(r), n, r.getRestantes());
		}
		move(ia, 2, "122100"); // blond
		assertEquals("[1, 5]", ids(ia));
		String guess = move(ia, 1, null);
		assertTrue(guess, guess.matches("01100[15]"));
		// A no to its guess, event 0122, removes that id, so its next guess is the other one.
		move(ia, 2, "0122" + guess.substring(4));
		assertEquals(guess.endsWith("1") ? "[5]" : "[1]", ids(ia));
		assertEquals("0110" + (guess.endsWith("1") ? "05" : "01"), move(ia, 1, null));
		ia = new IA();
		move(ia, 2, "102100"); // a man
		// Code 11 answered no keeps the men with blue eyes.
		move(ia, 2, "112200"); // no dark eyes
		assertEquals("[6, 15, 17, 19, 20]", ids(ia));
		// with every question asked and many candidates left, the CPU guesses
		ia = new IA();
		// No answers are given, so no candidate drops; after twelve questions, as many as the
		// codes table holds, it guesses.
		for (int i = 0; i < 12; i++)
			assertTrue(move(ia, 1, null).endsWith("1000"));
		assertTrue(move(ia, 1, null).matches("0110\\d\\d"));
	}

	/** What the CPU replies to a question (0), on its turn (1) or to the player's answer (2). */
	static String move(IA ia, int kind, String payload) {
		// Holds the listener's result; the IA calls must call back before returning, or null comes
		// back.
		String[] r = new String[1];
		CPUMoveListener l = m -> r[0] = m;
		if (kind == 0)
			ia.ask(payload, l);
		else if (kind == 1)
			ia.yourTurnToAsk(l);
		else
			ia.answer(payload, l);
		return r[0];
	}

	@SuppressWarnings("unchecked")
	static String ids(IA ia) throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		for (personaje p : (List<personaje>) get(ia, "restantes"))
			ids.add(p.getId());
		return ids.toString();
	}

	/** The traits behind the question codes. */
	static boolean has(personaje p, int q) {
		switch (q) {
		case 2: return p.isMujer();
		case 3: return p.hasBigote();
		case 4: return p.hasGafas();
		case 5: return p.hasBocaGrande();
		case 6: return p.hasSombrero();
		case 7: return p.hasMejillasRosas();
		case 8: return p.isCalvo();
		case 9: return p.hasOjosAzules();
		case 10: return !p.isMujer();
		case 11: return !p.hasOjosAzules();
		// Codes 12 to 15 index the hair colours: 12 RUBIO, 13 BLANCO, 14 MARRON, 15 NEGRO; codes
		// 10 and 11 negate 2 and 9.
		default: return p.getColorPelo() == new personaje.colorPelo[] { RUBIO, BLANCO, MARRON, NEGRO }[q - 12];
		}
	}

	/** MainActivity's single_player button starts the board; first run: help overlay and game-mode dialog. */
	void start(boolean automatic) throws Exception {
		Harness.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		prefs = main.getSharedPreferences("guesswho", 0);
		// Cleared after the menu is up and before the click, so the board sees a first run with
		// the help overlay and mode dialog.
		prefs.edit().clear().commit();
		main.findViewById(R.id.single_player).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BoardSinglePlayer.class.getName(), intent.getComponent().getClassName());
		board = Robolectric.buildActivity(BoardSinglePlayer.class, intent).setup().get();
		Field f = SinglePlayerGameManager.class.getDeclaredField("mMoveListener");
		f.setAccessible(true);
		if (cpu == null)
			cpu = (CPUMoveListener) f.get(mgr);
		f.set(mgr, (CPUMoveListener) move -> {
			moves.add(move);
			cpu.CPUmove(move);
		});
		moves.clear();
		assertNotNull(board.findViewById(R.id.help_layout));
		board.findViewById(R.id.help_ok).performClick();
		assertNull(board.findViewById(R.id.help_layout));
		AlertDialog mode = null;
		// The last plain AlertDialog shown; ProgressDialog is an AlertDialog subclass, so it must
		// be excluded.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog))
				mode = (AlertDialog) d;
		assertEquals("Game mode", shadowOf(mode).getTitle());
		click(mode, automatic ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		// The default is the opposite choice, so only a stored value passes.
		assertEquals(automatic, prefs.getBoolean("automatic_discards", !automatic));
		assertFalse(prefs.getBoolean("firstTime", true));
		assertEquals("Choose your character", info());
	}

	void pick(int id, String name) {
		card(id).performClick();
		assertEquals(name, ((TextView) board.findViewById(R.id.myCharName)).getText().toString());
		assertEquals("Your turn", info());
	}

	/** Asks through QuestionDialog (a button id) or guesses a card (an id up to 20); returns the answer dialog. */
	Dialog ask(int what, String question, boolean yes) {
		// Resource ids are far above 20, so the value is either a question button or a card id
		// from 1 to 20.
		if (what > 20) {
			board.findViewById(R.id.button_ask_question).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d instanceof QuestionDialog);
			d.findViewById(what).performClick();
			assertFalse(d.isShowing());
		} else
			card(what).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// A null question skips the checks, for moves that end the game instead of showing an
		// answer.
		if (question != null) {
			assertEquals("I asked", shadowOf(d).getTitle());
			assertEquals(question, text(d, R.id.interaction_text));
			assertEquals(yes ? "Yes" : "No", text(d, R.id.interaction_text2));
			assertEquals("Opponent's turn", info());
		}
		return d;
	}

	/** Closing the answer lets the CPU ask 2 s later; its question and the player's answer show. */
	Dialog cpuAsks(Dialog answer) {
		answer.findViewById(R.id.button_cancel).performClick();
		ShadowLooper.idleMainLooper();
		// At 1.9 s the answer is still the latest dialog; by 2 s the CPU's question has shown.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertSame(answer, ShadowDialog.getLatestDialog());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Dialog q = ShadowDialog.getLatestDialog();
		assertEquals("CPU asks", shadowOf(q).getTitle());
		return q;
	}

	/** The final dialog; its OK counts the result and asks for a rematch. */
	void finish(String message, String key) {
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game over", shadowOf(end).getTitle());
		assertEquals(message, shadowOf(end).getMessage());
		// The result is counted when OK is pressed, not when the dialog appears.
		assertEquals(0, prefs.getInt(key, 0));
		click(end, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, prefs.getInt(key, 0));
		assertEquals("Do you want a rematch?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Runs the listener that the click posted to the main looper.
		ShadowLooper.idleMainLooper();
	}

	View card(int id) {
		return board.findViewById(board.getResources().getIdentifier("button" + id, "id", board.getPackageName()));
	}

	boolean crossed(int id) {
		int res = shadowOf(card(id).getBackground()).getCreatedFromResId();
		// Crossed cards use drawables whose names end in x.
		return board.getResources().getResourceEntryName(res).endsWith("x");
	}

	String info() {
		return text(board.getWindow().getDecorView(), R.id.info_text);
	}

	static String text(Object v, int id) {
		View t = v instanceof Dialog ? ((Dialog) v).findViewById(id) : ((View) v).findViewById(id);
		return ((TextView) t).getText().toString();
	}

	IA ia() throws Exception {
		return (IA) get(mgr, "mIA");
	}

	@SuppressWarnings("unchecked")
	LinkedList<personaje> restantes() throws Exception {
		return (LinkedList<personaje>) get(ia(), "restantes");
	}

	/**
	 * Finds only fields declared by the object's own class, not inherited ones.
	 */
	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
