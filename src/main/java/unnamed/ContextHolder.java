/*
 * Immutable wrapper around a Context, the base of the navigation request types.
 */
package unnamed;

import android.content.Context;

public class ContextHolder
{
  private final Context context;

  public ContextHolder(Context context)
  {
    this.context = context;
  }

  public Context getContext()
  {
    return context;
  }
}
