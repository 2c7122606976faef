package com.cylazo.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import harness.Harness;
import harness.Harness.Player;

import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AesCipher;

/** Online play: the app (Robolectric) against a second client of the stand-in played over HTTP by the test. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	/**
	 * Opponent calls block until the server replies, so they run here while the test thread drives
	 * the app's looper.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();
	/**
	 * Shared by every query of this instance, so each move request carries a new gen value.
	 */
	private final AtomicInteger gen = new AtomicInteger();

	@Test
	public void friend() throws Exception {
		login("ann", false);
		Player fred = new Player("fred", "pw"), gina = new Player("gina", "pw"), hugo = new Player("hugo", "pw");
		// an empty nick does nothing
		multiplayer m = Robolectric.buildActivity(multiplayer.class).setup().get();
		nick(m, "");
		ShadowLooper.idleMainLooper();
		// Leaves time for a reply from another thread to be posted, so the second idle would run
		// it if the empty nick had started anything.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(m.isFinishing());
		// No game was created for the empty nick.
		assertEquals(0, lobby(fred).size());
		// fred opened a game for ann with another version: the message shows it, nothing is joined or created
		appVersion("fred", "2.0");
		fred.call("api/tbgame/new?fee=0&description=ann");
		m = Robolectric.buildActivity(multiplayer.class).setup().get();
		nick(m, "fred");
		AlertDialog d = alert(m.getString(R.string.error_join_version));
		// The opponent's name is shown in upper case, followed by his version.
		assertTrue(shadowOf(d).getMessage().toString().endsWith("\nFRED " + m.getString(R.string.version) + ": 2.0"));
		assertFalse(m.isFinishing());
		// gina opened a game for ann: ann joins it
		gina.call("api/tbgame/new?fee=0&description=Ann");
		BoardActivity b = board(R.id.friend_online, "gina");
		waitInfo(b, R.string.choose_char);
		// Only fred's game of the other version is still listed; gina's was taken.
		assertEquals(1, lobby(hugo).size());
		// hugo's game is for someone else: ann opens one described HUGO, which hugo's lobby finds and joins
		hugo.call("api/tbgame/new?fee=0&description=bob");
		b = board(R.id.friend_online, "Hugo");
		// Ann's new game is the second entry of hugo's lobby.
		Harness.idleUntil(() -> lobby(hugo).size() == 2);
		JsonObject g = lobby(hugo).get(1).getAsJsonObject();
		assertEquals("ann", g.getAsJsonObject("user").get("username").getAsString());
		// The app stores the friend's nick in upper case as the description.
		assertEquals("HUGO", g.get("description").getAsString());
		hugo.call("api/tbgame/join?game_id=" + g.get("game_id").getAsString());
		waitInfo(b, R.string.choose_char);
	}

	@Test
	public void random() throws Exception {
		login("sam", false);
		Player kim = new Player("kim", "pw"), tess = new Player("tess", "pw"), uma = new Player("uma", "pw");
		appVersion("kim", "2.0");
		kim.call("api/tbgame/new?fee=0");
		// Only uma's game qualifies: kim's has another version, tess's has a description, and an
		// empty description counts as none.
		tess.call("api/tbgame/new?fee=0&description=SAM");
		uma.call("api/tbgame/new?fee=0&description=");
		// the first open game of this version with no description is joined
		BoardActivity b = board(R.id.random_online, null);
		waitInfo(b, R.string.choose_char);
		// Kim's and tess's games stay open.
		assertEquals(2, lobby(uma).size());
		// none left: one with no description is created, and uma joins it
		b = board(R.id.random_online, null);
		Harness.idleUntil(() -> lobby(uma).size() == 3);
		JsonObject g = lobby(uma).get(2).getAsJsonObject();
		assertEquals("sam", g.getAsJsonObject("user").get("username").getAsString());
		// A game created for random play has no description key at all.
		assertFalse(g.has("description"));
		uma.call("api/tbgame/join?game_id=" + g.get("game_id").getAsString());
		waitInfo(b, R.string.choose_char);
	}

	@Test
	public void fullMatch() throws Exception {
		login("olga", false);
		Player p = new Player("pablo", "pw");
		BoardActivity b = board(R.id.random_online, null);
		String id = join(p);
		waitInfo(b, R.string.choose_char);
		// olga owns the game: she picks Jack (7) and tells she is ready; pablo (Emma, 3) asks first
		b.findViewById(R.id.button7).performClick();
		assertEquals(b.getString(R.string.opp_turn), info(b));
		assertEquals("022200", pay(move(p, id, 3, "0210003", "")));
		assertEquals(b.getString(R.string.No), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.interaction_text2)).getText().toString());
		// Started before the app's turn; the call blocks and its reply is olga's next question.
		Future<JsonObject> f = move(p, id, 3, "003000", "");
		waitInfo(b, R.string.your_turn);
		ask(b, R.id.button_hombre);
		assertEquals(b.getString(R.string.opp_turn), info(b));
		// Question 10 with olga's card 7 appended.
		assertEquals("1010007", pay(f));
		// "no": the men are crossed out, and olga acknowledges
		assertEquals("003000", pay(move(p, id, 3, "102200", "")));
		// With automatic discards on, the men (6, 20) are crossed out and the women (1, 5) are
		// not.
		assertTrue(crossed(b, 6) && crossed(b, 20) && !crossed(b, 1) && !crossed(b, 5));
		// pablo guesses Jack, then olga guesses Emma: she claims the tie with her acknowledgement
		assertEquals("012107", pay(move(p, id, 3, "0110073", "")));
		f = move(p, id, 3, "003000", "");
		waitInfo(b, R.string.your_turn);
		b.findViewById(R.id.button3).performClick();
		assertEquals("0110037", pay(f));
		assertEquals(53, got(move(p, id, 3, "012103", "")).get("game_state").getAsInt());
		assertTrue(crossed(b, 1) && !crossed(b, 3));
		AlertDialog d = alert(b.getString(R.string.tie));
		assertEquals(R.drawable.tie, shadowOf(d).getIconId());
		tap(d, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, prefs().getInt("multi_tied", 0));
		// a rematch: both ask, a new game with the same owner
		f = pool.submit(() -> p.call("api/tbgame/rematch?game_id=" + id));
		tap(alert(b.getString(R.string.ask_rematch)), AlertDialog.BUTTON_POSITIVE);
		String id2 = got(f).get("game_id").getAsString();
		waitInfo(b, R.string.choose_char);
		// The new game starts with no card crossed out.
		assertFalse(crossed(b, 6));
		// pablo (William, 13) guesses Jack at once; olga's next plain question gives up the game
		b.findViewById(R.id.button7).performClick();
		// A guess of card 07 with pablo's own card 13 appended.
		assertEquals("012107", pay(move(p, id2, 3, "01100713", "")));
		f = move(p, id2, 3, "003000", "");
		waitInfo(b, R.string.your_turn);
		ask(b, R.id.button_mujer);
		assertEquals("0210007", pay(f));
		assertEquals(51, got(move(p, id2, 3, "022200", "")).get("game_state").getAsInt());
		d = alert(b.getString(R.string.you_lose));
		assertTrue(shadowOf(d).getMessage().toString().endsWith(b.getString(R.string.your_opp_was) + " William"));
		assertEquals(R.drawable.lose, shadowOf(d).getIconId());
		tap(d, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, prefs().getInt("multi_lost", 0));
		// no second rematch: the game is quit, the board closes and pablo's rematch is declined
		tap(alert(b.getString(R.string.ask_rematch)), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(b.isFinishing());
		// Once olga has declined, the rematch call gets this code instead of a game.
		assertEquals(120, p.call("api/tbgame/rematch?game_id=" + id2).get("code").getAsInt());
	}

	@Test
	public void quitting() throws Exception {
		login("quinn", false);
		Player p = new Player("rita", "pw");
		// quinn joins, picks, and quits on her turn: rita wins, quinn records a loss
		String id = p.call("api/tbgame/new?fee=0").get("game_id").getAsString();
		BoardActivity b = board(R.id.random_online, null);
		waitInfo(b, R.string.choose_char);
		b.findViewById(R.id.button7).performClick();
		assertEquals(b.getString(R.string.your_turn), info(b));
		// Rita's call is pending, so the quit reaches her as the reply.
		Future<JsonObject> f = move(p, id, 1, "", "");
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(alert(b.getString(R.string.exit_confirmation)), AlertDialog.BUTTON_POSITIVE);
		assertEquals(51, got(f).get("game_state").getAsInt());
		assertTrue(b.isFinishing());
		assertEquals(1, prefs().getInt("multi_lost", 0));
		// rita quits while quinn waits for an answer: quinn wins, is told rita left, and the board closes
		id = p.call("api/tbgame/new?fee=0").get("game_id").getAsString();
		b = board(R.id.random_online, null);
		waitInfo(b, R.string.choose_char);
		b.findViewById(R.id.button7).performClick();
		// Quinn now waits for an answer; rita's event 6 ends the game instead.
		ask(b, R.id.button_mujer);
		assertEquals(52, got(move(p, id, 6, "", "")).get("game_state").getAsInt());
		AlertDialog d = alert(b.getString(R.string.you_win) + "\n" + b.getString(R.string.your_opp_left));
		tap(d, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(b.isFinishing());
		assertEquals(1, prefs().getInt("multi_won", 0));
	}

	@Test
	public void chat() throws Exception {
		login("wendy", true);
		Player p = new Player("xena", "pw");
		String id = p.call("api/tbgame/new?fee=0").get("game_id").getAsString();
		BoardActivity b = board(R.id.random_online, null);
		waitInfo(b, R.string.choose_char);
		b.findViewById(R.id.button7).performClick();
		Future<JsonObject> f = move(p, id, 1, "", "");
		// wendy writes "Hi" in red with the third emoticon; it is shown again when the dialog reopens
		b.findViewById(R.id.button_chat).performClick();
		Dialog c = ShadowDialog.getLatestDialog();
		// Red and the third emoticon are used here because this login is VIP.
		c.findViewById(R.id.radioRed).performClick();
		((EditText) c.findViewById(R.id.chat_edittext)).setText("Hi");
		c.findViewById(R.id.button_emoticons).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.emoticon3).performClick();
		c.findViewById(R.id.button_ok).performClick();
		b.findViewById(R.id.button_chat).performClick();
		c = ShadowDialog.getLatestDialog();
		assertEquals(R.id.radioRed, ((RadioGroup) c.findViewById(R.id.radioGroupColores)).getCheckedRadioButtonId());
		// The emoticon is kept in the text as the marker "%#@" and a two-digit number.
		assertEquals("Hi%#@03", ((EditText) c.findViewById(R.id.chat_edittext)).getText().toString());
		c.findViewById(R.id.button_cancel).performClick();
		// it travels with her next question
		ask(b, R.id.button_mujer);
		JsonObject m = got(f);
		assertEquals("0210007", m.get("payload").getAsString());
		// The chat line adds a two-digit colour code in front: red is "02".
		assertEquals("02Hi%#@03", m.get("chat_line").getAsString());
		assertEquals("003000", pay(move(p, id, 3, "022100", "")));
		// xena's question carries a blue line with a smiley: wendy's dialog shows it in blue with the image
		assertEquals("092200", pay(move(p, id, 3, "0910003", "04Yo%#@01")));
		TextView t = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.interaction_chat);
		assertEquals("Yo%#@01", t.getText().toString());
		assertEquals(colores.Azul.getColor(), t.getCurrentTextColor());
		// "Yo%#@01" has 7 characters, so 0..7 covers all of it; the image starts after the 2
		// characters of "Yo".
		ImageSpan[] s = ((Spanned) t.getText()).getSpans(0, 7, ImageSpan.class);
		assertEquals(1, s.length);
		assertEquals(2, ((Spanned) t.getText()).getSpanStart(s[0]));
		assertEquals(52, got(move(p, id, 6, "", "")).get("game_state").getAsInt());
		alert(b.getString(R.string.you_win));
	}

	@Test
	public void rules() throws Exception {
		login("yara", false);
		Player p = new Player("zoe", "pw");
		BoardActivity b = board(R.id.random_online, null);
		String id = join(p);
		waitInfo(b, R.string.choose_char);
		// turn order: a question before the pick and a guess on the opponent's turn go nowhere, so zoe (David, 16),
		// the guest, gets the answer to her question and nothing else
		ask(b, R.id.button_mujer);
		// A question before the pick is ignored and the prompt stays.
		assertEquals(b.getString(R.string.choose_char), info(b));
		b.findViewById(R.id.button12).performClick();
		// Clicking a card on the opponent's turn is ignored.
		b.findViewById(R.id.button5).performClick();
		// Zoe's question carries her card 16; yara answers no.
		assertEquals("052200", pay(move(p, id, 3, "05100016", "")));
		Future<JsonObject> f = move(p, id, 3, "003000", "");
		waitInfo(b, R.string.your_turn);
		// payloads: two-digit guess and own id; a right guess crosses out all the others
		b.findViewById(R.id.button16).performClick();
		// Guess 16, then yara's own card 12.
		assertEquals("01101612", pay(f));
		assertEquals("003000", pay(move(p, id, 3, "012116", "")));
		// A right guess crosses out every card but the guessed one.
		assertTrue(crossed(b, 1) && crossed(b, 20) && !crossed(b, 16));
		// claims: zoe's wrong last guess is answered with yara's claim of the win
		JsonObject m = got(move(p, id, 3, "01100516", ""));
		assertEquals(52, m.get("game_state").getAsInt());
		// The reply to the wrong guess 05 answers it with no.
		assertEquals("012205", m.get("payload").getAsString());
		AlertDialog d = alert(b.getString(R.string.you_win));
		assertEquals(b.getString(R.string.you_win), shadowOf(d).getMessage().toString());
		assertEquals(R.drawable.win, shadowOf(d).getIconId());
		tap(d, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, prefs().getInt("multi_won", 0));
		tap(alert(b.getString(R.string.ask_rematch)), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(b.isFinishing());
	}

	// ---- the app's side ----

	/** A fresh server with short waits; the user signs in and the menu (MainActivity) is up, as in the app. */
	private void login(String me, boolean vip) throws Exception {
		Harness.startServer();
		// Short server timings, so keep-alive prompts, reconnects and rematch waits fit within the
		// test's waits.
		Harness.server.keepAliveMs = 400;
		Harness.server.tbReconnectMs = 200;
		Harness.server.rematchWaitMs = 5000;
		// The VIP item is given before sign-in so that the login sees it.
		if (vip)
			new Player(me, "pw").call("api/game/giveitem?product_id=" + MainActivity.VIP_ITEM_ID + "&amount=1");
		Harness.initAndLogin(RuntimeEnvironment.getApplication(), me, "pw");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The VIP flag is set asynchronously after the menu is up.
		if (vip)
			Harness.idleUntil(MainActivity::isVIP);
	}

	private static void nick(multiplayer m, String nick) {
		m.findViewById(R.id.friend_online).performClick();
		// The nick dialog's view is the EditText itself.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(nick);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Clicks a dialog button; its listener runs from the main looper. */
	private static void tap(AlertDialog d, int button) {
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The menu's button (and friend's nick) until the menu closes; then the board it started. */
	private static BoardActivity board(int button, String nick) throws Exception {
		multiplayer m = Robolectric.buildActivity(multiplayer.class).setup().get();
		if (nick == null)
			m.findViewById(button).performClick();
		else
			nick(m, nick);
		// one due task at a time, so that the board is up before the start reply arrives
		ShadowLooper l = shadowOf(Looper.getMainLooper());
		// Fails after 20 s; the 2 ms sleep lets replies from server threads be posted between
		// rounds.
		for (long end = System.currentTimeMillis() + 20000; !m.isFinishing(); Thread.sleep(2)) {
			assertTrue(System.currentTimeMillis() < end);
			// Stops as soon as the menu finishes, so the remaining tasks run with the board up.
			while (!l.isIdle() && !m.isFinishing())
				l.runOneTask();
		}
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(BoardActivity.class.getName(), i.getComponent().getClassName());
		// Built from the started intent so the board gets the menu's extras.
		return Robolectric.buildActivity(BoardActivity.class, i).setup().get();
	}

	private static void ask(BoardActivity b, int question) {
		b.findViewById(R.id.button_ask_question).performClick();
		ShadowDialog.getLatestDialog().findViewById(question).performClick();
	}

	private static String info(BoardActivity b) {
		return ((TextView) b.findViewById(R.id.info_text)).getText().toString();
	}

	private static void waitInfo(BoardActivity b, int text) {
		Harness.idleUntil(() -> info(b).equals(b.getString(text)));
	}

	private static boolean crossed(BoardActivity b, int card) {
		// Crossed images have two-digit names while button ids do not: card 6 is "button6" with
		// "p06x".
		int x = b.getResources().getIdentifier(String.format("p%02dx", card), "drawable", b.getPackageName());
		return shadowOf(b.findViewById(b.getResources().getIdentifier("button" + card, "id", b.getPackageName())).getBackground())
				.getCreatedFromResId() == x;
	}

	/** Waits for an alert dialog whose message starts with the text. */
	private static AlertDialog alert(String start) {
		// String.valueOf turns a missing message into "null" instead of throwing.
		Harness.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(start));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("guesswho", 0);
	}

	// ---- the opponent's side, over HTTP ----

	/** Signs the user in again with another app version (the owner's version is the game's). */
	private static void appVersion(String name, String version) throws Exception {
		// Built by concatenation, so the name and version must hold no quote or backslash.
		String ctx = "{\"UserName\":\"" + name + "\",\"Password\":\"pw\",\"AppVersion\":\"" + version + "\"}";
		String enc = URLEncoder.encode(new AesCipher().encrypt(ctx, "ENCRYPTION_KEY_PLACEHOLDER"), "utf-8");
		new URL(Harness.server.baseUrl() + "api/auth/loginnew?application_context=" + URLEncoder.encode(enc, "utf-8")).openStream().close();
	}

	private static JsonArray lobby(Player p) {
		try {
			return p.call("api/tbgame/lobby").getAsJsonArray("lobby");
		} catch (Exception e) {
			// Unchecked, so the lambdas given to idleUntil can call this.
			throw new AssertionError(e);
		}
	}

	/** Joins the first game of the player's lobby. */
	private static String join(Player p) throws Exception {
		// The app's game may not be listed yet when this is called.
		Harness.idleUntil(() -> lobby(p).size() > 0);
		String id = lobby(p).get(0).getAsJsonObject().get("game_id").getAsString();
		p.call("api/tbgame/join?game_id=" + id);
		return id;
	}

	/** The opponent's move in the background, kept alive with STILL_HERE until a reply other than ARE_YOU_HERE. */
	private Future<JsonObject> move(Player p, String game, int event, String payload, String chat) {
		return pool.submit(() -> {
			JsonObject m = p.call(query(game, event, payload, chat));
			// Each game_state 50 is answered with event 9 and no payload until another reply
			// comes.
			while (m.get("game_state").getAsInt() == 50)
				m = p.call(query(game, 9, "", ""));
			return m;
		});
	}

	private String query(String game, int event, String payload, String chat) throws Exception {
		// Only chat is URL-encoded; payloads are plain digits.
		return "api/tbgame/move?game_id=" + game + "&game_event=" + event + "&payload=" + payload + "&chat="
				+ URLEncoder.encode(chat, "utf-8") + "&gen=" + gen.incrementAndGet();
	}

	private static JsonObject got(Future<JsonObject> f) throws Exception {
		// Idles the app while waiting, so it can process the move and send its reply.
		Harness.idleUntil(f::isDone);
		return f.get();
	}

	private static String pay(Future<JsonObject> f) throws Exception {
		return got(f).get("payload").getAsString();
	}
}
