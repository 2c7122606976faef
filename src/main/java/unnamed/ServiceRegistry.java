package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map from service id to service module.
 */
public class ServiceRegistry
{
  private static final ServiceRegistry instance = new ServiceRegistry();
  private final Map<String, ServiceModule> services = new HashMap<String, ServiceModule>();

  private ServiceRegistry()
  {
  }

  /* Singleton Accessor */
  public static final ServiceRegistry getInstance()
  {
    return instance;
  }

  public <T extends ServiceModule> T getService(String serviceId)
  {
    // An unknown id gives null. The cast is unchecked, so asking for the wrong type fails only
    // where the result is used.
    if (services.containsKey(serviceId))
      return (T)services.get(serviceId);

    return null;
  }

  public void registerService(String serviceId, ServiceModule serviceModule)
  {
    // The first registration wins: a module for an id already present is ignored and never
    // initialized. initialize runs before the module is stored.
    if (!services.containsKey(serviceId))
    {
      serviceModule.initialize();
      services.put(serviceId, serviceModule);
    }
  }
}
