package unnamed;

public class StringUtils
{
  /**
   * True for null and for "".
   */
  public static boolean isEmpty(String value)
  {
    // Only length zero counts, so a string of spaces is not empty.
    return value == null || value.length() == 0;
  }
}
