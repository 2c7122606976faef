package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Simple factory that uses reflection to create new objects, and caches the
 * constructors it finds.
 */
final class ObjectFactory
{
  /**
   * Sentinel's own constructor marks classes with no usable constructor. It is compared by
   * reference and never invoked.
   */
  private static final Constructor<Sentinel> noArgsConstructor = findNoArgsConstructor();

  private static final Constructor<Sentinel> findNoArgsConstructor()
  {
    Constructor<Sentinel> noArgsConstructor = null;
    try
    {
      noArgsConstructor = findConstructor(Sentinel.class);
    }
    catch (Exception ignored)
    {
    }
    return noArgsConstructor;
  }

  /** used to note that no usable constructor was found for a given class */
  static final class Sentinel
  {
    private Sentinel()
    {
    }
  }

  private final ConstructorCache<Class<?>, Constructor<?>> constructorCache;

  /**
   * Creates a new instance with a default cache size of 200.
   */
  public ObjectFactory()
  {
    this(200);
  }

  public ObjectFactory(int cacheSize)
  {
    constructorCache = new BoundedCache<Class<?>, Constructor<?>>(cacheSize);
  }

  /** utility function to get a constructor for parameter {@code clazz} through either the cache or direct calls. */
  private <T> Constructor<T> getCachedConstructor(Class<T> clazz)
  {
    // Unchecked cast; the cache is keyed by class, so the stored constructor belongs to clazz.
    Constructor<T> ctor = (Constructor<T>)constructorCache.get(clazz);

    if (ctor != null)
    {
      // A cached marker is turned into null, so callers never receive Sentinel's constructor.
      if (ctor == noArgsConstructor)
      {
        // Special sentinel value that indicates there wasn't a no-arg constructor
        // available for this type.
        ctor = null;
      }
    }
    else
    {
      ctor = findConstructor(clazz);

      if (ctor != null)
      {
        // Both hits and misses are cached, so a class is looked up by reflection only while it is
        // absent from the cache.
        constructorCache.put(clazz, ctor);
      }
      else
      {
        constructorCache.put(clazz, noArgsConstructor);
      }
    }

    return ctor;
  }

  private static <T> Constructor<T> findConstructor(Class<T> clazz)
  {
    Constructor<T> ctor = null;
    try
    {
      ctor = clazz.getDeclaredConstructor();
      // setAccessible lets private no-arg constructors be used. Failing here counts the same as
      // having no such constructor.
      ctor.setAccessible(true);
    }
    catch (Exception e)
    {
      /* clazz has no no-arg ctor. Or we could not set it to be accessible.
       * Either way, there's nothing to do here. */
      ctor = null;
    }
    return ctor;
  }

  /**
   * Returns null rather than throwing when no usable no-arg constructor exists. Exceptions from
   * the constructor itself arrive wrapped in InvocationTargetException.
   */
  public <T> T newInstance(Class<T> clazz)
      throws IllegalAccessException, InstantiationException, InvocationTargetException
  {
    T instance = null;
    Constructor<T> ctor = getCachedConstructor(clazz);

    if (ctor != null)
    {
      instance = ctor.newInstance();
    }
    return instance;
  }
}
