package Chat.core;

/**
 * Same shape as the Backend interface but a separate type, so the two are not interchangeable.
 */
public interface ApplicationSessionStateCallback {
    void onStartSessionRecreation();
    void onFinishSessionRecreation(final boolean success);
}
