/*
 * Service contract; ServiceRegistry calls initialize once, when a module is first registered under
 * an id.
 */
package unnamed;

public interface ServiceModule
{
  void initialize();
}
