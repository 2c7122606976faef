/*
 * Shows a message as a long-duration toast, anchored bottom-left with zero offset.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper
{
  public static void showToast(Context alertContext, String message)
  {
    Toast toast = Toast.makeText(alertContext, message, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    toast.show();
  }
}
