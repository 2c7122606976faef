/*
 * Passes any download that the popup's web view starts to whatever app handles a VIEW intent for
 * that URL, launched from the popup's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class PopupDownloadListener implements DownloadListener {
    final PopupDialog popup;
    
    PopupDownloadListener(PopupDialog popup) {
        this.popup = popup;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The system handles the download
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        popup.getContext().startActivity(intent);
    }
}
