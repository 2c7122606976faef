/*
 * Describes one HTTP call to the server: its method, relative path, name/value query parameters,
 * optional body, timeout, retry count and listener. buildUrl joins the base URL from the
 * RequestQueue singleton with the path and parameters, then appends a per-request gen id, the
 * retry count once it is above zero, and a random number. submit passes the request to the
 * listener's handleResponse, and deliverResponse passes a status response to the listener's
 * reportError. The response body is written and read under the object's lock.
 */
package unnamed;

import com.zenvovex.api.responses.SKStatusResponse;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public final class ApiRequest
  implements Serializable
{
  /**
   * Shared by all instances and touched only inside the synchronized nextRequestId, so ids run 0,
   * 1, … 99998 and then start again at 0.
   */
  private static int requestCounter = 0;
  private ResponseListener<?> callback;
  private boolean cacheable = true;
  private String responseBody;
  private String body = null;
  private HttpMethod method;
  /**
   * Alternating names and values: each even index is a name and the next odd index is its value.
   * buildUrl reads them in pairs, so the length must be even.
   */
  private String[] params;
  /**
   * Raised by incrementRetry. Once it is above zero, buildUrl adds it as the r parameter.
   */
  private int retryCount = 0;
  private String requestId;
  private int timeout;
  private String url;

  public ApiRequest(HttpMethod method, String url, ResponseListener<?> callback)
  {
    this.method = method;
    this.url = url;
    this.callback = callback;
    // Default timeout. Several RequestFactory methods replace it through setTimeout.
    this.timeout = 18000;
    this.requestId = ApiRequest.nextRequestId();
    this.responseBody = null;
  }

  /**
   * Returns the current counter and then advances it, wrapping when it reaches 99999. After
   * "99998" is returned the counter becomes 99999, which resets it to 0, so the next id is "0".
   */
  private static synchronized String nextRequestId()
  {
    String requestId = String.valueOf(requestCounter);
    requestCounter = requestCounter + 1;
    if (requestCounter >= 99999)
    {
      requestCounter = 0;
    }
    return requestId;
  }

  public String buildUrl()
    throws UnsupportedEncodingException
  {
    StringBuilder b = new StringBuilder();
    b.append(RequestQueue.getInstance().getBaseUrl());
    b.append(this.url);
    boolean hasParams = (null != this.params) && (this.params.length > 0);
    if (hasParams)
    {
      // params holds alternating name/value pairs
      int i = 0;
      // Each pass writes one name=value pair, with '?' before the first pair and '&' before the
      // rest. Only the value is URL-encoded as UTF-8; the name goes in unchanged. For params
      // {"game_id","a b"} this gives ?game_id=a+b.
      while (i < this.params.length)
      {
        if (i == 0)
        {
          b.append('?');
        }
        else
        {
          b.append('&');
        }
        b.append(this.params[i] + "=" + URLEncoder.encode(this.params[(i + 1)], "UTF-8"));
        i += 2;
      }
    }
    // The gen pair is always written, and it uses '?' when no parameters came before it, so every
    // URL has a query string.
    b.append((hasParams ? '&' : '?') + "gen" + '=' + this.requestId);
    if (getRetryCount() > 0)
    {
      b.append("&r=" + String.valueOf(getRetryCount()));
    }
    // Adds a random number from 1000 to 9999 on each build, so two builds of the same request give
    // different URLs.
    b.append("&rnd=" + String.valueOf(1000 + new Random().nextInt(9000)));
    ZenvovexLog.log(">SENDING>>> " + b.toString(), 8);
    return b.toString();
  }

  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void deliverResponse(SKStatusResponse response)
  {
    if (null != this.callback)
    {
      this.callback.reportError(response);
    }
  }

  /**
   * Synchronized together with getResponseBody, so a body stored on one thread is visible when
   * another thread reads it.
   */
  public synchronized void setResponseBody(String responseBody)
  {
    this.responseBody = responseBody;
  }

  public void setCacheable(boolean cacheable)
  {
    this.cacheable = cacheable;
  }

  public void setParams(String[] params)
  {
    this.params = params;
  }

  public void submit()
  {
    if (null != this.callback)
    {
      this.callback.handleResponse(this);
    }
  }

  public void setBody(String body)
  {
    this.body = body;
  }

  public synchronized String getResponseBody()
  {
    return this.responseBody;
  }

  public int getRetryCount()
  {
    return this.retryCount;
  }

  public void incrementRetry()
  {
    this.retryCount = (1 + this.retryCount);
  }

  public String getBody()
  {
    return this.body;
  }

  public HttpMethod getMethod()
  {
    return this.method;
  }

  public int getTimeout()
  {
    return this.timeout;
  }

  public boolean isCacheable()
  {
    return this.cacheable;
  }

  public static enum HttpMethod
  {
    GET,
    POST,
    PUT,
    DELETE;
  }
}
