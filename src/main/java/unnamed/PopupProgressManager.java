package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * PopupProgressManager shows a single progress dialog at a time and
 * dismisses it automatically after a timeout.
 */
public class PopupProgressManager {

    // Timeout for the progress spinner (in milliseconds)
    public static int timeoutMillis = 35000;
    
    /**
     * Created eagerly, so every caller shares one dialog and one timer.
     */
    private static final PopupProgressManager instance = new PopupProgressManager();
    
    private ProgressDialog progressDialog = null;
    private Timer timeoutTimer = new Timer();
    
    private PopupProgressManager() {
        // Private constructor to enforce singleton
    }
    
    /**
     * Get the singleton instance of PopupProgressManager
     */
    public static PopupProgressManager getInstance() {
        return instance;
    }
    
    /**
     * Shows a progress dialog with the provided Context
     * 
     * @param context The context to show the dialog in
     * @param title Title for the progress dialog
     * @param message The message to display
     */
    public synchronized void show(Context context, String title, String message) {
        // Dismiss any existing dialog
        if (progressDialog != null) {
            // Only one dialog at a time. The old dialog is dismissed and its timer cancelled
            // before a new one is made.
            progressDialog.dismiss();
        }
        
        // Cancel any existing timeout timer
        timeoutTimer.cancel();
        
        // Create and show a new progress dialog
        progressDialog = ProgressDialog.show(context, title, message, true);
        progressDialog.setProgressStyle(android.R.attr.progressBarStyleHorizontal);
        
        // Start a timeout timer to auto-dismiss the dialog
        timeoutTimer = new Timer();
        // A cancelled Timer cannot be reused, hence the new Timer above. timeoutMillis is read
        // here, so a change affects only later shows; the default of 35000 is 35 s.
        timeoutTimer.schedule(new TimeoutTask(), timeoutMillis);
    }
    
    /**
     * Dismisses the current progress dialog if it exists
     */
    public synchronized void dismiss() {
        // No-op when nothing is showing. The timer is cancelled too, so it cannot fire later.
        if (progressDialog != null) {
            timeoutTimer.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    /**
     * TimerTask implementation for automatically dismissing the progress dialog
     */
    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            // Goes through dismiss(), so a timeout after a manual dismiss finds no dialog and does
            // nothing.
            dismiss();
        }
    }
}
