/*
 * Holds one process-wide queue that runs HTTP tasks on new threads, at most five at a time, and
 * keeps the server base URL in a static field. send wraps an ApiRequest in an HttpRequestTask with
 * a main-looper RequestHandler. When the task ends it calls onTaskFinished, which frees its slot
 * and starts the oldest pending task.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenvovex.api.responses.SKStatusResponse;

import java.util.ArrayList;

public class RequestQueue {
    private static RequestQueue instance;
    /**
     * The pending and running lists are guarded by separate locks, and no code path holds both at
     * once.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    private ArrayList<Runnable> runningTasks = new ArrayList<Runnable>();
    private static Object queueLock = new Object();
    private static Object runningLock = new Object();
    /**
     * Replaced at run time when a response carries a newbaseurl header.
     */
    private static String baseUrl = "http://www.api-server.example/";

    static{
        instance = new RequestQueue();
    }

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    private void enqueue(Runnable request) {
        synchronized (queueLock) {
            pendingTasks.add(request);
        }

        int runningCount = 0;
        synchronized (runningLock) {
            runningCount = runningTasks.size();
        }

        // at most 5 requests run at the same time
        if (runningCount < 5) {
            // With five tasks running, a sixth stays pending until a running task calls
            // onTaskFinished.
            dispatchNext();
        }
    }

    private void dispatchNext() {
        final Runnable next;
        synchronized (queueLock) {
            if (pendingTasks.isEmpty()) {
                return;
            }

            // Tasks leave the pending list in the order they were added.
            next = pendingTasks.remove(0);
        }

        synchronized (runningLock) {
            runningTasks.add(next);
        }
        // Each task gets its own new thread; no thread is reused.
        new Thread(next).start();
    }

    public void onTaskFinished(Runnable request) {
        synchronized (runningLock) {
            runningTasks.remove(request);
        }

        dispatchNext();
    }

    public void setBaseUrl(String value) {
        baseUrl = value;
        ZenvovexLog.log("New Base URL: " + value, 8);

    }

    public void send(ApiRequest request) {
        // The handler is bound to the main looper, so the retry and delivery steps in
        // RequestHandler run on the main thread.
        RequestHandler requestHandler = new RequestHandler(this, Looper.getMainLooper(), request);

        try{
            enqueue(new HttpRequestTask(requestHandler, request));
        }
        catch(Exception e){
            // Only exceptions thrown while queueing land here; failures during the HTTP call
            // itself come back through the handler.
            request.deliverResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.NETWORK_SEND_ERROR));
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Returns true as soon as any network reports CONNECTED. A missing
                    // ConnectivityManager or network list counts as no network.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
