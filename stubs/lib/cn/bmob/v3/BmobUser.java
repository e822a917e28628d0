/*
 * Stand-in for the Bmob SDK's BmobUser (cn.bmob.v3), a hosted sign-in service that is not rebuilt:
 * users live in a local store in this process; sign-up, log-in and getCurrentUser work against it
 * and answer on the main thread, as the SDK does.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.HashMap;
import java.util.Map;

public class BmobUser {
    private static final Map<String, String> USERS = new HashMap<>();
    /**
     * The logged-in name lives only in this static field, so it is gone when the process ends,
     * while the Bmob SDK keeps the current user cached on the device across restarts.
     */
    private static String current;

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Registers the user (name not yet taken) and logs it in. */
    public <T> void signUp(SaveListener<T> listener) {
        BmobException error = null;
        synchronized (USERS) {
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                error = new BmobException(304, "username or password is null.");
            } else if (USERS.containsKey(username)) {
                error = new BmobException(202, "username '" + username + "' already taken.");
            } else {
                USERS.put(username, password);
                current = username;
            }
        }
        answer(listener, error);
    }

    /** Logs in when the name is known and the password matches. */
    public <T> void login(SaveListener<T> listener) {
        BmobException error = null;
        synchronized (USERS) {
            String stored = USERS.get(username);
            if (stored == null || !stored.equals(password)) {
                error = new BmobException(101, "username or password incorrect.");
            } else {
                current = username;
            }
        }
        answer(listener, error);
    }

    /** The logged-in user as the given type, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> type) {
        String name;
        synchronized (USERS) {
            name = current;
        }
        if (name == null) {
            return null;
        }
        try {
            // Only the username is filled in, while the SDK's cached user also carries its
            // objectId and other saved fields.
            T user = type.getDeclaredConstructor().newInstance();
            ((BmobUser) user).setUsername(name);
            return user;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " is not a BmobUser with a public no-arg constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void answer(SaveListener<T> listener, BmobException error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.done(error == null ? (T) this : null, error));
    }
}
