package unnamed;

import java.util.HashMap;

// The saved notifications: each one's slot -> action map under its number.
public class ActionItemStore {

    private static final ActionItemStore instance = new ActionItemStore();

    private final HashMap<Integer, HashMap<Integer, ActionItem>> notifications = new HashMap<>();

    public static ActionItemStore getInstance() {
        return instance;
    }

    public void save(HashMap<Integer, ActionItem> actionItems, int id) {
        notifications.put(id, new HashMap<>(actionItems));
    }

    HashMap<Integer, HashMap<Integer, ActionItem>> getNotifications() {
        return notifications;
    }
}
