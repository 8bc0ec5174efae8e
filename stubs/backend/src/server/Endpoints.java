package server;

/** Registers every ws/NAME.php endpoint of the backend stand-in. */
class Endpoints {
    static void register() {
        ChatServer.register();
    }
}
