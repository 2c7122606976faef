/*
 * Turns the raw body of a finished ApiRequest into a typed reply and passes it, at most once, to a
 * single SKListenerInterface. The body's first JSON value must be an object whose "message" member
 * Gson can map to the response class. Status replies are read again as SKStatusResponse to choose
 * between success, error, resending the same request, or a login followed by a resend.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonStreamParser;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKLoginResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class ResponseListener<T extends SKBase> {
    /**
     * Set before each callback; once it is true, later reportError or handleResponse calls do
     * nothing. The resend and login branches return without setting it, so the same listener can
     * still answer the repeated request.
     */
    private volatile Boolean responded = false;
    private SKListenerInterface<T> listener;
    private Class<T> responseClass;

    public ResponseListener(Class<T> responseClass, SKListenerInterface<T> listener) {
        this.listener = listener;
        this.responseClass = responseClass;
    }

    public void reportError(SKStatusResponse response){
        // A null listener means no one is waiting, so the call is ignored.
        if (listener==null || responded){
            return;
        }
        responded = true;
        // Exceptions thrown by the listener are printed and swallowed, so they never reach the
        // caller.
        try{
            listener.onError(response);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    public void handleResponse(ApiRequest request) {
        //make sure this object doesn't respond to an already responded request
        if (listener==null || responded){
            return;
        }

        try{
            String responseBody= request.getResponseBody();

            if (StringUtils.isEmpty(responseBody)){
                responded = true;
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.GENERAL_ERROR));
                return;
            }

            JsonStreamParser jsonReader = new JsonStreamParser(responseBody);
            if (!jsonReader.hasNext()){
                responded = true;
                listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.PARSING_RESPONSE_ERROR));
                return;
            }

            // A body that is not a JSON object throws here. A missing "message" member makes Gson
            // return null, and the getType call below then throws. Both cases end in the catch as
            // PARSING_RESPONSE_ERROR.
            JsonElement messageElement = jsonReader.next().getAsJsonObject().get("message");

            Gson deserializer = new Gson();
            T response = deserializer.fromJson(messageElement, responseClass);

            if (response.getType().toLowerCase().equals("statusresponse")){
                SKStatusResponse statusResponse = deserializer.fromJson(messageElement, SKStatusResponse.class);
                //the server asks for the request to be sent again
                if (statusResponse.getStatusCode() == SKStatusResponse.eResponseStatus.RETRANSMIT_STATUS_ERROR.getCode()){
                    RequestQueue.getInstance().send(request);
                    return;
                }
                else if (statusResponse.getStatusCode() == SKStatusResponse.eResponseStatus.AUTHENTICATION_ERROR.getCode() && !response.getClass().equals(SKLoginResponse.class)){
                    loginAndRetry(request);
                    return;
                }
                else if (statusResponse.getStatusCode() != SKStatusResponse.eResponseStatus.SUCCESS.getCode()){
                    responded = true;
                    listener.onError(statusResponse);
                    return;
                }
            }

            // responded is set before onResponse, so if the listener throws, the catch below
            // treats the request as already answered and does not also call onError.
            responded = true;
            listener.onResponse(response);
        }
        catch(Exception e){
            e.printStackTrace();
            if (!responded){
                responded = true;
                try{
                    listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.PARSING_RESPONSE_ERROR));
                }
                catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        }
    }

    void loginAndRetry(ApiRequest request) {
        // The login runs as a new RetryAfterLogin. On success it resends this request; on failure
        // it delivers USER_NOT_LOGGED_IN through the request.
        RetryAfterLogin operation = new RetryAfterLogin(this, request);
        operation.execute(SKApplicationData.getInstance());

    }




}
