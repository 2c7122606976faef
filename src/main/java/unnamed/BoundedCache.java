package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A ConstructorCache holding at most maxSize entries; the least recently used one goes first. */
final class BoundedCache<K, V> extends LinkedHashMap<K, V> implements ConstructorCache<K, V>
{
  private final int maxSize;

  BoundedCache(int maxSize)
  {
    // Passing true selects access order: get moves an entry to the newest end, and eviction drops
    // the least recently used one.
    super(maxSize, 0.75f, true);
    this.maxSize = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
  {
    // This is checked after each put. At maxSize + 1 entries the eldest goes, so size never stays
    // above maxSize.
    return size() > maxSize;
  }
}
