package unnamed;

/** the cache ObjectFactory keeps its constructors in */
interface ConstructorCache<K, V>
{
  V get(K key);

  /**
   * In BoundedCache this follows Map.put: it returns the previous value for key, or null.
   */
  V put(K key, V value);
}
