package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import prinevex.notificationbarchanger.Notificatiobarchanger.MyApplication;
import prinevex.notificationbarchanger.R;

// Builds a notification of each saved slot -> action map and posts it under its number.
public class NotificationController {

    private static final String CHANNEL_ID = "actions";

    // the image of slot n is SLOT_IMAGES[n - 1]
    private static final int[] SLOT_IMAGES = {R.id.image, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6};

    private static final HashMap<Integer, Notification> notifications = new HashMap<>();

    public static void prepare() {
        Context context = MyApplication.getInstance();
        for (Map.Entry<Integer, HashMap<Integer, ActionItem>> saved : ActionItemStore.getInstance().getNotifications().entrySet()) {
            int id = saved.getKey();
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_actions);
            for (ActionItem actionItem : saved.getValue().values()) {
                int image = SLOT_IMAGES[actionItem.getSlot() - 1];
                view.setImageViewBitmap(image, actionItem.getImage());
                view.setOnClickPendingIntent(image, PendingIntent.getActivity(context, id * SLOT_IMAGES.length + actionItem.getSlot(),
                        actionItem.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            }
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
            notifications.put(id, builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContent(view).build());
        }
    }

    public static void start() {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Actions", NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (Map.Entry<Integer, Notification> notification : notifications.entrySet()) {
            manager.notify(notification.getKey(), notification.getValue());
        }
    }
}
