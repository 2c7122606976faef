// Stand-in for the platform's game server, written from shared/PROTOCOL.md (the protocol as the
// client in this project speaks it). It is not the real server: JDK only, all state in memory.
// This file: real-time games (PROTOCOL section 4.1): moves relayed through query/makemove, claims.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.PlatformServer.ERR;
import static standin.PlatformServer.obj;
import static standin.PlatformServer.ok;
import static standin.PlatformServer.status;
import static standin.PlatformServer.user;

/**
 * Holds real-time games in memory, in creation order, and answers each request through handle.
 * Lobby, creation, leaderboard and practice calls need no game; the others look the game up by
 * game_id and refuse callers who are neither owner nor guest, unless they are joining. In-game
 * calls also need a guest. makemove files the sent moves, grouped by numeric key in a sorted map,
 * under the opponent, and that player's next payload hands them over and removes them. claim
 * stores a player's claim, and settle pairs both claims into results and records scores. query
 * long-polls until moves arrive or the state differs from the one last told.
 */
final class RealTime {
    static final int CREATED = 101, JOINED = 102, TERMINATED = 103, PLAYING = 111, WON = 121, TIED = 122, LOST = 123, ERROR = 999;
    static final int CLAIM_WIN = 113, CLAIM_TIE = 114, CLAIM_LOSE = 115, QUIT = 104;

    static final class Game {
        final String id, desc, settings, ownerVersion;
        final int fee;
        final PlatformServer.User owner;
        PlatformServer.User guest;
        String guestVersion;
        boolean terminated;
        final Map<PlatformServer.User, Map<Long, List<String>>> in = new HashMap<>();
        final Map<PlatformServer.User, Integer> claim = new HashMap<>(), result = new HashMap<>(), told = new HashMap<>();

        Game(String id, int fee, String desc, String settings, PlatformServer.User owner) {
            this.id = id;
            this.fee = fee;
            this.desc = desc;
            this.settings = settings;
            this.owner = owner;
            this.ownerVersion = owner.appVersion;
        }

        PlatformServer.User other(PlatformServer.User u) { return u == owner ? guest : owner; }

        Map<Long, List<String>> in(PlatformServer.User u) { return in.computeIfAbsent(u, k -> new TreeMap<>()); }
    }

    final PlatformServer s;
    final Map<String, Game> games = new LinkedHashMap<>();

    RealTime(PlatformServer s) { this.s = s; }

    List<Game> open(PlatformServer.User me) {
        List<Game> l = new ArrayList<>();
        for (Game g : games.values())
            if (g.guest == null && !g.terminated && g.owner != me)
                l.add(g);
        return l;
    }

