/*
 * Hands a URL to whichever app handles ACTION_VIEW, only when the bridge reports the device
 * online.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

//opens an external url request
public class OpenExternalUrlTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String url;

  public OpenExternalUrlTask(final JavaScriptInterface bridgeToUse, final String url)
  {
    this.bridge = bridgeToUse;
    this.url = url;
  }

  @Override
  public void run()
  {
    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      try
      {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri target = Uri.parse(url);
        intent.setData(target);
        bridge.context.startActivity(intent);
      }
      catch (Exception e)
      {
        // A failure, such as no app that can open the URL, is only printed, and the page gets no
        // callback.
        e.printStackTrace(); //executes only if exception occurs
      }
    }
  }
}
