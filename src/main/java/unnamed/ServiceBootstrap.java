/*
 * Registers the navigation service with ServiceRegistry at most once: the static flag turns repeat
 * calls into no-ops, and registration runs the service's initialize.
 */
package unnamed;

public class ServiceBootstrap
{
  private static ServiceBootstrap instance = new ServiceBootstrap();
  private static boolean registered = false;

  public static ServiceBootstrap getInstance()
  {
    return instance;
  }

  private ServiceBootstrap()
  {
  }

  public void registerNavigation()
  {
    if (!registered)
    {
      ServiceRegistry.getInstance().registerService("zenvovex.services.navigation", new NavigationService());
      registered = true;
    }
  }
}
