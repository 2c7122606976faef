package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendPaymentSmsTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String number;
  final String text1;
  final String text2;
  final String text3;
  final String text4;
  final String failureCallback;
  
  public SendPaymentSmsTask( final JavaScriptInterface bridgeToUse, final String number, final String failureCallback, final String text1, final String text2, final String text3, final String text4 )
  {
    this.bridge = bridgeToUse;
    this.number = number;
    this.failureCallback = failureCallback;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  public void run()
  {
    if (!bridge.isValidSmsNumber(number))
    {
      bridge.onPaymentSmsFailed(failureCallback);
    }
    else
    {
      try
      {
        bridge.sendPaymentSmsCore(number, text1, text2, failureCallback, text3, text4);
      }
      catch(Exception e)
      {
        bridge.onPaymentSmsFailed(failureCallback);
      }
    }
  }
}
