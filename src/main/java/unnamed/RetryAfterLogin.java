/*
 * Session step used by ResponseListener after an authentication error. Once login succeeds it
 * sends the original request again through the queue; otherwise it delivers USER_NOT_LOGGED_IN
 * through that request.
 */
package unnamed;

import com.zenvovex.api.responses.SKStatusResponse;

class RetryAfterLogin extends SessionOperation{
    final ResponseListener owner;
    final ApiRequest request;
    RetryAfterLogin(ResponseListener owner,ApiRequest request){
        this.owner=owner;
        this.request=request;
    }
    
    @Override
    public void onLoggedIn() {
        RequestQueue.getInstance().send(request);
    }

    @Override
    public void onNotLoggedIn() {
        request.deliverResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.USER_NOT_LOGGED_IN));
    }
    
}
