/*
 * Dismiss listener for a PopupDialog that delivers a USER_CANCELED error for the popup's requestId
 * through ResponseDispatcher only when a cancel was requested, and in every case destroys the
 * popup's WebView.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvovex.api.responses.SKStatusResponse;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PopupDialog popup;
    
    PopupDismissListener(PopupDialog popup) {
        this.popup = popup;
    }
    
    @Override
    public void onDismiss(final DialogInterface paramDialogInterface) {
        if (popup.cancelRequested) {
            SKStatusResponse response = new SKStatusResponse(SKStatusResponse.eResponseStatus.USER_CANCELED);
            ResponseDispatcher.getInstance().deliverError(popup.requestId, response);
        }
        popup.webView.destroy();
    }
}
