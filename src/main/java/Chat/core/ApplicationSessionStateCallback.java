/*
 * Callbacks for session recreation starting and finishing; the finish call reports success.
 */
package Chat.core;

public interface ApplicationSessionStateCallback {
    void onStartSessionRecreation();
    void onFinishSessionRecreation(final boolean success);
}
