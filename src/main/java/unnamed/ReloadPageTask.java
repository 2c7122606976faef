/*
 * Closes any popup, then reloads the current WebView page when the device is online, optionally
 * showing a progress popup.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ReloadPageTask implements Runnable
{
  final boolean showLoading;
  final String message;

  final JavaScriptInterface bridge;

  public ReloadPageTask(final JavaScriptInterface bridgeToUse, final boolean showLoading, final String message)
  {
    this.bridge = bridgeToUse;
    this.showLoading = showLoading;
    this.message = message;
  }

  @Override
  public void run()
  {
    // The popup is closed before the online check, so it goes away even when the reload is
    // skipped.
    bridge.innerClosePopup();

    if (bridge.checkIfOnlineAndNotify(bridge.context))
    {
      bridge.webView.reload();

      if (showLoading)
      {
        String messageToShow = message;
        // A null or empty message falls back to Loading...; unlike LoadUrlTask, the popup here
        // does not depend on the SDK view being active.
        if (messageToShow == null || messageToShow.equals(""))
        {
          messageToShow = "Loading...";
        }
        PopupProgressManager.getInstance().show(bridge.context, "", messageToShow);
      }
    }
  }
}
