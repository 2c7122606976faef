/*
 * Adds an anchor name to the held Context; the navigation service pushes or finds anchors by this
 * name.
 */
package unnamed;

import android.content.Context;

public class ContextRequest extends ContextHolder
{
  final private String name;

  public ContextRequest(Context context, String name)
  {
    super(context);
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
