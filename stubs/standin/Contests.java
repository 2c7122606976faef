// Stand-in for the platform's game server, written from shared/PROTOCOL.md (the protocol as the
// client in this project speaks it). It is not the real server: JDK only, all state in memory.
// This file: challenges (PROTOCOL section 4.2) and single-player tournaments (section 4.3).
package standin;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.PlatformServer.ERR;
import static standin.PlatformServer.obj;
import static standin.PlatformServer.ok;
import static standin.PlatformServer.status;
import static standin.PlatformServer.user;

final class Contests {
    static final int YOU_WIN = 1, TIED = 2, YOU_LOST = 3, PENDING = 4;

    static final class Challenge {
        final String id, opponent;
        final int fee;
        final PlatformServer.User creator;
        boolean accepted;
        final Map<PlatformServer.User, Integer> scores = new LinkedHashMap<>();

        Challenge(String id, PlatformServer.User creator, String opponent, int fee) {
            this.id = id;
            this.creator = creator;
            this.opponent = opponent;
            this.fee = fee;
        }
    }

    static final class Tour {
        final int id, fee, games;
        final String end;
        int joins;

        Tour(int id, int fee, int games, String end) {
            this.id = id;
            this.fee = fee;
            this.games = games;
            this.end = end;
        }
    }

    static final class TourGame {
        final Tour tour;
        final PlatformServer.User user;
        boolean ended;

        TourGame(Tour tour, PlatformServer.User user) {
            this.tour = tour;
            this.user = user;
        }
    }

    final PlatformServer s;
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final List<Tour> tours = new ArrayList<>();
    final Map<String, TourGame> tourGames = new HashMap<>();
    final Map<String, Integer> joined = new HashMap<>(); // tour id + "/" + user name -> games joined
    final Map<PlatformServer.User, int[]> best = new LinkedHashMap<>(); // {games played, highscore}

    Contests(PlatformServer s) {
        this.s = s;
        for (int i = 1; i <= 3; i++)
            tours.add(new Tour(i, 10 * (i - 1), 3 * i, Instant.now().plus(Duration.ofDays(i)).toString()));
    }

    StringBuilder handle(String call, PlatformServer.Req r) {
        PlatformServer.User me = r.user;
        Challenge c = challenges.get(r.p("challenge_id"));
        switch (call) {
            case "chgame/create": {
                PlatformServer.User o = s.users.get(r.p("opponent"));
                if (o == null)
                    return status(ERR, "No such opponent");
                c = new Challenge("ch" + ++s.ids, me, o.name, r.i("fee", 0));
                challenges.put(c.id, c);
                return obj("type", "ChallengeCreatedResponse", "challenge_id", c.id);
            }
            case "chgame/accept":
                if (c == null || c.accepted || !me.name.equals(c.opponent))
                    return status(ERR, "The challenge cannot be accepted");
                c.accepted = true;
                return ok();
            case "chgame/report": {
                if (c == null || me != c.creator && !(c.accepted && me.name.equals(c.opponent)))
                    return status(ERR, "Not in this challenge");
                int mine = r.i("score", 0), other = 0;
                c.scores.put(me, mine);
                for (Map.Entry<PlatformServer.User, Integer> e : c.scores.entrySet())
                    if (e.getKey() != me)
                        other = e.getValue();
                int result = c.scores.size() < 2 ? PENDING : mine > other ? YOU_WIN : mine == other ? TIED : YOU_LOST;
                return obj("type", "ChallengeReportedResponse", "result", result);
            }
            case "spgame/lobby": {
                List<Object> l = new ArrayList<>();
                for (Tour t : PlatformServer.page(tours, r))
                    l.add(obj("tournament_id", t.id, "fee", t.fee, "pot", t.fee * t.joins, "participated_before", joined(t, me) > 0 ? 1 : 0,
                            "games_left", t.games - joined(t, me), "end_time", t.end));
                return obj("type", "GetSPGamesLobbyResponse", "lobby", l, "index_of_first", r.i("offset", 0), "total_num", tours.size());
            }
            case "spgame/join": {
                Tour t = tour(r.p("tour_id"));
                if (t == null || joined(t, me) >= t.games)
                    return status(ERR, "No games left in this tournament");
                joined.merge(t.id + "/" + me.name, 1, Integer::sum);
                t.joins++;
                String id = "sp" + ++s.ids;
                tourGames.put(id, new TourGame(t, me));
                return obj("type", "JoinTournamentResponse", "tournament_game_id", id);
            }
            case "spgame/end": {
                TourGame g = tourGames.get(r.p("game_id"));
                if (g == null || g.ended || g.user != me || g.tour != tour(r.p("tour_id")))
                    return status(ERR, "No such tournament game");
                g.ended = true;
                int score = r.i("score", 0);
                int[] b = best.computeIfAbsent(me, k -> new int[] {0, score});
                b[0]++;
                b[1] = Math.max(b[1], score);
                return obj("type", "EndTournamentGameResponse", "highscore", b[1], "num_of_played", b[0]);
            }
            case "spgame/leaderboard": {
                List<Map.Entry<PlatformServer.User, int[]>> all = ranking();
                List<Object> rows = new ArrayList<>();
                Object mine = null;
                for (int i = 0; i < all.size(); i++) {
                    StringBuilder e = obj("num_of_played", all.get(i).getValue()[0], "position", i + 1, "user", user(all.get(i).getKey()),
                            "highscore", all.get(i).getValue()[1]);
                    rows.add(e);
                    if (all.get(i).getKey() == me)
                        mine = e;
                }
                return obj("type", "GetSPGameLeaderboardResponse", "leaderboard", PlatformServer.page(rows, r), "my_entry", mine,
                        "index_of_first", r.i("offset", 0), "total_num", rows.size());
            }
            case "spgame/practicestart":
            case "spgame/practiceend":
                return s.practice(call, r.p("score"));
            default:
                return status(ERR, "Unknown call " + call);
        }
    }

    /** Players by best tournament score. */
    List<Map.Entry<PlatformServer.User, int[]>> ranking() {
        List<Map.Entry<PlatformServer.User, int[]>> l = new ArrayList<>(best.entrySet());
        l.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
        return l;
    }

    private int joined(Tour t, PlatformServer.User u) {
        return joined.getOrDefault(t.id + "/" + u.name, 0);
    }

    private Tour tour(String id) {
        for (Tour t : tours)
            if (String.valueOf(t.id).equals(id))
                return t;
        return null;
    }
}
