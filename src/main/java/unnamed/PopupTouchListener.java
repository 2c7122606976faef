package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PopupDialog popup;
    
    PopupTouchListener(PopupDialog popup) {
        this.popup = popup;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touched web view takes the focus, so its fields can get the keyboard
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the touch to the view, so scrolling and taps still work.
        return false;
    }
}
