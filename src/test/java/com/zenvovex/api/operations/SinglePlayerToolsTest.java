/*
 * Checks the single-player tools against the test server started by Harness, with a fresh user
 * logged in before each test. Every SDK call answers through a Harness Listener, whose await runs
 * the main looper until a response or an error arrives, so each test issues a call and awaits it
 * before the next step. The lobby and play helpers wrap the calls that read the remaining games
 * and play one tournament game. Screen tests take the started web screen from the host activity
 * and drive its JavaScript bridge as the page would.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovex.api.items.SKSinglePlayerLeaderboardEntry;
import com.zenvovex.api.items.SKTournamentEntry;
import com.zenvovex.api.responses.*;

import harness.Harness;
import harness.Harness.Listener;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerToolsTest {
	PlatformServer server;
	Activity a;
	SKSinglePlayerTools sp;

	@Before
	public void setUp() {
		// The server must start before login because startServer also points the SDK's base URL at
		// it, and the tools are fetched only once login has finished.
		server = Harness.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "spAnn", "pw");
		sp = SKApplication.getInstance().getGameManager().getSinglePlayerTools();
	}

	@Test
	public void tournamentGamesKeepTheBestScore() {
		// The first lobby entry starts with three games, so two plays leave one; scores of 50 then
		// 30 must leave a high score of 50 with two games counted.
		SKTournamentEntry t = lobby()[0];
		assertEquals(3, t.getGamesLeft());
		String tour = String.valueOf(t.getId());
		play(tour, 50);
		play(tour, 30);
		assertEquals(1, lobby()[0].getGamesLeft());
		Listener<SKGetSPGameLeaderboardResponse> board = new Listener<>();
		sp.getLeaderBoard(-1, -1, board);
		SKSinglePlayerLeaderboardEntry me = board.await().response.getMyLeaderBoardItem();
		assertEquals(50, me.getHighScore());
		assertEquals(2, me.getNumOfGamesPlayed());
		Listener<SKEndTournamentGameResponse> noGame = new Listener<>();
		// A null game id, rather than one returned by joinTournament, is rejected with
		// INVALID_PARAMS_ERROR, which is read without await.
		sp.endTournamentGame(tour, null, 1, noGame);
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), noGame.error.getStatusCode());
	}

	@Test
	public void practiceIsReported() {
		Listener<SKStatusResponse> start = new Listener<>(), end = new Listener<>();
		sp.startPractice(start);
		assertEquals(0, start.await().response.getStatusCode());
		sp.endPractice(42, end);
		assertEquals(0, end.await().response.getStatusCode());
		assertEquals(Arrays.asList("spgame/practicestart", "spgame/practiceend 42"), server.practices);
	}

	@Test
	public void lobbyScreenChoosesTournament() throws Exception {
		Listener<SKTournamentChosenResponse> chosen = new Listener<>();
		sp.showTournamentsLobby(a, chosen);
		Activity s = Harness.screen(a, "WEBVIEW/spgame/lobby");
		// Exits the lobby page as its script would, choosing tournament "2"; the chosen listener
		// receives that id and the lobby screen finishes.
		Harness.bridge(s).ExitUIAndJoinSPGame("2");
		assertEquals("2", chosen.await().response.getTournamentId());
		assertTrue(s.isFinishing());
		Listener<SKJoinTournamentResponse> joined = new Listener<>();
		sp.joinTournament(chosen.response.getTournamentId(), joined);
		assertTrue(joined.await().response.getTournamentGameId().startsWith("sp"));
	}

	private SKTournamentEntry[] lobby() {
		Listener<SKGetSPGamesLobbyResponse> l = new Listener<>();
		sp.getTournamentsLobby(0, 10, l);
		return l.await().response.getLobbyItems();
	}

	private void play(String tour, int score) {
		// Joins first because ending needs the game id that the join returns; a null error after
		// the await shows the game was accepted.
		Listener<SKJoinTournamentResponse> joined = new Listener<>();
		sp.joinTournament(tour, joined);
		Listener<SKEndTournamentGameResponse> ended = new Listener<>();
		sp.endTournamentGame(tour, joined.await().response.getTournamentGameId(), score, ended);
		ended.await();
		assertEquals(null, ended.error);
	}
}
