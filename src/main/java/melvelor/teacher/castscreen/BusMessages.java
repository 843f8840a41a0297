package melvelor.teacher.castscreen;

/**
 * EventBus message of the cast-screen services: a fixed string such as
 * "MESSAGE_SOCKET_CONNECTION_SUCCESS" that receivers switch on.
 */
public class BusMessages {
    private final String message;

    public BusMessages(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