    @SuppressWarnings("unchecked")
    StringBuilder handle(String op, PlatformServer.Req r) {
        PlatformServer.User me = r.user;
        switch (op) {
            case "newgame": {
                Game g = new Game("rt" + ++s.ids, r.i("fee", 0), r.p("description"), r.p("settings"), me);
                games.put(g.id, g);
                return obj("type", "RTCreateResponse", "game_id", g.id);
            }
            case "lobby": {
                List<Game> open = open(me);
                List<Object> l = new ArrayList<>();
                for (Game g : PlatformServer.page(open, r))
                    l.add(game(g));
                return obj("type", "RTLobbyResponse", "games", l, "total", open.size(), "index_of_first", r.i("offset", 0));
            }
            case "leaderboard":
                return s.leaderboard("rt", r);
            case "practicestart":
            case "practiceend":
                return s.practice("rtgame/" + op, r.p("outcome"));
        }
        Game g = games.get(r.p("game_id"));
        if (g == null || me != g.owner && me != g.guest && !op.equals("join"))
            return status(ERR, "No such game");
        switch (op) {
            case "reconnect":
                s.await(s.rtHoldMs, () -> g.guest != null || g.terminated);
                return payload(g, me, g.terminated ? TERMINATED : g.guest != null ? JOINED : CREATED);
            case "join":
                if (g.guest != null || g.terminated || me == g.owner)
                    return status(ERR, "The game is not open");
                g.guest = me;
                g.guestVersion = me.appVersion;
                return started(g, r);
            case "start":
                return g.guest == null || g.terminated ? status(ERR, "Nobody has joined the game") : started(g, r);
            case "terminate":
                if (g.guest != null)
                    return status(ERR, "The game has started");
                g.terminated = true;
                return ok();
        }
        if (g.guest == null)
            return status(ERR, "The game has not started");
        switch (op) {
            case "query":
                s.await(s.rtHoldMs, () -> !g.in(me).isEmpty() || state(g, me) != g.told.getOrDefault(me, PLAYING));
                break;
            case "makemove":
                for (Map.Entry<String, Object> e : ((Map<String, Object>) PlatformServer.parse(r.body)).entrySet())
                    g.in(g.other(me)).computeIfAbsent(Long.valueOf(e.getKey()), k -> new ArrayList<>()).addAll((List<String>) e.getValue());
                break;
            case "claim":
                if (!g.result.containsKey(me)) {
                    g.claim.put(me, r.i("claim", 0));
                    settle(g, me);
                }
                s.await(s.rtClaimWaitMs, () -> g.result.containsKey(me));
                break;
            default:
                return status(ERR, "Unknown call rtgame/" + op);
        }
        int state = state(g, me);
        g.told.put(me, state);
        return payload(g, me, state);
    }

    /** Quitting loses at once; otherwise both claims must agree (win/lose or tie/tie), else the game is in error. */
    private void settle(Game g, PlatformServer.User me) {
        PlatformServer.User op = g.other(me);
        Integer mine = g.claim.get(me), theirs = g.claim.get(op);
        int a, b;
        if (mine == QUIT) {
            a = LOST;
            b = WON;
        } else if (theirs == null) {
            return;
        } else if (mine == CLAIM_WIN && theirs == CLAIM_LOSE || mine == CLAIM_LOSE && theirs == CLAIM_WIN) {
            a = mine == CLAIM_WIN ? WON : LOST;
            b = mine == CLAIM_WIN ? LOST : WON;
        } else {
            a = b = mine == CLAIM_TIE && theirs == CLAIM_TIE ? TIED : ERROR;
        }
        g.result.put(me, a);
        g.result.put(op, b);
        if (a != ERROR) {
            s.record("rt", me, a == WON ? 1 : a == LOST ? -1 : 0);
            s.record("rt", op, b == WON ? 1 : b == LOST ? -1 : 0);
        }
    }

    /** The player's state: terminated, its result, the opponent's pending claim (117/118/119) or playing. */
    private static int state(Game g, PlatformServer.User me) {
        if (g.terminated)
            return TERMINATED;
        if (g.result.containsKey(me))
            return g.result.get(me);
        Integer c = g.claim.get(g.other(me));
        return c == null || c < CLAIM_WIN || c > CLAIM_LOSE ? PLAYING : c + 4;
    }

    private static StringBuilder payload(Game g, PlatformServer.User me, int state) {
        Map<Long, List<String>> moves = g.in.remove(me);
        return obj("type", "RTPayloadResponse", "player_state", state, "moves", moves == null ? new TreeMap<>() : moves);
    }

    private static StringBuilder started(Game g, PlatformServer.Req r) {
        return obj("type", "RTStartResponseWrapper", "game", game(g), "processing_time", (int) ((System.nanoTime() - r.t0) / 1000000));
    }

    private static StringBuilder game(Game g) {
        return obj("game_id", g.id, "fee", g.fee, "pot", g.guest == null ? g.fee : 2 * g.fee, "settings", g.settings, "description", g.desc,
                "owner", user(g.owner), "owner_version", g.ownerVersion, "guest", g.guest == null ? null : user(g.guest), "guest_version", g.guestVersion);
    }
}
