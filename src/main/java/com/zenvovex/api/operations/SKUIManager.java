package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetImageResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;

import unnamed.ApiRequest;
import unnamed.ResponseDispatcher;
import unnamed.UrlRequest;
import unnamed.NavigationService;
import unnamed.RequestFactory;
import unnamed.RequestQueue;
import unnamed.ResponseListener;
import unnamed.ServiceRegistry;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * This class is the responsible to show zenvovex's web views in order to  use
 * zenvovex's screens.
 */
public final class SKUIManager {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one object.
     */
    private static final SKUIManager mInstance = new SKUIManager();
    /**
     * Path segment placed between the server base URL and each screen path in
     * navigateToRootScreen.
     */
    private static final String AREA = "WEBVIEW/";

    private SKUIManager() {
    }

    /**
     * This method returns the single instance of the {@link com.zenvovex.api.operations.SKUIManager} class
     *
     * @return The single instance of the {@link com.zenvovex.api.operations.SKUIManager} class
     */
    static SKUIManager getInstance() {
        return mInstance;
    }

    /**
     * Returns an empty string for any screen without a case, and showScreen treats that as an
     * invalid screen. A null screenType throws NullPointerException at the switch, before any case
     * is tried.
     */
    private String getUrl(eScreenType screenType) {
        String url = "";

        switch (screenType) {
            case DASHBOARD:
                url = "screens/main";
                break;
            case MY_PROFILE:
                url = "profile/get";
                break;
            case BUDDY_LIST:
                url = "buddies/get";
                break;
            case MORE_GAMES:
                url = "more/get";
                break;
            case INBOX:
                url = "inbox/get";
                break;
            case COINS_STORE:
                url = "coins/show";
                break;
            case GAME_ITEM_STORE:
                // This store entry is the general catalog path with a fixed category_id query
                // parameter.
                url = "catalog/show?category_id=32";
                break;
            case GLOBAL_STORE:
                url = "catalog/show";
                break;
            default:
                break;
        }
        return url;
    }


    /**
     * Returns true only when a context exists and the network is available. On false, the
     * listener, if one is given, has already received the matching error. The toast appears only
     * in the network case, because it needs a non-null context.
     */
    boolean checkIfOnlineAndNotify(Context context, SKListenerInterface<?> responseListener) {
        if (null == context) {
            if (null != responseListener) {
                SKStatusResponse statusResponse = new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR);
                responseListener.onError(statusResponse);
            }
            return false;
        }

        if (!RequestQueue.getInstance().isNetworkAvailable(context)) {
            if (null != responseListener) {
                SKStatusResponse statusResponse = new SKStatusResponse(SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK);
                responseListener.onError(statusResponse);
            }
            ToastHelper.showToast(context, "Internet connection required to see this screen.");
            return false;
        }
        return true;
    }

    /**
     * Getting an image from the server.
     *
     * @param images_ids The ids of the requested images.
     * @param listener   The method invoked with the response from the server.
     */
    public void getImage(final String[] images_ids, final SKListenerInterface<SKGetImageResponse> listener) {

        // Only a null array is rejected here. An empty array is still sent as a request.
        if (null == images_ids) {
            if (null != listener) {
                SKStatusResponse statusResponse = new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR);
                listener.onError(statusResponse);
            }
            return;
        }

        // The listener is wrapped so the server reply can be parsed into SKGetImageResponse before
        // it reaches the caller.
        ApiRequest request = RequestFactory.getImages(images_ids, false, new ResponseListener<>(SKGetImageResponse.class, listener));


        RequestQueue.getInstance().send(request);
    }

    /**
     * Does nothing beyond the error callback or toast when checkIfOnlineAndNotify fails.
     */
    void navigateToRootScreen(Context context, String screenUrl, SKListenerInterface<?> responseListener) {

        if (!checkIfOnlineAndNotify(context, responseListener)) {
            return;
        }

        // Any exception from building or opening the request reaches the listener as
        // GENERAL_ERROR, if a listener was given.
        try {

            // For example, with screenUrl "inbox/get" this gives the base URL followed by
            // "WEBVIEW/inbox/get".
            String url = RequestQueue.getInstance().getBaseUrl() + AREA + screenUrl;

            // The listener is registered first so its id can travel inside the NavigationRequest.
            // A null listener is registered too, as showScreen passes one.
            final UUID callbackId = ResponseDispatcher.getInstance().register(responseListener);


            // If the registry returns another type, the assignment fails with ClassCastException,
            // which the catch below turns into GENERAL_ERROR.
            NavigationService navigationService = ServiceRegistry.getInstance().getService("zenvovex.services.navigation");


            UrlRequest navigationRequest = new UrlRequest(context, "root", url, callbackId);
            navigationService.openUrl(navigationRequest);

        } catch (Exception e) {
            e.printStackTrace();
            if (null != responseListener) {
                SKStatusResponse statusResponse = new SKStatusResponse(SKStatusResponse.eResponseStatus.GENERAL_ERROR);
                responseListener.onError(statusResponse);
            }
        }
    }

    /**
     * Shows zenvovex's login screen.
     *
     * @param context  The callers context.
     * @param listener The method invoked with the response from the server.
     */
    public void showLoginScreen(Context context, final SKListenerInterface<SKStatusResponse> listener) {

        String actionUrl = "auth/mainLogin";

        final SKApplicationData applicationData = SKApplicationData.getInstance();
        // The query string carries the stored screen size, giving for example
        // "auth/mainLogin?screenHeight=800&screenWidth=480".
        actionUrl += "?screenHeight=" + applicationData.getScreenHeight() + "&screenWidth=" + applicationData.getScreenWidth();

        navigateToRootScreen(context, actionUrl, listener);

    }

    /**
     * This can show one of the supported screens.
     *
     * @param context   The callers context.
     * @param screen    The requested screen to show.
     */
    public void showScreen(Context context, eScreenType screen) {
        String url = getUrl(screen);

        // Only an empty mapped path triggers this toast, meaning a screen type with no case in
        // getUrl.
        if (StringUtils.isEmpty(url)) {
            ToastHelper.showToast(context, "Please enter valid screen type");
        } else {
            // No listener is passed, so failures here surface only as toasts or stack traces.
            navigateToRootScreen(context, url, null);
        }
    }

    /**
     * List of zenvovex's screens.
     */
    public enum eScreenType {
        DASHBOARD,
        MY_PROFILE,
        BUDDY_LIST,
        INBOX,
        MORE_GAMES,
        COINS_STORE,
        GAME_ITEM_STORE,
        GLOBAL_STORE
    }
}
