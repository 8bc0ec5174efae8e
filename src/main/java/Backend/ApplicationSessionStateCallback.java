/*
 * Callback pair for the start and end of session recreation, with a success flag.
 */
package Backend;

public interface ApplicationSessionStateCallback {
    void onStartSessionRecreation();
    void onFinishSessionRecreation(final boolean success);
}
