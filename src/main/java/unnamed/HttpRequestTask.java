/*
 * Runs one ApiRequest on a worker thread started by RequestQueue and reports its progress to a
 * RequestHandler as message codes 0, 1 and 2. It builds the Apache HTTP request for the request's
 * method and attaches the user agent and the stored persistent data as the Cookie header. It then
 * executes the request, applies any server headers that change the base URL or the stored cookie,
 * and stores the body on the request. After both success and failure it tells RequestQueue it is
 * done, so the next pending task can start.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvovex.api.operations.SKApplicationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequestTask implements Runnable {
    private Handler handler;
    private ApiRequest request = null;
    public HttpRequestTask(Handler handler, ApiRequest request) {

        this.handler = handler;
        this.request = request;
    }

    //applies a new base URL and a new cookie sent by the server
    public void processHeaders(HttpResponse response){
        // Header names are compared in lower case, so "NewBaseUrl" and "newbaseurl" both match. If
        // several matching headers arrive, each overwrites the previous value and the last one
        // wins.
        Header[] headers = response.getAllHeaders();
        if (headers != null){
            for (Header h : headers) {
                String name = h.getName();
                if (name != null) {
                    if (name.toLowerCase().equals("newbaseurl")) {
                        String value = h.getValue();
                        RequestQueue.getInstance().setBaseUrl(value);
                        ZenvovexLog.logFlagged("New base URL value: " + value, 8, true);
                    } else if (name.toLowerCase().equals("set-cookie")) {
                        String value = h.getValue();
                        // The received cookie replaces the persistent data that run() sends back
                        // as the Cookie header on later requests; LoginListener writes the access
                        // token into the same slot.
                        SKApplicationData.getInstance().setPersistentData(value);
                        ZenvovexLog.logFlagged("New cookie value received", 8, true);

                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // 0: started, 1: failed, 2: finished
        handler.sendMessage(Message.obtain(handler, 0));
        HttpClient httpClient = new DefaultHttpClient();
        // The request's timeout becomes the socket read timeout; no connection timeout is set
        // here.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), request.getTimeout());

        try {

            String url = request.buildUrl();
            // The retry count grows before the request is sent, so a failed attempt is already
            // counted when RequestHandler checks getRetryCount to decide whether to resend.
            request.incrementRetry();

            HttpRequestBase baseRequest = null;
            switch (request.getMethod()) {
                case GET:
                    baseRequest = new HttpGet(url);
                    break;
                case POST:
                    HttpPost postRequest = new HttpPost(url);
                    baseRequest = postRequest;
                    baseRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
                    postRequest.setEntity(new StringEntity(request.getBody()));
                    break;
                case PUT:
                    HttpPut putRequest = new HttpPut(url);
                    baseRequest = putRequest;
                    baseRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
                    putRequest.setEntity(new StringEntity(request.getBody()));
                    break;
                case DELETE:
                    baseRequest = new HttpDelete(url);
                    break;
                default:
                    // An unknown method throws, and the catch below turns it into failure message
                    // 1 like any network error.
                    throw new InvalidParameterException();
            }

            String userAgent = SKApplicationData.getInstance().getUserAgent();
            if (!StringUtils.isEmpty(userAgent)) {
                httpClient.getParams().setParameter("http.useragent", userAgent);
            }

            // send the stored cookie with the request
            baseRequest.setHeader("Cookie", SKApplicationData.getInstance().getPersistentData());

            HttpResponse response = httpClient.execute(baseRequest);
            processHeaders(response);

            // readLine strips line terminators and the loop appends lines without them, so a body
            // of "a\nb" is stored as "ab".
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = rd.readLine()) != null) {
                builder.append(line);
            }

            request.setResponseBody(builder.toString());
            // The body is stored on the request before message 2 is posted, so it is in place when
            // the handler processes that message.
            handler.sendMessage(Message.obtain(handler, 2));

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(Message.obtain(handler, 1));
        }
        // This call sits outside the try, so the queue slot is released after success and after
        // any caught exception; onTaskFinished also starts the next pending task.
        RequestQueue.getInstance().onTaskFinished(this);
    }
}
