/*
 * Session step that greets the user when a session is available and otherwise opens the login
 * screen. onLoggedIn reads the current user name, which LoginListener sets just before calling it,
 * shows a greeting through ToastHelper and reports SUCCESS to the result listener. onNotLoggedIn
 * hands the login listener to the UI manager.
 */
package unnamed;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKStatusResponse;

public class WelcomeOperation extends SessionOperation{
    final SKApplication application;
    final Context context;
    final SKListenerInterface loginListener;
    final SKListenerInterface resultListener;

    public WelcomeOperation(SKApplication application, Context context, SKListenerInterface loginListener, SKListenerInterface resultListener) {
        this.application = application;
        this.context = context;
        this.loginListener = loginListener;
        this.resultListener = resultListener;
    }

    @Override
    public void onLoggedIn() {
        String message="Hello " + SKApplication.getInstance().getUserManager().getCurrentUsername() +"!";
        ToastHelper.showToast(context, message);
        resultListener.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
    }

    @Override
    public void onNotLoggedIn() {
        SKApplication.getInstance().getUIManager().showLoginScreen(context, loginListener);
    }
}
