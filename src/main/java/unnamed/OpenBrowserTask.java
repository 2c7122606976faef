package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

//opens the url in the browser, as OpenExternalUrlTask does
public class OpenBrowserTask extends OpenExternalUrlTask
{
  public OpenBrowserTask(final JavaScriptInterface bridgeToUse, final String url)
  {
    super(bridgeToUse, url);
  }
}
