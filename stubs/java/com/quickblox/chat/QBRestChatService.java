// QuickBlox SDK stand-in: the chat REST service: dialogs and message history kept in memory for this process, with the
// dialogs that the server side made for the user (ServerSide).
package com.quickblox.chat;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBDialogRequestBuilder;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.ServerSide;
import com.quickblox.users.model.QBUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class QBRestChatService {
    private static final Map<String, QBChatDialog> DIALOGS = new LinkedHashMap<>();
    private static final Map<String, List<QBChatMessage>> HISTORY = new HashMap<>();

    private QBRestChatService() {
    }

    /** Creates a dialog owned by the current user; a private dialog with the same two members is returned as is. */
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            ArrayList<Integer> occupants = new ArrayList<>(dialog.getOccupants());
            if (!occupants.contains(me)) occupants.add(me);
            synchronized (DIALOGS) {
                if (dialog.getType() == QBDialogType.PRIVATE) {
                    for (QBChatDialog known : DIALOGS.values()) {
                        if (known.getType() == QBDialogType.PRIVATE
                                && new HashSet<>(known.getOccupants()).equals(new HashSet<>(occupants))) {
                            return copy(known);
                        }
                    }
                }
                QBChatDialog created = copy(dialog);
                // 24 hex digits like the server's ids, random so that they meet none of another's
                created.setDialogId(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
                created.setUserId(me);
                created.setOccupantsIds(occupants);
                DIALOGS.put(created.getDialogId(), created);
                HISTORY.put(created.getDialogId(), new ArrayList<>());
                return copy(created);
            }
        });
    }

    /** The current user's dialogs of the given type (all types for null), latest message first. */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            fetchServerDialogs(me);
            ArrayList<QBChatDialog> found = new ArrayList<>();
            synchronized (DIALOGS) {
                for (QBChatDialog dialog : DIALOGS.values()) {
                    if (dialog.getOccupants().contains(me) && (type == null || dialog.getType() == type)) {
                        found.add(0, copy(dialog));
                    }
                }
            }
            found.sort((a, b) -> Long.compare(b.getLastMessageDateSent(), a.getLastMessageDateSent()));
            return builder == null ? found : builder.page(found);
        });
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> copy(find(dialogId)));
    }

    /** Adds the builder's users to the dialog. */
    public static Performer<QBChatDialog> updateChatDialog(QBChatDialog dialog, QBDialogRequestBuilder builder) {
        return new Performer<>(() -> {
            synchronized (DIALOGS) {
                QBChatDialog known = find(dialog.getDialogId());
                // Only the builder's added users are applied here. A new name or other fields set
                // on the passed dialog are ignored, though the SDK sends them to the server.
                for (Integer id : builder.getAddedUsers()) {
                    if (!known.getOccupants().contains(id)) known.getOccupants().add(id);
                }
                return copy(known);
            }
        });
    }

    /** The current user leaves the dialog; it is gone once nobody is left in it, or at once when forced. */
    public static Performer<Void> deleteDialog(String dialogId, boolean forceDelete) {
        return new Performer<>(() -> {
            Integer me = currentUserId();
            synchronized (DIALOGS) {
                QBChatDialog known = find(dialogId);
                known.getOccupants().remove(me);
                // A forced delete removes the dialog for everyone, whoever asks. The QuickBlox
                // server allows that only to the dialog's owner.
                if (forceDelete || known.getOccupants().isEmpty()) {
                    DIALOGS.remove(dialogId);
                    HISTORY.remove(dialogId);
                }
            }
            return null;
        });
    }

    /** The dialog's saved messages, oldest first. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBMessageGetBuilder builder) {
        return new Performer<>(() -> {
            synchronized (DIALOGS) {
                find(dialog.getDialogId());
                ArrayList<QBChatMessage> all = new ArrayList<>(HISTORY.get(dialog.getDialogId()));
                return builder == null ? all : builder.page(all);
            }
        });
    }

    /** Keeps a sent message in its dialog's history (QBChatDialog.sendMessage). */
    public static void saveToHistory(QBChatMessage message) {
        synchronized (DIALOGS) {
            QBChatDialog dialog = DIALOGS.get(message.getDialogId());
            if (dialog == null) return;
            HISTORY.get(dialog.getDialogId()).add(message);
            dialog.setLastMessage(message.getBody());
            dialog.setLastMessageDateSent(message.getDateSent());
        }
    }

    private static QBChatDialog find(String dialogId) throws QBResponseException {
        Integer me = currentUserId();
        synchronized (DIALOGS) {
            if (!DIALOGS.containsKey(dialogId)) fetchServerDialogs(me);
            QBChatDialog dialog = DIALOGS.get(dialogId);
            if (dialog == null || !dialog.getOccupants().contains(me)) {
                throw new QBResponseException("Dialog not found: " + dialogId);
            }
            return dialog;
        }
    }

    /** Takes in the dialogs that the server side made with the user (the consultations' dialogs) and are not known yet. */
    private static void fetchServerDialogs(Integer me) throws QBResponseException {
        JSONObject answer = ServerSide.get("/chat/Dialog.json?occupant=" + me);
        if (answer == null) return;
        try {
            JSONArray items = answer.getJSONArray("items");
            synchronized (DIALOGS) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (DIALOGS.containsKey(item.getString("_id"))) continue;
                    QBChatDialog dialog = new QBChatDialog();
                    dialog.setDialogId(item.getString("_id"));
                    // In the QuickBlox API type 3 is private, 2 is group and 1 is public group.
                    // Both 1 and 2 become GROUP here.
                    dialog.setType(item.getInt("type") == 3 ? QBDialogType.PRIVATE : QBDialogType.GROUP);
                    dialog.setName(item.optString("name"));
                    dialog.setUserId(item.getInt("user_id"));
                    ArrayList<Integer> occupants = new ArrayList<>();
                    JSONArray ids = item.getJSONArray("occupants_ids");
                    for (int k = 0; k < ids.length(); k++) occupants.add(ids.getInt(k));
                    dialog.setOccupantsIds(occupants);
                    DIALOGS.put(dialog.getDialogId(), dialog);
                    HISTORY.put(dialog.getDialogId(), new ArrayList<>());
                }
            }
        } catch (JSONException e) {
            throw new QBResponseException("QuickBlox server answered no dialogs: " + e.getMessage());
        }
    }

    /** The chat user, else the user of the REST session. */
    private static Integer currentUserId() throws QBResponseException {
        QBUser user = QBChatService.getInstance().getUser();
        if (user == null) user = QBSessionManager.getInstance().getSessionUser();
        if (user == null || user.getId() == null) throw new QBResponseException("No user is signed in");
        return user.getId();
    }

    private static QBChatDialog copy(QBChatDialog dialog) {
        QBChatDialog copy = new QBChatDialog();
        copy.setDialogId(dialog.getDialogId());
        copy.setType(dialog.getType());
        copy.setName(dialog.getName());
        copy.setUserId(dialog.getUserId());
        copy.setOccupantsIds(dialog.getOccupants());
        copy.setLastMessage(dialog.getLastMessage());
        copy.setLastMessageDateSent(dialog.getLastMessageDateSent());
        return copy;
    }
}
