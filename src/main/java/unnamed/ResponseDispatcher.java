package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps listeners under a UUID until their answer arrives. Each registration is answered once,
 * by its first response or error, and then dropped. A null listener or an unknown or null id makes
 * the delivery a no-op.
 */
public class ResponseDispatcher
{
  private static final ResponseDispatcher instance = new ResponseDispatcher();
  /**
   * These are raw types: a listener must be registered for the response type its id will receive.
   */
  private final Map<UUID, SKListenerInterface> listeners = new HashMap<UUID, SKListenerInterface>();

  public static ResponseDispatcher getInstance()
  {
    return instance;
  }

  private ResponseDispatcher()
  {
  }

  public synchronized UUID register(SKListenerInterface listener)
  {
    // A random UUID per registration, so ids from different callers do not clash.
    UUID id = UUID.randomUUID();
    listeners.put(id, listener);
    return id;
  }

  private synchronized SKListenerInterface take(UUID id)
  {
    // remove both finds and drops the listener, so a second delivery for the same id finds
    // nothing.
    return listeners.remove(id);
  }

  public void deliverResponse(UUID id, SKBase response)
  {
    // The listener is taken under the lock but called outside it, so it can register again without
    // blocking.
    SKListenerInterface listener = take(id);
    if (listener != null)
      listener.onResponse(response);
  }

  public void deliverError(UUID id, SKStatusResponse error)
  {
    SKListenerInterface listener = take(id);
    if (listener != null)
      listener.onError(error);
  }
}
