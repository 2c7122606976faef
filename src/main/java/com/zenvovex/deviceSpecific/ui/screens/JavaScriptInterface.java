/*
 * Bridges calls from script in a web page into the native app. Most public methods log the call
 * and post a task to a handler, so the UI work runs later, in order, on the thread that built this
 * object. A few methods act at once: cookie setup, progress display, history moves and closing the
 * activity. All of them share the current context, web view and popup, a once-per-click flag for
 * opening windows and a navigation-override flag. The SMS methods register receivers for the sent
 * and delivered broadcasts before sending, and those receivers report back to page script, a toast
 * or a status reporter.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SmsStatusReporter;
import unnamed.ResponseDispatcher;
import unnamed.RequestQueue;
import unnamed.NavigationService;
import unnamed.ServiceRegistry;
import unnamed.ContextHolder;
import unnamed.SetCookieAndRunJsTask;
import unnamed.ClosePopupTask;
import unnamed.ReloadPageTask;
import unnamed.OpenExternalUrlTask;
import unnamed.LoadUrlTask;
import unnamed.GoBackTask;
import unnamed.ReloadWebViewTask;
import unnamed.CloseActivityTask;
import unnamed.SelectFeeTask;
import unnamed.SelectTurnbasedGameTask;
import unnamed.SelectChallengeTask;
import unnamed.SendStatusTask;
import unnamed.SelectRtGameTask;
import unnamed.SelectTournamentTask;
import unnamed.SelectChallengeOpponentTask;
import unnamed.SendPaymentSmsTask;
import unnamed.OpenUrlRequestTask;
import unnamed.OpenFunctionTask;
import unnamed.EncryptedTokenTask;
import unnamed.SetSessionTask;
import unnamed.ClearSessionTask;
import unnamed.SetCookieTask;
import unnamed.LoginTask;
import unnamed.ToggleCompromisedRunnable;
import unnamed.ClearCredentialsRunnable;
import unnamed.ToastCallRunnable;
import unnamed.GoBackRunnable;
import unnamed.FeeChosenListener;
import unnamed.OpenPopupWithRequestIdRunnable;
import unnamed.ResizePopupRunnable;
import unnamed.OpenUrlRunnable;
import unnamed.SmsSendToastReceiver;
import unnamed.SendPaymentSmsRunnable;
import unnamed.SmsDeliveredToastReceiver;
import unnamed.StartActivityRunnable;
import unnamed.SmsSendResultReceiver;
import unnamed.SmsDeliveryStatusReceiver;
import unnamed.SendSmsRunnable;
import unnamed.OpenPopupWithListenerRunnable;
import unnamed.OpenPopupRunnable;
import unnamed.OpenModalPopupRunnable;
import unnamed.ClosePopupAndOpenRunnable;
import unnamed.PopupDialog;
import unnamed.ZenvovexLog;
import unnamed.PopupProgressManager;
import unnamed.ToastHelper;

// Offers and runs commands from JavaScript
public class JavaScriptInterface {
	/**
	 * Set true by the first OpenNewWindow call so later calls return at once; it stays true until
	 * setIsOpenNewWindowWasClicked clears it or the public field is written directly.
	 */
	public boolean isOpenNewWindowClicked;
	public final UUID listenerId;
	/**
	 * Kept in fields so each receiver from sendPaymentSmsCore can unregister itself on its first
	 * broadcast; a later call to that method replaces both references.
	 */
	private BroadcastReceiver smsSentReceiver;
	private BroadcastReceiver smsDeliveredReceiver;
	/**
	 * Set from page script through overrideAndroidDefaultNavigationBehavior and exposed to package
	 * code through shouldOverrideAndroidNavigationDefaultBehavior.
	 */
	private boolean overrideNavigation = false;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * every posted task runs on that thread in the order it was posted.
	 */
	private final Handler handler = new Handler();

	/**
	 * currentActivity and ListenerCallback cast this to Activity, so those paths need the context
	 * to be an Activity.
	 */
	public Context context = null;
	public WebView webView = null;
	public PopupDialog popup = null;
	public boolean enabled = true;
	/**
	 * Monitor for the check-and-set of isOpenNewWindowClicked in OpenNewWindow.
	 */
	private Object lock = new Object();

	public JavaScriptInterface(Context context, WebView webView,
			PopupDialog popup, final UUID anyListenerUUID) {
		this.context = context;
		this.webView = webView;
		this.popup = popup;
		this.enabled = true;
		this.listenerId = anyListenerUUID;
	}

    public final void OpenPopupCommand(final String url,
           String width, String height,
           final UUID listenerId, final boolean isBrowser) {
        // Width and height are parsed before the network check, so a non-numeric size throws
        // NumberFormatException and neither a popup nor an error delivery follows.
        final int intWidth = Integer.parseInt(width);
        int intHeight = Integer.parseInt(height);
        final Context currContext = context;
        // When offline, the user sees a toast and the listener gets a FAILED_TO_CONNECT_TO_NETWORK
        // status instead of a popup.
        if (!checkIfOnlineAndNotify(currContext)) {
            // Notify failure
            ResponseDispatcher.getInstance().deliverError(listenerId, new SKStatusResponse(SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK));
            return; // Cancel
        }

        // Create popup window
        PopupDialog newPopup = new PopupDialog(context, url, intWidth,
                intHeight, webView, android.R.style.Theme_Dialog, listenerId, isBrowser);
        // The new dialog becomes the current popup that later close, resize and reopen calls act
        // on.
        popup = newPopup;
        // Pop up the new window
        popup.show();
    }

    public final boolean checkIfOnlineAndNotify(Context context) {
        // Returns the network state unchanged; the toast is a side effect shown only when there is
        // no connection.
        boolean online = RequestQueue.getInstance().isNetworkAvailable(context);
        if (!online) {
            ToastHelper.showToast(context, "Internet connection required");
        }
        return online;
    }

	private Activity currentActivity() {
		// Throws ClassCastException if the context passed to the constructor is not an Activity.
		return (Activity) this.context;
	}

	/**
	 * Accepts a base URL and screen width/height, and appends an height / width
	 * GET parameter to it.
	 * 
	 * @param baseUrl
	 * @param screenWidth
	 * @param screenHeight
	 * @return The modified URL, with screen height/width GET parameter appended
	 */
	public static String fixUrlToIncludeScreenWidthAndHeight(String baseUrl,
			int screenWidth, int screenHeight) {
		StringBuilder fixedUrl = new StringBuilder(baseUrl);
		// The separator depends on whether a query already exists: "page" with width 480 and
		// height 800 gives "page?SkHeight=800&SkWidth=480", while "page?a=1" gives
		// "page?a=1&SkHeight=800&SkWidth=480".
		if (baseUrl.contains("?")) {
			fixedUrl.append('&');
		} else {
			fixedUrl.append('?');
		}
		fixedUrl.append("SkHeight=" + screenHeight + "&SkWidth="
				+ screenWidth);
		return fixedUrl.toString();
	}

	public final void innerClosePopup() {
		// A second call finds popup null and does nothing.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	public final boolean isValidSmsNumber(String numberString) {
		// here we check if numberString match the provided regular expression
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(numberString);
		return m.matches();
	}

	public final void onPaymentSmsFailed(String orderID) {
		// Reports the order id to the status reporter with status code 2; both SMS receivers call
		// this when a send or delivery fails.
		SmsStatusReporter.report(orderID, 2);
	}
	
	/**
	 * Constructs a new window from @param url
	 * @param cls
	 */
	private void openWindowCore(String url, Class<? extends SKUIView> cls) {
		// pop up activity
        handler.post(new StartActivityRunnable(this, cls, url));
	}
	
	// Sends a payment SMS and reports the sent and delivered results for the order
    public final void sendPaymentSMS(String address, String message, String successMsg, String orderID) {
        // All three send methods use these same action strings, so their receivers all listen for
        // the same broadcasts.
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Request code 0 and an equal intent mean getBroadcast hands back the same pending intent
        // that earlier calls created.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent(DELIVERED), 0);

        // ---when the SMS has been sent---
        context.registerReceiver(new SmsSendResultReceiver(this, successMsg, orderID), new IntentFilter(SENT));

        // ---when the SMS has been delivered---
        context.registerReceiver(new SmsDeliveryStatusReceiver(this, orderID), new IntentFilter(DELIVERED));

        // The receivers are registered before sending so the sent and delivered broadcasts cannot
        // arrive while nothing is listening.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(address, null, message, sentPI, deliveredPI);
    }

    // Sends a payment SMS and runs the given JavaScript functions on the send result
    public final void sendPaymentSmsCore(String address,
					 String message,
					 String callBack,
					 String orderID,
					 String successFunc,
					 String failFunc) {
    	String SENT = "SMS_SENT";
    	String DELIVERED = "SMS_DELIVERED";
    	
    	// callBack reaches SmsSentReceiver in its success-message slot, so a null or empty
    	// callBack means a successful send runs no script.
    	PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
    			new Intent(SENT), 0);
    	
    	PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
    			new Intent(DELIVERED), 0);
    	
    	// ---when the SMS has been sent---
    	smsSentReceiver = new SmsSentReceiver(orderID, callBack, successFunc, failFunc);
    	
    	// ---when the SMS has been delivered---
    	smsDeliveredReceiver = new SmsDeliveredReceiver(orderID);

    	// These receivers are the ones the inner receiver classes unregister, through the fields
    	// set just above.
    	context.registerReceiver(smsSentReceiver, new IntentFilter(SENT));
    	context.registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));

    	SmsManager sms = SmsManager.getDefault();
    	sms.sendTextMessage(address, null, message, sentPI, deliveredPI);
    }

    /**
	 * Sends SMS using the device's SMS API
	 * 
	 * @param address
	 *            Phone number to send SMS to
	 * @param message
	 *            Text to be sent in the SMS
	 */
	public final void sendSMS(String address, final String message,
			String callBack) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Same broadcast setup as the payment sends, but the receivers here are toast-based and
		// are not stored in fields.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
				new Intent(DELIVERED), 0);

		// ---when the SMS has been sent---
		context.registerReceiver(new SmsSendToastReceiver(this, callBack), new IntentFilter(
				SENT));

		// ---when the SMS has been delivered---
		context.registerReceiver(new SmsDeliveredToastReceiver(this), new IntentFilter(
				DELIVERED));

		// The result comes back asynchronously through the two receivers; this call returns as
		// soon as the message is handed to the SMS manager.
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(address, null, message, sentPI, deliveredPI);
	}

    public static void setWebViewCookie(final Context currContext,
                                        final String cookie) {
        // createInstance must run before CookieSyncManager.getInstance, and sync() pushes the
        // cookie, stored under the RequestQueue base URL, out to the web view's store.
        CookieSyncManager.createInstance(currContext);
        CookieManager.getInstance().setCookie(RequestQueue.getInstance().getBaseUrl(),
                cookie);
        CookieSyncManager.getInstance().sync();
    }

	private void unregisterReceiver(BroadcastReceiver receiver) {
		// A null receiver, such as a field not yet set by sendPaymentSmsCore, is skipped.
		if (receiver != null) {
			ZenvovexLog.log("about to unregister receiver of payment-sent", Log.VERBOSE,
					false);
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * Exits last UI window
	 */
	public void BackToPreviusWindow() {

		ZenvovexLog.log("BackToPreviusWindow clicked", Log.VERBOSE, false);
        handler.post(new GoBackTask(this));
	}

	public void ChallengeFeeChosen(String opponentId, String feeId) {
        ZenvovexLog.log("ChallengeFeeChosen clicked", Log.VERBOSE, false);
        // The fee id is parsed on the calling thread, so invalid text throws here and nothing is
        // posted.
        final int intFeeId = Integer.parseInt(feeId);
        handler.post(new SelectChallengeOpponentTask(this, opponentId,
                intFeeId));
	}

    public void ChangeBaseURL(String url) {
        handler.post(new SetCookieTask(this, url));

    }
	/**
	 * Changes the web window displayed in the current popup window
	 * 
	 * @param url
	 *            Url to be displayed in the popup
	 * @param width
	 *            Width of the popup, in pixels
	 * @param height
	 *            Height of the popup, in pixels
	 */
	public void ChangePopup(String url, String width, String height) {
		ZenvovexLog.log("ChangePopup clicked", Log.VERBOSE, false);
        // Builds no popup itself; the posted task gets the raw width and height strings.
        handler.post(new ClosePopupAndOpenRunnable(this, url, width,
                height));
	}

	/**
	 * Closes a popup
	 */
	public void ClosePopup() {
		ZenvovexLog.log("ClosePopup clicked", Log.VERBOSE, false);
        handler.post(new ClosePopupTask(this));
	}

	public void ClosePopupAndRefreshWindow(boolean showProgress, String text) {
		ZenvovexLog.log("ClosePopupAndRefreshWindow clicked",
				Log.VERBOSE, false);
        handler.post(new ReloadPageTask(this,
                showProgress, text));
	}
	
	public void DoLogin(String functionName, String errorFunction) {
        handler.post(new SetCookieAndRunJsTask(this, functionName, errorFunction));
	}

	public void ExitUI() {
		ZenvovexLog.log("ExitUI clicked", Log.VERBOSE, false);
        handler.post(new CloseActivityTask(this));
	}

	public void ExitUIAndAcceptChallenge(String challengeId, String feeString) {

        ZenvovexLog.log("ExitUIAndAcceptChallenge clicked", Log.VERBOSE,
                false);
        // Unlike FeeChosen, the fee is passed on as unparsed text.
        handler.post(new SelectChallengeTask(this, challengeId, feeString));
	}

	public void ExitUIAndJoinRTGame(String gameID) {
        ZenvovexLog.log("ExitUIAndJoinRTGame clicked", Log.VERBOSE, false);
        handler.post(new SelectRtGameTask(this, gameID));
	}

	public void ExitUIAndJoinSPGame(String tournamentID) {
        ZenvovexLog.log("ExitUIAndJoinSPGame clicked", Log.VERBOSE, false);
        handler.post(new SelectTournamentTask(this, tournamentID));
	}

	public void ExitUIAndJoinTBGame(String gameID) {
        ZenvovexLog.log("ExitUIAndJoinTBGame clicked", Log.VERBOSE, false);
        handler.post(new SelectTurnbasedGameTask(this, gameID));
	}

	public void ExitUIAndNotifyLogin() {
		ZenvovexLog.log("Notifying login success", Log.VERBOSE);
        handler.post(new SendStatusTask(this));
	}

	public void FeeChosen(String feeId) {
	    // Parsing comes before logging, so an invalid fee id throws before anything is logged.
	    final int intFeeId = Integer.parseInt(feeId);
		ZenvovexLog.log("FeeChosen clicked", Log.VERBOSE, false);
        handler.post(new SelectFeeTask(this, intFeeId));
	}

    public void FinishActivity() {
        // Runs directly rather than through the handler: the popup is dismissed first, then the
        // navigation service found under its registry key finishes the activity held by the
        // context wrapper.
        innerClosePopup();
        ((NavigationService) ServiceRegistry.getInstance().getService("zenvovex.services.navigation")).finishActivity(new ContextHolder(context));
    }

	public void OpenFullBrowser(String url) {
		ZenvovexLog.log("Open browser to url: " + url, Log.VERBOSE,
				false);
        // OpenFullBrowser and OpenMarketApp post the same task type with the given URL.
        handler.post(new OpenExternalUrlTask(this, url));
	}

	/**
	 * Called when "Get" is clicked from SelectGame screen
	 * 
	 * @param url
	 *            Market URL
	 */
    public void OpenMarketApp(String url) {
		ZenvovexLog.log("OpenMarketApp clicked", Log.VERBOSE, false);
        handler.post(new OpenExternalUrlTask(this, url));
    }

	public void OpenNewPopup(String url, String width, String height) {
		handler.post(new OpenPopupRunnable(this, url, width, height));
	}

	/**
	 * Opens a new window
	 * 
	 * @param url
	 *            Url to be loaded in the new window
	 */
	public void OpenNewWindow(String url, boolean useCache) {
		// Only open a window once per click
		synchronized (lock) {
			// Checking and setting inside one synchronized block means two near-simultaneous calls
			// open one window, not two.
			if (isOpenNewWindowClicked) {
				return;
			}
			isOpenNewWindowClicked = true;
		}

		ZenvovexLog.log("OpenNewWindow clicked", Log.VERBOSE, false);

		// The window class is SKUIView; the activity start is posted through the handler with this
		// URL.
		openWindowCore(url, SKUIView.class);

	}

	/**
	 * Refreshes current open window
	 * 
	 * @param url
	 *            Url to be displayed in the current open window
	 */
	public void RefreshWindow(final String url, boolean clearWebCache, final boolean showLoading, String loadingText) {
		ZenvovexLog.log("RefreshWindow clicked", Log.VERBOSE, false);
        handler.post(new LoadUrlTask(this, url, showLoading, loadingText));
	}
	
	/**
	 * Called when the current UI page is returned-to 
	 */
	public void ReloadWindow() {
		ZenvovexLog.log("ReloadWindow fired", Log.VERBOSE, false);
        handler.post(new ReloadWebViewTask(this));
	}
	
	// Send sms from javascript
	public void SendPaymentSMS(String address, String message,
							   String orderID, String successMsg) {
        // Arguments go to the runnable as address, order id, message, success message, which
        // differs from this method's parameter order.
        handler.post(new SendPaymentSmsRunnable(this, address, orderID,
                message, successMsg));
	}

    public void SendPaymentSMS2(String address, String message, String orderID,
                                String callBack, String successFunc, String failFunc) {
        ZenvovexLog.log("SendPaymentSMS2 clicked", Log.VERBOSE, false);
        handler.post(new SendPaymentSmsTask(this,
                address, orderID, message, callBack, successFunc, failFunc));
    }

    public void SendSMS(String address, String message, String callBack) {
		ZenvovexLog.log("SendSMS clicked", Log.VERBOSE, false);
        handler.post(new SendSmsRunnable(this, address, message, callBack));
	}
	
    public void clearCache() {
        // Runs on the calling thread; true also clears the cache files on disk.
        webView.clearCache(true);
   	}

	public void clearCookie(String successFunction, String failFunction) {
        ZenvovexLog.log("clearCookie", Log.VERBOSE, false);
	    handler.post(new ClearSessionTask(this, successFunction,
	            failFunction));
	}

	public void clearCredentials(String successFunction, String failFunction) {
		ZenvovexLog.log("clearCredentials", Log.VERBOSE, false);
        handler.post(new ClearCredentialsRunnable(this, successFunction));
	}

    public void executeJavaScriptCode(String js) {
        if (webView != null) {
            // The code runs in the page now loaded, so callers append "()" to a function name,
            // e.g. "done" becomes "javascript:done()"; a null web view makes this do nothing.
            webView.loadUrl("javascript:" + js);
        }
    }

    public void getApplicationContext(String successFunc, String errorFunc) {
        // The error function comes before the success function in this task's arguments.
        handler.post(new EncryptedTokenTask(this, errorFunc,
                successFunc));
	}

    public void goBackAndShowPopup(String url) {
		ZenvovexLog.log("goBackAndShowPopup clicked", Log.VERBOSE, false);
        handler.post(new OpenPopupWithListenerRunnable(this, url));
	}

	public void goBackInHistory() {
		if (webView != null) {
			webView.goBack();
		}
	}

	public void goBackOrForwardInHistory(String steps) {
        ZenvovexLog.log("goBackOrForwardInHistory - steps: " + steps,
                Log.VERBOSE, false);
        // parseInt accepts a leading sign, so "-2" asks to go back two entries and "1" forward
        // one.
        final int intSteps = Integer.parseInt(steps);
       handler.post(new GoBackRunnable(this, intSteps));
	}

	public void goBackToAnchor(String anchorName, String function) {
		ZenvovexLog.log("goBackToAnchor", Log.VERBOSE, false);
	    handler.post(new OpenFunctionTask(this, anchorName, function));
	}

	public void goBackToLastAnchor(String function) {
		ZenvovexLog.log("goBackToLastAnchor", Log.VERBOSE, false);
        // The anchor on top of the navigation service's stack; when none exists the call does
        // nothing and the function is never run.
        String lastAnchor = ((NavigationService) ServiceRegistry.getInstance().getService("zenvovex.services.navigation")).getTopAnchorName();
        if (lastAnchor != null) {
            goBackToAnchor(lastAnchor, function);
        }
	}

	public void goBackToPreviousWeb() {
		if (webView != null) {
			// Goes back within web history while possible and finishes the activity once history
			// is exhausted.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				currentActivity().finish();
			}
		}
	}

    public boolean hasPermission(String permission) {
		// checkCallingOrSelfPermission counts this app's own grants as well as those of any
		// calling process.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	public void hideProgress() {
		PopupProgressManager.getInstance().dismiss();
	}
	
    public void navigateToRootAnchor(String url) {
        handler.post(new OpenUrlRunnable(this, url));
	}

    public void openAnchor(String url, String anchorId) {
        ZenvovexLog.log("openAnchor", Log.VERBOSE, false);
        handler.post(new OpenUrlRequestTask(this, anchorId, url));
	}
    
	public void openLocalPopup(String path, String width,
										String height) {
        handler.post(new OpenModalPopupRunnable(this, path, width, height));
	}

    public void opponentChosen(final String opponentName, final String url,
                               String width, String height) {
        FeeChosenListener innerCB = new FeeChosenListener(this, opponentName);
        // Registering the listener yields an id, and the popup carries that id so its result goes
        // to the FeeChosenListener built for this opponent.
        final UUID opponentChosenListenerId = ResponseDispatcher.getInstance().register(innerCB);
        handler.post(new OpenPopupWithRequestIdRunnable(this, url, width,
                height, opponentChosenListenerId));
	}

	public void overrideAndroidDefaultNavigationBehavior(boolean override) {
		overrideNavigation = override;
	}

    public void reOpenPopup() {
        // Needs a current popup, or this throws NullPointerException.
        popup.clearCancel();
        // The copy must be made before innerClosePopup, which sets popup to null; the popup field
        // stays null after the copy is shown.
        PopupDialog newPopup = new PopupDialog(popup);
        innerClosePopup();
        newPopup.show();
    }

	public void resizePopup(String width, String height) {
        // Both sizes are parsed before posting, so bad input throws on the calling thread and no
        // resize is queued.
        int intWidth = Integer.parseInt(width);
        int intHeight = Integer.parseInt(height);
        handler.post(new ResizePopupRunnable(this, intWidth, intHeight));
	}

    /**
     * Sets the flag that is used to avoid opening a new window twice
     *
     * @param value
     */
    void setIsOpenNewWindowWasClicked(boolean value) {
        // Clears or sets the flag that OpenNewWindow checks.
        isOpenNewWindowClicked = value;
    }
	
	boolean shouldOverrideAndroidNavigationDefaultBehavior() {
		return overrideNavigation;
	}

    public void showProgress(String message) {
        // Shown with an empty title and the given message, using this object's context.
        PopupProgressManager.getInstance().show(context, "", message);
	}

	public void storeCookie(String cookieValue, String successCallback,
	        String errorCallback) {
		ZenvovexLog.log("storeCookie", Log.VERBOSE, false);
        handler.post(new SetSessionTask(this, cookieValue,
                successCallback, errorCallback));
	}

	public void storeCredentials(String username, String password,
	        String successCallback, String errorCallback) {
		ZenvovexLog.log("storeCredentials, username: " + username,
				Log.VERBOSE, false);
        // The error callback comes before the username and password in this task's arguments.
        handler.post(new LoginTask(this, errorCallback,
                username, password, successCallback));
	}

	public void storeDeviceIdCompromised(boolean isDeviceIdCompromised,
	        String successCallback, String errorCallback) {
		ZenvovexLog.log(
				"storeDeviceIdCompromised, isDeviceIdCompromised: "
					+ isDeviceIdCompromised, Log.VERBOSE, false);
        // Callbacks are passed as error first, then the flag, then the success callback.
        handler.post(new ToggleCompromisedRunnable(this, errorCallback,
                isDeviceIdCompromised, successCallback));
	}

    public void toast(String message, String func, String error) {
		ZenvovexLog.log("toast, message: " + message,
				Log.VERBOSE, false);
        handler.post(new ToastCallRunnable(this, error, message, func));
	}
	
	
    
    /**
     * Leaves the current page and forwards the result to the listener
     * registered under the given id.
     */
    public class ListenerCallback implements SKListenerInterface<SKBase> {
        private UUID listenerId;

        public ListenerCallback(UUID listenerUUID) {
            this.listenerId = listenerUUID;
        }
        
        /**
         * Needs a non-null webView; finishing casts the outer context to Activity.
         */
        private void goBackOrFinish() {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				((Activity) context).finish();
			}
        }
        
        @Override
        public void onError(com.zenvovex.api.responses.SKStatusResponse aError) {
        	// The page navigates back, or the activity closes, before the error is forwarded to
        	// the listener under the stored id.
        	goBackOrFinish();
            ResponseDispatcher.getInstance().deliverError(listenerId, aError);
        }

        @Override
        public void onResponse(SKBase aResponse) {
        	goBackOrFinish();            
        	// Same order as onError: navigate first, then deliver the response to the registered
        	// listener.
        	ResponseDispatcher.getInstance().deliverResponse(listenerId, aResponse);
        }
        
    }

	class SmsSentReceiver extends BroadcastReceiver {

		private final String successMessage;
		private final String successFunctionName;
		private final String failureFunctionName;
		private final String orderId;

		public SmsSentReceiver(String orderId, String successMessage,
				String successFunction, String failureFunction) {
			this.orderId = orderId;
			this.successMessage = successMessage;
			this.successFunctionName = successFunction;
			this.failureFunctionName = failureFunction;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String toast;
			// Unregisters the outer field rather than this, which removes the receiver stored by
			// the most recent sendPaymentSmsCore call.
			unregisterReceiver(smsSentReceiver);
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				// A successful send runs the success function only when a non-empty success
				// message was given.
				if (successMessage != null && !successMessage.equals("")) {
					ZenvovexLog.log("received notification of payment-sent",
							Log.VERBOSE, false);
					toast = successFunctionName+"()";
		            executeJavaScriptCode(toast);
				}
				break;
			// These four failure codes run the failure function and report the order as failed;
			// any other result code does nothing.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				toast = failureFunctionName+"()";
				executeJavaScriptCode(toast);
				onPaymentSmsFailed(orderId);

			}
		}
	}
	
	class SmsDeliveredReceiver extends BroadcastReceiver {
		
		private final String orderId;
		
		public SmsDeliveredReceiver(String orderId) {
			this.orderId = orderId;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregisters through the outer field, so the most recently stored delivery receiver
			// is removed.
			unregisterReceiver(smsDeliveredReceiver);
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(JavaScriptInterface.this.context, "SMS delivered",
						Toast.LENGTH_SHORT).show();
				break;
			// A canceled delivery shows a toast and reports the order as failed; result codes
			// other than OK and CANCELED are ignored.
			case Activity.RESULT_CANCELED:
				Toast.makeText(JavaScriptInterface.this.context, "SMS not delivered",
						Toast.LENGTH_SHORT).show();
				onPaymentSmsFailed(orderId);
				break;
			}
		}
	}
	
	
}
