// Part of the backend stand-in: accounts (sign-up, login, passwords, push id, chat status, OTP, suggestions).
package server;

import java.security.SecureRandom;
import java.util.Map;

import org.json.JSONObject;

import server.Store.User;

class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        Backend.endpoint("signup.php", Accounts::signup);
        Backend.endpoint("login.php", Accounts::login);
        Backend.endpoint("change_password.php", Accounts::changePassword);
        Backend.endpoint("set_droid_gcmid.php", Accounts::setGcmId);
        Backend.endpoint("logout.php", Accounts::logout);
        Backend.endpoint("forgetpass.php", Accounts::forgetPassword);
        Backend.endpoint("set_chat_status.php", Accounts::setChatStatus);
        Backend.endpoint("get_otp.php", Accounts::getOtp);
        Backend.endpoint("confirm_otp.php", Accounts::confirmOtp);
        Backend.endpoint("suggestion_request.php", Accounts::suggestion);
    }

    static User byEmail(String email) {
        for (User u : Store.users.values())
            if (u.get("email").equalsIgnoreCase(email.trim()))
                return u;
        return null;
    }

    static String get(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value.trim();
    }

    static JSONObject unknownUser() throws Exception {
        return Store.error("1", "Unknown user.");
    }

    static Object signup(Map<String, String> form) throws Exception {
        if (byEmail(get(form, "email")) != null)
            return Store.error("1", "This email is already registered.");
        User u = Store.addUser(get(form, "email"), form.getOrDefault("password", ""));
        u.fields.put("chat_status", "1");
        return Store.profileAnswer(u);
    }

    static Object login(Map<String, String> form) throws Exception {
        User u = byEmail(get(form, "email"));
        if (u == null || !u.password.equals(form.getOrDefault("password", "")))
            return Store.error("1", "Invalid email or password.");
        u.fields.put("chat_status", "1");
        return Store.profileAnswer(u);
    }

    static Object changePassword(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null || !u.password.equals(form.getOrDefault("old_password", "")))
            return Store.error("1", "Your current password is wrong.");
        u.password = form.getOrDefault("new_password", "");
        return Store.ok();
    }

    static Object setGcmId(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return unknownUser();
        u.gcmId = get(form, "gcm_id");
        return Store.ok();
    }

    static Object logout(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u != null) {
            u.fields.put("chat_status", "0");
            u.gcmId = "";
        }
        return Store.ok();
    }

    static Object forgetPassword(Map<String, String> form) throws Exception {
        User u = byEmail(get(form, "email"));
        if (u == null)
            return Store.error("1", "No account with this email.");
        String letters = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++)
            password.append(letters.charAt(RANDOM.nextInt(letters.length())));
        u.password = password.toString();
        Store.Mail mail = new Store.Mail();
        mail.to = u.get("email");
        mail.subject = "Your new password";
        mail.text = "Hello " + u.name() + ",\n\nyour new password is: " + password + "\n";
        Store.outbox.add(mail);
        return Store.error("0", "A new password has been sent to your email.")
                .put("data", new JSONObject().put("userid", u.id));
    }

    static Object setChatStatus(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        String status = get(form, "status");
        if (u == null)
            return unknownUser();
        if (!status.matches("[012]"))
            return Store.error("1", "Unknown status.");
        u.fields.put("chat_status", status);
        return Store.ok();
    }

    static Object getOtp(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return unknownUser().put("otp", "");
        if (u.get("mobile").isEmpty())
            return Store.error("1", "Add your mobile number first.").put("otp", "");
        u.otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        return Store.ok().put("otp", u.otp);
    }

    static Object confirmOtp(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return unknownUser();
        if (u.otp.isEmpty() || !u.otp.equals(get(form, "otp")))
            return Store.error("1", "Wrong OTP.");
        u.otp = "";
        u.fields.put("verification_status", "1");
        return Store.ok();
    }

    static Object suggestion(Map<String, String> form) throws Exception {
        Store.Suggestion s = new Store.Suggestion();
        s.userId = get(form, "user_id");
        s.type = get(form, "type");
        s.message = form.get("message");
        Store.suggestions.add(s);
        return Store.ok();
    }
}
