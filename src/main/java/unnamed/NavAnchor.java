/*
 * Pairs an anchor name with the activity class that hosts it; instances are the entries of the
 * navigation stack.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

public class NavAnchor
{
  //root anchor android class
  private final Class<? extends SKRootAnchorActivity> anchorClass;

  //internal name
  private final String anchorName;

  public NavAnchor(String anchorName, Class<? extends SKRootAnchorActivity> anchorClass)
  {
    this.anchorName = anchorName;
    this.anchorClass = anchorClass;
  }

  public Class<? extends SKRootAnchorActivity> getAnchorClass()
  {
    return anchorClass;
  }

  public String getAnchorName()
  {
    return anchorName;
  }

  @Override
  public boolean equals(Object o)
  {
    boolean isEqual = false;

    if (o instanceof NavAnchor)
    {
      final NavAnchor other = (NavAnchor)o;
      // Only the name is compared: two anchors named home with different classes are equal, while
      // home and shop with the same class are not.
      isEqual = anchorName.equals(other.anchorName);
    }

    return isEqual;
  }
  
  @Override
  public String toString()
  {
    return "anchor:" + anchorName + ", class:" + anchorClass.getCanonicalName();
  }
}
