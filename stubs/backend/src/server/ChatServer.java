package server;

/** Stand-in for the chat service behind the QuickBlox SDK, hosted in the backend stand-in. */
public class ChatServer {

    static void register() {
    }

    /** Forgets every chat user, dialog, message and event. */
    public static void reset() {
    }

    /** The chat user id of a login, or null while that login has never logged in to chat. */
    public static Integer idOfLogin(String login) {
        return null;
    }
}
