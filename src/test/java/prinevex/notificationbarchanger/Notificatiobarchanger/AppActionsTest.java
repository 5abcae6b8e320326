package prinevex.notificationbarchanger.Notificatiobarchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prinevex.notificationbarchanger.R;

// "Launch app" fills a slot; Save posts the filled slots as a notification.
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        Screen.installApp("com.example.maps", "Maps");
        Screen.installApp("com.example.notes", "Notes");
    }

    @Test
    public void launchAppFillsTheSlotWithThePickedApp() throws Exception {
        Activity screen = Screen.launch();

        InstalledApplications list = Screen.launchApp(screen, R.id.actionThree, "Notes");

        assertEquals(3, list.getIntent().getIntExtra("position", 0));
        ListAdapter listed = list.getListView().getAdapter();
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < listed.getCount(); i++) {
            labels.add(listed.getItem(i));
        }
        assertTrue(labels.containsAll(Arrays.asList("Maps", "Notes")));
        assertTrue(list.isFinishing());
        assertEquals("Launch Notes", ((TextView) screen.findViewById(R.id.actionTextThree)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image3)).getDrawable()).getBitmap());
    }

    @Test
    public void saveNumbersAndPostsTheNotificationWhoseSlotsLaunchTheApps() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Activity screen = Screen.launch();
        Screen.launchApp(screen, R.id.actionOne, "Maps");
        Screen.launchApp(screen, R.id.actionFive, "Notes");

        screen.findViewById(R.id.fab).performClick();

        assertTrue(screen.isFinishing());
        Intent fired = Screen.fire(1, R.id.image5);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.example.notes").getComponent(), fired.getComponent());

        Activity second = Screen.launch();
        second.findViewById(R.id.fab).performClick();
        assertFalse(second.isFinishing());
        assertEquals(1, notifications.size());

        Screen.launchApp(second, R.id.actionTwo, "Maps");
        second.findViewById(R.id.fab).performClick();
        assertEquals(2, notifications.size());
        assertNotNull(notifications.getNotification(2));
        assertTrue(second.isFinishing());

        // the process ends and a new one starts: the next save is number 3, not a second number 1
        MyApplication restarted = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        Activity third = Screen.launch();
        Screen.launchApp(third, R.id.actionTwo, "Notes");
        third.findViewById(R.id.fab).performClick();
        assertEquals(3, notifications.size());
    }
}
