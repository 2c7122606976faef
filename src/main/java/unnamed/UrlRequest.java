/*
 * Navigation request for openUrl: an anchor name, plus the URL and listener id that are put into
 * the started activity's intent extras. The listener id may be null.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public class UrlRequest extends ContextRequest
{
  private final String url;
  private final UUID listenerId;

  public UrlRequest(Context context, String name, String url, UUID listenerId)
  {
    super(context, name);
    this.url = url;
    this.listenerId = listenerId;
  }

  public String getUrl()
  {
    return url;
  }

  public UUID getListenerId()
  {
    return listenerId;
  }
}
