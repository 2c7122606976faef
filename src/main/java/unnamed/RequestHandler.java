/*
 * Receives the progress codes posted by HttpRequestTask for one ApiRequest. It runs on the looper
 * it was built with, which is the main looper when RequestQueue.send creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvovex.api.responses.SKStatusResponse;

class RequestHandler extends Handler{
    final RequestQueue manager;
    final ApiRequest request;


    RequestHandler(RequestQueue manager, Looper looper,ApiRequest request) {
        super(looper);
        this.manager=manager;
        this.request=request;
    }
    
    @Override
    public void handleMessage(Message msg){

        switch (msg.what) {
            case 0: // started
                ZenvovexLog.logFlagged("Starting connection...", 8, true);
                break;
            case 1: // failed, retransmit if allowed
                // A failed request is resent through the queue as the same ApiRequest, so its
                // retry count keeps growing. Only cacheable requests with a count of at most 2 are
                // resent; any other failure is delivered as FAILED_TO_CONNECT_TO_NETWORK.
                if (request.isCacheable() && request.getRetryCount() <= 2) {
                    manager.send(request);
                } else {
                    request.deliverResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK));
                }
                break;
            case 2: // finished
                request.submit();
                break;
            default:
                break;
        }
    }
}
