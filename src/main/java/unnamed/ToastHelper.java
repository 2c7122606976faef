package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper
{
  /**
   * Duration 1 is LENGTH_LONG, and gravity 83 is BOTTOM|LEFT.
   */
  public static void showToast(Context alertContext, String message)
  {
    Toast toast = Toast.makeText(alertContext, message, 1);
    toast.setGravity(83, 0, 0);
    toast.show();
  }
}
