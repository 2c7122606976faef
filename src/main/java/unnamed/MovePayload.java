package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKStatusResponse;

// one queued real-time move and the listener told when it has been sent
public class MovePayload
{
  /**
   * Both fields are final and set once. The listener is stored as given, even if it is null.
   */
  private final String payload;
  private final SKListenerInterface<SKStatusResponse> listener;

  public MovePayload(String payload, SKListenerInterface<SKStatusResponse> listener)
  {
    this.payload = payload;
    this.listener = listener;
  }

  public String getPayload()
  {
    return payload;
  }

  public SKListenerInterface<SKStatusResponse> getListener()
  {
    return listener;
  }
}
