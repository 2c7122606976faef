package unnamed;

// tells the server that the payment SMS of an order failed
public class SmsStatusReporter
{
  /**
   * The reason code goes to the server unchanged; orderId is not checked here.
   */
  public static void report(String orderId, int reason)
  {
    RequestQueue.getInstance().send(RequestFactory.cancelPayment(orderId, reason, null));
  }
}
