// Stand-in for the platform's game server, written from shared/PROTOCOL.md (the protocol as the
// client in this project speaks it). It is not the real server: JDK only, all state in memory.
// This file: turn-based games (PROTOCOL section 3), with moves as long-polls.
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static standin.PlatformServer.ERR;
import static standin.PlatformServer.obj;
import static standin.PlatformServer.ok;
import static standin.PlatformServer.status;
import static standin.PlatformServer.user;

/**
 * Holds turn-based games in memory and answers each request through handle, with the same game
 * lookup and membership check as the real-time games. A move request is a long poll. The gen value
 * a session last sent is kept, so a repeated request does not forward its event a second time.
 * Forwarded moves go into the opponent's queue. A counter per player lets a newer poll replace a
 * parked one, and the replaced poll then answers with a keep-alive state. end fills both queues
 * with the final results and records scores. rematch builds one new game once both players have
 * asked, unless a player has declined.
 */
final class TurnBased {
    static final int IN_PROGRESS = 5, ARE_YOU_HERE = 50, WON = 51, LOST = 52, TIED = 53;

    static final class Game {
        final String id, desc, settings, ownerVersion;
        final int fee;
        final PlatformServer.User owner;
        PlatformServer.User guest;
        String guestVersion;
        boolean terminated, over, declined;
        Game rematch;
        final Set<PlatformServer.User> rematchAsked = new HashSet<>();
        final Map<PlatformServer.User, Deque<StringBuilder>> queue = new HashMap<>();
        final Map<PlatformServer.User, Integer> result = new HashMap<>(), parked = new HashMap<>();
        final Map<String, String> lastGen = new HashMap<>(); // session -> gen of its last move request

        Game(String id, int fee, String desc, String settings, PlatformServer.User owner) {
            this.id = id;
            this.fee = fee;
            this.desc = desc == null || desc.isEmpty() ? null : desc;
            this.settings = settings;
            this.owner = owner;
            this.ownerVersion = owner.appVersion;
        }

        PlatformServer.User other(PlatformServer.User u) { return u == owner ? guest : owner; }

        Deque<StringBuilder> q(PlatformServer.User u) { return queue.computeIfAbsent(u, k -> new ArrayDeque<>()); }
    }

    final PlatformServer s;
    final Map<String, Game> games = new LinkedHashMap<>();

    TurnBased(PlatformServer s) { this.s = s; }

    List<Game> open(PlatformServer.User me) {
        List<Game> l = new ArrayList<>();
        for (Game g : games.values())
            if (g.guest == null && !g.terminated && g.owner != me)
                l.add(g);
        return l;
    }

    StringBuilder handle(String op, PlatformServer.Req r) {
        PlatformServer.User me = r.user;
        switch (op) {
            case "lobby": {
                List<Object> l = new ArrayList<>();
                for (Game g : PlatformServer.page(open(me), r))
                    l.add(obj("game_id", g.id, "fee", g.fee, "pot", g.fee, "game_version", g.ownerVersion, "description", g.desc,
                            "settings", g.settings, "user", user(g.owner)));
                return obj("type", "GetTBGamesLobbyResponse", "lobby", l, "index_of_first", r.i("offset", 0), "total_num", l.size());
            }
            case "new": {
                Game g = new Game("tb" + ++s.ids, r.i("fee", 0), r.p("description"), r.p("settings_string"), me);
                games.put(g.id, g);
                return started(g);
            }
            case "leaderboard":
                return s.leaderboard("tb", r);
            case "practicestart":
            case "practiceend":
                return s.practice("tbgame/" + op, r.p("outcome"));
        }
        Game g = games.get(r.p("game_id"));
        if (g == null || me != g.owner && me != g.guest && !op.equals("join"))
            return status(ERR, "No such game");
        switch (op) {
            case "join":
                if (g.guest != null || g.terminated || me == g.owner)
                    return status(ERR, "The game is not open");
                g.guest = me;
                g.guestVersion = me.appVersion;
                return started(g);
            case "reconnect":
                s.await(s.tbReconnectMs, () -> g.guest != null || g.terminated);
                return g.terminated ? status(ERR, "The game was terminated") : started(g);
            case "terminate":
                if (g.guest != null)
                    return status(ERR, "The game has started");
                g.terminated = true;
                return ok();
            case "move":
                return move(g, me, r);
            case "rematch":
                if (g.over && !g.declined) {
                    g.rematchAsked.add(me);
                    if (g.rematchAsked.size() == 2 && g.rematch == null) {
                        Game n = new Game("tb" + ++s.ids, g.fee, g.desc, g.settings, g.owner);
                        n.guest = g.guest;
                        n.guestVersion = g.guestVersion;
                        games.put(n.id, n);
                        g.rematch = n;
                    }
                    if (s.await(s.rematchWaitMs, () -> g.rematch != null || g.declined) && g.rematch != null)
                        return started(g.rematch);
                    g.rematchAsked.remove(me);
                }
                return status(ERR, "The opponent declined the rematch");
            default:
                return status(ERR, "Unknown call tbgame/" + op);
        }
    }

    /** Forwards this player's event (once per gen), then answers from its queue or parks until ARE_YOU_HERE. */
    private StringBuilder move(Game g, PlatformServer.User me, PlatformServer.Req r) {
        if (g.guest == null)
            return status(ERR, "The game has not started");
        int event = r.i("game_event", 0);
        if (!Objects.equals(r.p("gen"), g.lastGen.put(r.session, r.p("gen")))) {
            if (g.over)
                g.declined |= event == 6;
            else if (event == 3)
                g.q(g.other(me)).add(move(g, IN_PROGRESS, r.p("payload"), r.p("chat")));
            else if (event == 4 || event == 5 || event == 6 || event == 7)
                end(g, me, event == 4 ? WON : event == 7 ? TIED : LOST, r);
        }
        if (event == 6)
            return g.q(me).isEmpty() ? move(g, g.result.get(me), null, null) : g.q(me).poll();
        int seq = g.parked.merge(me, 1, Integer::sum);
        s.await(s.keepAliveMs, () -> !g.q(me).isEmpty() || g.parked.get(me) != seq);
        if (g.parked.get(me) == seq && !g.q(me).isEmpty())
            return g.q(me).poll();
        return move(g, g.over ? g.result.get(me) : ARE_YOU_HERE, null, null);
    }

    private void end(Game g, PlatformServer.User me, int state, PlatformServer.Req r) {
        PlatformServer.User op = g.other(me);
        int opState = state == TIED ? TIED : state == WON ? LOST : WON;
        g.over = true;
        g.result.put(me, state);
        g.result.put(op, opState);
        g.q(me).clear();
        g.q(op).clear();
        g.q(me).add(move(g, state, null, null));
        g.q(op).add(move(g, opState, r.p("payload"), r.p("chat")));
        s.record("tb", me, state == WON ? 1 : state == LOST ? -1 : 0);
        s.record("tb", op, opState == WON ? 1 : opState == LOST ? -1 : 0);
    }

    private static StringBuilder move(Game g, int state, String payload, String chat) {
        return obj("type", "GameMoveResponse", "game_id", g.id, "game_state", state, "payload", payload, "chat_line", chat);
    }

    private static StringBuilder started(Game g) {
        return obj("type", "GameStartedResponse", "game_id", g.id, "fee", g.fee, "pot", g.guest == null ? g.fee : 2 * g.fee,
                "settings", g.settings, "owner", user(g.owner), "owner_version", g.ownerVersion,
                "guest", g.guest == null ? null : user(g.guest), "guest_version", g.guestVersion, "game_state", IN_PROGRESS);
    }
}
