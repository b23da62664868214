// QuickBlox SDK stand-in: the users service, an in-memory account list (a sign-in service: any password is accepted).
package com.quickblox.users;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.TreeMap;

public final class QBUsers {
    private static final TreeMap<Integer, QBUser> USERS = new TreeMap<>();

    private QBUsers() {
    }

    /** Signs in by login, creating the account at its first sign-in, and opens the session. */
    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> {
            if (user.getLogin() == null || user.getLogin().isEmpty()) {
                throw new QBResponseException("login is required");
            }
            QBUser account;
            synchronized (USERS) {
                account = null;
                for (QBUser known : USERS.values()) {
                    if (user.getLogin().equals(known.getLogin())) account = known;
                }
                // An unknown login gets a new account here, with the id after the highest one held
                // (1 when none), whereas the QuickBlox server rejects a sign-in for a login it has
                // no account for.
                if (account == null) {
                    account = new QBUser(user.getLogin(), null);
                    account.setId(USERS.isEmpty() ? 1 : USERS.lastKey() + 1);
                    account.setFullName(user.getFullName() != null ? user.getFullName() : user.getLogin());
                    USERS.put(account.getId(), account);
                }
            }
            QBUser signedIn = copy(account);
            signedIn.setPassword(user.getPassword());
            QBSessionManager.getInstance().setSessionUser(signedIn);
            return copy(account);
        });
    }

    public static Performer<Void> signOut() {
        return new Performer<>(() -> {
            QBSessionManager.getInstance().setSessionUser(null);
            return null;
        });
    }

    public static Performer<ArrayList<QBUser>> getUsersByIDs(Collection<Integer> ids, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            synchronized (USERS) {
                for (Integer id : ids) {
                    if (USERS.containsKey(id)) found.add(copy(USERS.get(id)));
                }
            }
            return builder == null ? found : builder.page(found);
        });
    }

    /** Users whose full name holds the given text, ignoring case; all users for an empty text. */
    public static Performer<ArrayList<QBUser>> getUsersByFullName(String fullName, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            String part = fullName.toLowerCase(Locale.ROOT);
            synchronized (USERS) {
                for (QBUser user : USERS.values()) {
                    if (user.getFullName() != null && user.getFullName().toLowerCase(Locale.ROOT).contains(part)) {
                        found.add(copy(user));
                    }
                }
            }
            return builder == null ? found : builder.page(found);
        });
    }

    /** Makes an account known by its id (a chat login by id), unless it is already. */
    public static void register(QBUser user) {
        synchronized (USERS) {
            if (user.getId() != null && !USERS.containsKey(user.getId())) {
                QBUser account = new QBUser(user.getId());
                account.setLogin(user.getLogin());
                account.setFullName(user.getFullName() != null ? user.getFullName() : String.valueOf(user.getId()));
                USERS.put(account.getId(), account);
            }
        }
    }

    private static QBUser copy(QBUser user) {
        QBUser copy = new QBUser(user.getLogin(), null);
        copy.setId(user.getId());
        copy.setFullName(user.getFullName());
        return copy;
    }
}
