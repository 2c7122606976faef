/*
 * Builds an ApiRequest for each server call. For each one it chooses the HTTP method and relative
 * path, gathers name/value pairs into a params array, and sets a timeout, body or caching flag
 * where that call needs one. Optional values are added only when they are non-null (or, for
 * paging, not -1), and pairs appear in the URL in the order they are added. No method here sends a
 * request; each returns it with the caller's listener attached. Some methods read shared state
 * from the SKApplicationData and CredentialStore singletons.
 */
package unnamed;

import com.google.gson.Gson;
import com.zenvovex.api.operations.SKApplicationContext;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.operations.SKTurnBasedTools;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RequestFactory
{
  /**
   * Paging pairs come first, then app_id from SKApplicationData. Because app_id is always added,
   * the size check always passes.
   */
  public static ApiRequest getAchievements(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    params.addElement("app_id");
    params.addElement(SKApplicationData.getInstance().getAppId());
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/achievement/get", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * fee and opponent are always sent; settings and description are sent only when non-null. For
   * fee 50, opponent "p2" and no extras, params is {"fee","50","opponent","p2"}.
   */
  public static ApiRequest createChallenge(int feeCents, String opponentName, String settings, String description, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    params.addElement("fee");
    params.addElement(Integer.toString(feeCents));
    params.addElement("opponent");
    params.addElement(opponentName);
    if (null != settings)
    {
      params.addElement("settings");
      params.addElement(settings);
    }
    if (null != description)
    {
      params.addElement("description");
      params.addElement(description);
    }
    String[] paramArray = params.toArray(new String[params.size()]);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/chgame/create", callback);
    request.setParams(paramArray);
    return request;
  }

  /**
   * Settings go under the name settings_string here, while newRealTimeGame and createChallenge use
   * settings. The timeout is raised from the 18000 default to 70000. fee is always added, so
   * params is never empty.
   */
  public static ApiRequest newTurnBasedGame(int feeCoins,String description, String settingsString, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    params.addElement("fee");
    params.addElement(Integer.toString(feeCoins));
    if (null != description)
    {
      params.addElement("description");
      params.addElement(description);
    }
    if (null != settingsString)
    {
      params.addElement("settings_string");
      params.addElement(settingsString);
    }
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/new", callback);
    request.setTimeout(70000);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * A fixed two-element array holding the single score pair.
   */
  public static ApiRequest reportSinglePlayerPracticeEnd(int score, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "score";
    params[1] = Integer.toString(score);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/practiceend", callback);
    request.setParams(params);
    return request;
  }

  /**
   * The id is sent as its decimal string; for example, 42L becomes achievement_id=42.
   */
  public static ApiRequest markAchievementAccomplished(long achievementId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "achievement_id";
    params[1] = Long.toString(achievementId);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/achievement/accomplished", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Sends the integer from playerState.getCode() as outcome, not the enum's name, so playerState
   * must not be null.
   */
  public static ApiRequest reportRealTimePracticeEnd(SKRealTimeTools.eRTPlayerState playerState, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "outcome";
    params[1] = Integer.toString(playerState.getCode());
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/practiceend", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Same shape as reportRealTimePracticeEnd, but with the turn-based game state and path.
   */
  public static ApiRequest reportTurnBasedPracticeEnd(SKTurnBasedTools.eTBGameState playerState, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "outcome";
    params[1] = Integer.toString(playerState.getCode());
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/practiceend", callback);
    request.setParams(params);
    return request;
  }

  /**
   * orderId goes into the array unchanged; buildUrl URL-encodes it along with the reason code.
   */
  public static ApiRequest cancelPayment(String orderId, int reason, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[4];
    params[0] = "order_id";
    params[1] = orderId;
    params[2] = "reason";
    params[3] = Integer.toString(reason);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/payment/cancel", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Three fixed pairs, in the order tour_id, game_id, score.
   */
  public static ApiRequest endSinglePlayerGame(String tourId, String gameId, int score, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[6];
    params[0] = "tour_id";
    params[1] = tourId;
    params[2] = "game_id";
    params[3] = gameId;
    params[4] = "score";
    params[5] = Integer.toString(score);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/end", callback);
    request.setParams(params);
    return request;
  }

  /**
   * game_id and game_event are always present, with the event sent as its numeric code; payload
   * and chat are sent only when non-null. Uses the longer 70000 timeout.
   */
  public static ApiRequest submitTurnBasedMove(String gameId, String payload, SKTurnBasedTools.eTBGameEvent gameEvent, String chat, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    params.addElement("game_id");
    params.addElement(gameId);
    params.addElement("game_event");
    params.addElement(String.valueOf(gameEvent.getCode()));
    if (null != payload)
    {
      params.addElement("payload");
      params.addElement(payload);
    }
    if (null != chat)
    {
      params.addElement("chat");
      params.addElement(chat);
    }
    String[] paramArray = params.toArray(new String[params.size()]);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/move", callback);
    request.setTimeout(70000);
    request.setParams(paramArray);
    return request;
  }

  /**
   * The moves travel as a Gson JSON body on a PUT, and only game_id goes in the URL. A map
   * {1:["a"]} serializes to {"1":["a"]}. The timeout is a short 5000 and caching is switched off.
   */
  public static ApiRequest submitRealTimeMove(String gameId, Map<Long, List<String>> movesByTs, ResponseListener<? extends SKBase> callback)
  {
    String bodyJson = new Gson().toJson(movesByTs);
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.PUT, "api/rtgame/makemove", callback);
    request.setTimeout(5000);
    request.setParams(params);
    request.setBody(bodyJson);
    request.setCacheable(false);
    return request;
  }

  /**
   * Sends the single username pair.
   */
  public static ApiRequest addBuddy(String username, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "username";
    params[1] = username;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/buddies/add", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Sets the stored username and password on the shared application context before
   * getEncryptedString is called, so the encrypted string carries them. Only that string is sent,
   * as application_context; user_agent is added when it is non-empty.
   */
  public static ApiRequest login(ResponseListener<? extends SKBase> callback)
  {
    String username = CredentialStore.getInstance().getUsername();
    String password = CredentialStore.getInstance().getPassword();
    SKApplicationContext context = SKApplicationData.getInstance().getApplicationContext();
    context.setUserName(username);
    context.setPassword(password);
    String encryptedContext = context.getEncryptedString();
    Vector<String> params = new Vector<String>();
    params.addElement("application_context");
    params.addElement(encryptedContext);
    String userAgent = SKApplicationData.getInstance().getUserAgent();
    if (!StringUtils.isEmpty(userAgent))
    {
      params.addElement("user_agent");
      params.addElement(userAgent);
    }
    String[] paramArray = params.toArray(new String[params.size()]);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/auth/loginnew", callback);
    request.setParams(paramArray);
    return request;
  }

  /**
   * Repeats the name image_id once per id. Ids {"1","2"} with flip give
   * ?flip=true&image_id=1&image_id=2. An empty array without flip gives an empty params array,
   * which buildUrl treats as no parameters.
   */
  public static ApiRequest getImages(String[] imageIds, boolean flip, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    if (flip)
    {
      params.addElement("flip");
      params.addElement("true");
    }
    for (int i = 0; i < imageIds.length; i++)
    {
      params.addElement("image_id");
      params.addElement(imageIds[i]);
    }
    String[] paramArray = params.toArray(new String[params.size()]);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/images/get", callback);
    request.setParams(paramArray);
    return request;
  }

  /**
   * -1 marks a value as not given; any other value, including 0, adds its pair. offset 0 with
   * limit -1 adds only offset=0.
   */
  private static void addPagingParams(Vector<String> params, int offset, int limit)
  {
    if (-1 != offset)
    {
      params.addElement("offset");
      params.addElement(Integer.toString(offset));
    }
    if (-1 != limit)
    {
      params.addElement("limit");
      params.addElement(Integer.toString(limit));
    }
  }

  /**
   * With both paging values -1, params stays empty and setParams is skipped, so the request keeps
   * null params.
   */
  public static ApiRequest getTurnBasedLeaderboard(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/leaderboard", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * fee is always sent, and description and settings only when non-null. The timeout is raised to
   * 70000.
   */
  public static ApiRequest newRealTimeGame(int feeCoins, String description, String extraSettings, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    params.addElement("fee");
    params.addElement(Integer.toString(feeCoins));
    if (null != description)
    {
      params.addElement("description");
      params.addElement(description);
    }
    if (null != extraSettings)
    {
      params.addElement("settings");
      params.addElement(extraSettings);
    }
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/newgame", callback);
    request.setTimeout(70000);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * claim is sent as its decimal string beside game_id.
   */
  public static ApiRequest claimRealTimeReward(String gameId, int claim, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[4];
    params[0] = "game_id";
    params[1] = gameId;
    params[2] = "claim";
    params[3] = Integer.toString(claim);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/claim", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Uses the 70000 timeout, unlike reconnectRealTimeGame, which keeps the default.
   */
  public static ApiRequest reconnectTurnBasedGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/reconnect", callback);
    request.setTimeout(70000);
    request.setParams(params);
    return request;
  }

  /**
   * Has no parameters, but buildUrl still adds gen and rnd. The listener type is fixed to
   * SKStatusResponse.
   */
  public static ApiRequest logout(ResponseListener<SKStatusResponse> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/auth/logout", callback);
  }

  /**
   * Same paging rules as getTurnBasedLeaderboard, against the turn-based lobby path.
   */
  public static ApiRequest getTurnBasedLobby(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/lobby", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * Two fixed pairs: challenge_id and score.
   */
  public static ApiRequest reportChallengeScore(String challengeId, int score, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[4];
    params[0] = "challenge_id";
    params[1] = challengeId;
    params[2] = "score";
    params[3] = Integer.toString(score);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/chgame/report", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Turn-based join uses the 70000 timeout; joinRealTimeGame keeps the default.
   */
  public static ApiRequest joinTurnBasedGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/join", callback);
    request.setTimeout(70000);
    request.setParams(params);
    return request;
  }

  /**
   * A bare GET with the default timeout and no parameters.
   */
  public static ApiRequest getProfile(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/profile/get", callback);
  }

  /**
   * Paging pairs only; if both values are -1, no parameters are set.
   */
  public static ApiRequest getRealTimeLobby(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/lobby", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * The product id is sent under the name item_id, while giveItem sends it as product_id.
   */
  public static ApiRequest useItem(String productId, int amount, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[4];
    params[0] = "item_id";
    params[1] = productId;
    params[2] = "amount";
    params[3] = Integer.toString(amount);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/game/useitem", callback);
    request.setParams(params);
    return request;
  }

  /**
   * The timeout is set before the params; the order does not matter, because buildUrl reads both
   * only later.
   */
  public static ApiRequest terminateTurnBasedGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/terminate", callback);
    request.setTimeout(70000);
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    request.setParams(params);
    return request;
  }

  /**
   * A bare request that relies entirely on the gen and rnd pairs added by buildUrl.
   */
  public static ApiRequest startTurnBasedPractice(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/practicestart", callback);
  }

  /**
   * Paging pairs only, against the real-time leaderboard path.
   */
  public static ApiRequest getRealTimeLeaderboard(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/leaderboard", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * Sends product_id and amount; amount goes out as a decimal string, so negatives keep their
   * minus sign.
   */
  public static ApiRequest giveItem(String productId, int amount, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[4];
    params[0] = "product_id";
    params[1] = productId;
    params[2] = "amount";
    params[3] = Integer.toString(amount);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/game/giveitem", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Uses the 70000 timeout like the other turn-based game calls, with a single game_id pair.
   */
  public static ApiRequest rematchTurnBasedGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/tbgame/rematch", callback);
    request.setTimeout(70000);
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    request.setParams(params);
    return request;
  }

  /**
   * A bare real-time practice start with the default timeout.
   */
  public static ApiRequest startRealTimePractice(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/practicestart", callback);
  }

  /**
   * Paging pairs only, against the single-player leaderboard path.
   */
  public static ApiRequest getSinglePlayerLeaderboard(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/leaderboard", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * Keeps the default timeout, unlike reconnectTurnBasedGame.
   */
  public static ApiRequest reconnectRealTimeGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/reconnect", callback);
    request.setParams(params);
    return request;
  }

  /**
   * A bare single-player practice start.
   */
  public static ApiRequest startSinglePlayerPractice(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/practicestart", callback);
  }

  /**
   * Paging pairs only, against the single-player lobby path.
   */
  public static ApiRequest getSinglePlayerLobby(int offset, int limit, ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    addPagingParams(params, offset, limit);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/lobby", callback);
    if (0 != params.size())
    {
      String[] paramArray = params.toArray(new String[params.size()]);
      request.setParams(paramArray);
    }
    return request;
  }

  /**
   * Keeps the default timeout, unlike terminateTurnBasedGame.
   */
  public static ApiRequest terminateRealTimeGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/terminate", callback);
    request.setParams(params);
    return request;
  }

  /**
   * A bare GET with no parameters.
   */
  public static ApiRequest getFeeOptions(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/game/feeoptions", callback);
  }

  /**
   * game_id only, with the default timeout.
   */
  public static ApiRequest joinRealTimeGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/join", callback);
    request.setParams(params);
    return request;
  }

  /**
   * A bare GET with no parameters.
   */
  public static ApiRequest getItems(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/game/getitems", callback);
  }

  /**
   * game_id only, with the default timeout.
   */
  public static ApiRequest startRealTimeGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/start", callback);
    request.setParams(params);
    return request;
  }

  /**
   * The path api/game/data is shared by a GET here, a PUT with a body in saveGameData and a DELETE
   * in deleteGameData; only the method tells them apart.
   */
  public static ApiRequest getGameData(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.GET, "api/game/data", callback);
  }

  /**
   * The short 5000 timeout matches submitRealTimeMove.
   */
  public static ApiRequest queryRealTimeGame(String gameId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "game_id";
    params[1] = gameId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/rtgame/query", callback);
    request.setTimeout(5000);
    request.setParams(params);
    return request;
  }

  /**
   * A DELETE with no parameters and no body.
   */
  public static ApiRequest deleteGameData(ResponseListener<? extends SKBase> callback)
  {
    return new ApiRequest(ApiRequest.HttpMethod.DELETE, "api/game/data", callback);
  }

  /**
   * Sends the single tour_id pair.
   */
  public static ApiRequest joinSinglePlayerTournament(String tourId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "tour_id";
    params[1] = tourId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/spgame/join", callback);
    request.setParams(params);
    return request;
  }

  /**
   * app_id is always sent. Screen width and height are added only when positive, so 0 leaves them
   * out, and user_agent is added only when non-empty.
   */
  public static ApiRequest getAds(ResponseListener<? extends SKBase> callback)
  {
    Vector<String> params = new Vector<String>();
    params.addElement("app_id");
    params.addElement(SKApplicationData.getInstance().getAppId());
    int screenWidth = SKApplicationData.getInstance().getScreenWidth();
    int screenHeight = SKApplicationData.getInstance().getScreenHeight();
    if (0 < screenWidth)
    {
      params.addElement("screen_width");
      params.addElement(Integer.toString(screenWidth));
    }
    if (0 < screenHeight)
    {
      params.addElement("screen_height");
      params.addElement(Integer.toString(screenHeight));
    }
    String userAgent = SKApplicationData.getInstance().getUserAgent();
    if (!StringUtils.isEmpty(userAgent))
    {
      params.addElement("user_agent");
      params.addElement(userAgent);
    }
    String[] paramArray = params.toArray(new String[params.size()]);
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/ads/get", callback);
    request.setParams(paramArray);
    return request;
  }

  /**
   * Sends the single challenge_id pair.
   */
  public static ApiRequest acceptChallenge(String challengeId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "challenge_id";
    params[1] = challengeId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/chgame/accept", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Sends the body as given on a PUT, with no parameters; unlike submitRealTimeMove, the request
   * stays cacheable.
   */
  public static ApiRequest saveGameData(String body, ResponseListener<? extends SKBase> callback)
  {
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.PUT, "api/game/data", callback);
    request.setBody(body);
    return request;
  }

  /**
   * Sends the single ad_id pair to the click path.
   */
  public static ApiRequest reportAdClick(String adId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "ad_id";
    params[1] = adId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/ads/click", callback);
    request.setParams(params);
    return request;
  }

  /**
   * Same ad_id pair as reportAdClick, sent to the cancel path.
   */
  public static ApiRequest cancelAd(String adId, ResponseListener<? extends SKBase> callback)
  {
    String[] params = new String[2];
    params[0] = "ad_id";
    params[1] = adId;
    ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.GET, "api/ads/cancel", callback);
    request.setParams(params);
    return request;
  }
}
