// Part of the backend stand-in: registers its endpoints.
package server;

/** Registers every ws/NAME.php endpoint of the backend stand-in. */
public class Endpoints {
    public static void register() {
        Accounts.register();
        Profiles.register();
        Interests.register();
        People.register();
        Connections.register();
        Activities.register();
        ChatServer.register();
    }
}
