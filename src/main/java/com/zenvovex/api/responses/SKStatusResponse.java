/*
 * Carries a numeric status code and a message for a request outcome. It can be built from raw
 * values or from an eResponseStatus constant. With a constant, the code comes from the constant
 * and the message comes from a fixed table in the constructor. Status failures in the document's
 * managers are reported this way through onError.
 */
package com.zenvovex.api.responses;

public class SKStatusResponse extends SKBase {

    private int code;
    private String message;

    /**
     * @param statusCode    A status code returned from the server
     * @param statusMessage A string from the server explaining the status code.
     */
    public SKStatusResponse(int statusCode, String statusMessage) {
        // Values are stored exactly as given, so a code that matches no eResponseStatus constant,
        // or a null message, passes through unchanged.
        this.code = statusCode;
        this.message = statusMessage;
    }

    public SKStatusResponse(eResponseStatus error) {
        // The error argument must not be null, because getCode is called before the switch and
        // would throw a NullPointerException.
        this.code = error.getCode();

        switch (error) {
            case GENERAL_ERROR:
                message = "General error";
            break;
            case APPLICATION_NOT_INITIALIZED:
                message = "You need to initialize the application before you can use it";
            break;
            case PARSING_RESPONSE_ERROR:
                message = "Failed to parse the response";
            break;
            case INVALID_PARAMS_ERROR:
                message = "Invalid parameters";
            break;
            case NETWORK_SEND_ERROR:
                message = "Failed to send request";
            break;
            case USER_CANCELED:
                message = "User canceled";
            break;
            case APPLICATION_INVALID_DETAILS:
                message = "Application invalid credentials";
            break;
            case FAILED_TO_CONNECT_TO_NETWORK:
                message = "Failed to connect to network";
            break;
            case GAME_TERMINATED:
                message = "Game was terminated by the user";
            break;
            case TERMINATE_GAME_FAILED:
                message = "Failed to terminate the game";
            break;
            case AUTHENTICATION_ERROR:
                message = "Unauthenticated user";
            break;
            case SUCCESS:
                message = "Success";
            break;
            case USER_NOT_LOGGED_IN:
                message = "User is not logged in";
            break;
            // MAKE_MOVE_FAILED, RETRANSMIT_STATUS_ERROR and DEVICE_ID_COMPROMISED land here. They
            // keep their own code but get a generic message, so MAKE_MOVE_FAILED yields code 5018
            // with "General error".
            default:
                message = "General error";
        }
    }

    /**
     * Returns a status code returned from the server
     *
     * @return A status code returned from the server
     */
    public int getStatusCode() {
        return this.code;
    }

    /**
     * Returns a string from the server explaining the status code
     *
     * @return A string from the server explaining the status code
     */
    public String getStatusMessage() {
        return this.message;
    }

    /**
     * Each constant's code is fixed, and the codes are not contiguous (5003 is skipped, and three
     * constants sit below 5000). Use getCode rather than ordinal.
     */
    public enum eResponseStatus {

        SUCCESS(0),
        GENERAL_ERROR(5001),
        APPLICATION_NOT_INITIALIZED(5002),
        PARSING_RESPONSE_ERROR(5004),
        INVALID_PARAMS_ERROR(5006),
        NETWORK_SEND_ERROR(5007),
        USER_CANCELED(5008),
        APPLICATION_INVALID_DETAILS(5009),
        FAILED_TO_CONNECT_TO_NETWORK(5011),
        GAME_TERMINATED(5012),
        TERMINATE_GAME_FAILED(5013),
        USER_NOT_LOGGED_IN(5014),
        MAKE_MOVE_FAILED(5018),
        RETRANSMIT_STATUS_ERROR(103),
        AUTHENTICATION_ERROR(115),
        DEVICE_ID_COMPROMISED(121);

        private int code;

        eResponseStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
