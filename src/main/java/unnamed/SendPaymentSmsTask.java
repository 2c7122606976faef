/*
 * Sends a payment SMS through the bridge after checking the number. An invalid number, or any
 * exception from the send, is reported through onPaymentSmsFailed with the order id. Otherwise
 * sendPaymentSmsCore receives the message, the success message, the order id and both callback
 * names.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class SendPaymentSmsTask implements Runnable
{
  final JavaScriptInterface bridge;
  final String number;
  final String message;
  final String successMessage;
  final String successFunction;
  final String failureFunction;
  final String orderId;
  
  public SendPaymentSmsTask( final JavaScriptInterface bridgeToUse, final String number, final String orderId, final String message, final String successMessage, final String successFunction, final String failureFunction )
  {
    this.bridge = bridgeToUse;
    this.number = number;
    this.orderId = orderId;
    this.message = message;
    this.successMessage = successMessage;
    this.successFunction = successFunction;
    this.failureFunction = failureFunction;
  }

  @Override
  public void run()
  {
    if (!bridge.isValidSmsNumber(number))
    {
      bridge.onPaymentSmsFailed(orderId);
    }
    else
    {
      try
      {
        bridge.sendPaymentSmsCore(number, message, successMessage, orderId, successFunction, failureFunction);
      }
      catch(Exception e)
      {
        bridge.onPaymentSmsFailed(orderId);
      }
    }
  }
}
