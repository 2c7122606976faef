/*
 * Full-screen dialog that shows a url or an inline HTML string in its own WebView, with a
 * "Loading..." label in front until the page loads. The constructors record state and build the
 * views in setupLayout, but nothing loads until show() is called. PopupWebViewClient and
 * PopupChromeClient handle loading, and PopupDismissListener reports a cancellation for requestId
 * and destroys the WebView on close.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

public class PopupDialog extends Dialog {
	
	/**
	 * Holds either a url or, when isHtml is true, the HTML markup itself; show() replaces a url
	 * with its rewritten form.
	 */
	private String url;
	private boolean isHtml;
	private Context context;
	/**
	 * Pixel size of the popup, applied only when both width and height are positive; otherwise the
	 * popup fills its parent.
	 */
	private int width,height,themeResId;
	private WebView parentWebView;
	final WebView webView;
	/**
	 * Read by PopupDismissListener: when true at dismiss time, a USER_CANCELED error is delivered
	 * for requestId.
	 */
	boolean cancelRequested = false;
	UUID requestId;

	TextView loadingView;
	public PopupDialog(Context context, String url,int width,int height,WebView webView,int themeResId,UUID requestId, boolean isHtml) {
		super(context, themeResId);

		this.url = url;
		this.isHtml = isHtml;
		this.context = context;
		this.requestId = requestId;
		this.width = width;
		this.height = height;
		this.themeResId = themeResId;
		this.parentWebView = webView;
		this.webView = new WebView(this.context);

		setupLayout();
	}

	/**
	 * Copies every setting and the cancel flag from the other popup but builds a fresh WebView,
	 * since the old one is destroyed when its dialog is dismissed.
	 */
	public PopupDialog(PopupDialog other) {
		super(other.context, other.themeResId);

		this.url = other.url;
		this.isHtml = other.isHtml;
		this.context = other.context;
		this.requestId = other.requestId;
		this.width = other.width;
		this.height = other.height;
		this.themeResId = other.themeResId;
		this.parentWebView = other.parentWebView;
		this.cancelRequested = other.cancelRequested;
		this.webView = new WebView(this.context);

		setupLayout();
	}

	private void setupLayout() {
		// Window flags and the no-title feature are set before setContentView at the end of this
		// method, as requestWindowFeature must precede adding content.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		JavaScriptInterface.setWebViewCookie(this.context, SKApplicationData.getInstance().getPersistentData());

		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL); 
		
		ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Example: width 300 and height 0 keeps FILL_PARENT for both sides, since one non-positive
		// side discards the explicit size.
		if (width > 0 && height > 0) {
			containerLayoutParams = new ViewGroup.LayoutParams(width, height);
		}
	
		layout.setLayoutParams(containerLayoutParams);
		
		getWindow().setLayout(containerLayoutParams.width, containerLayoutParams.height);
		
		this.loadingView = new TextView(this.context);
		loadingView.setText("Loading...");
		loadingView.setLayoutParams(containerLayoutParams);
		loadingView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		webView.setVisibility(View.GONE);
	   
	    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
	    webView.setDownloadListener(new PopupDownloadListener(this));
	    
	    webView.setWebViewClient(new PopupWebViewClient(this));
	    webView.setLayoutParams(containerLayoutParams);
	    
	    WebSettings webSettings = webView.getSettings(); 
	    webSettings.setSavePassword(false); 
	    webSettings.setSaveFormData(false); 
	    webSettings.setJavaScriptEnabled(true); 
        webSettings.setSupportZoom(false);
        
	    webView.setWebChromeClient(new PopupChromeClient(this));
	    
		 WebView parentWebViewRef = this.parentWebView;
		 if (parentWebViewRef == null) {
			 parentWebViewRef = webView;
		 }
	   
	    // The interface gets the parent WebView when one was given, otherwise this popup's own,
	    // and is exposed to page scripts under the name "zenvovex".
	    JavaScriptInterface jsInterface = new JavaScriptInterface(this.context ,
	                                                    parentWebViewRef, this,
	                                                    requestId);

	    // Add the Interface 
	    webView.addJavascriptInterface(jsInterface, "zenvovex"); 

	    webView.setOnTouchListener(new PopupTouchListener(this));
	    
		layout.addView(loadingView);	
        layout.addView(webView);
        setContentView(layout);
        
    	this.setOnDismissListener(new PopupDismissListener(this));
	}

	public void clearCancel() {
	    cancelRequested = false;
	}
	
	/**
	 * Resizes the popup to the given width and height.
	 */
	public void resize(int newWidth, int newHeight) {
		// Ignores non-positive sizes and sizes equal to the WebView's current layout width and
		// height; otherwise applies the new size to the window and the WebView. Example:
		// resize(400, 300) on a 400x300 WebView does nothing.
		if (newWidth > 0 && newHeight > 0) {
			// Get current WebView layout params
			ViewGroup.LayoutParams webViewLp = webView.getLayoutParams();
			
			// Only resize if dimensions actually changed
			if (webViewLp.height != newHeight || webViewLp.width != newWidth) {
				// Create new layout params with new dimensions
				ViewGroup.LayoutParams newContainerLp = new LinearLayout.LayoutParams(newWidth, newHeight);
				
				LinearLayout container = new LinearLayout(this.getContext());
				container.setOrientation(LinearLayout.VERTICAL);
				container.setLayoutParams(newContainerLp);
				
				// Apply new dimensions to the dialog window
				getWindow().setLayout(newContainerLp.width, newContainerLp.height);
				
				// Update the WebView dimensions
				webView.setLayoutParams(newContainerLp);
			}
		}
	}

	public void requestCancel() {
	    cancelRequested = true;
	}
	
    @Override
    public void onBackPressed() {
        // Back closes the popup without setting cancelRequested, so no cancellation is reported
        // unless requestCancel was called earlier.
        ZenvovexLog.log("@@@@onBackPressed!!!!!!!", 0);
        this.dismiss();
    }

    @Override 
    public void show() { 
    	// HTML content is loaded straight from the stored string; a url gets the cookie refreshed
    	// and the screen width and height added first, and the rewritten url replaces the stored
    	// one.
    	if (isHtml) {
			
    		webView.loadData(url, "text/html", "UTF-8");
    	}
		else {
			JavaScriptInterface.setWebViewCookie(this.context, SKApplicationData.getInstance().getPersistentData());
	    	 this.url = JavaScriptInterface.fixUrlToIncludeScreenWidthAndHeight(url,width,height);
	    		webView.loadUrl(this.url);
		}
        super.show();
         
        }       
}
