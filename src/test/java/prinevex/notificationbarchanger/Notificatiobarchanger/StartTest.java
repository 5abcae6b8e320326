package prinevex.notificationbarchanger.Notificatiobarchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prinevex.notificationbarchanger.R;

// The app's start: the launcher opens Create Notification.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensCreateNotification() throws Exception {
        Activity screen = Screen.launch();

        assertTrue(screen instanceof CreateNotification);
        assertEquals("Create Notification", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        for (int text : new int[]{R.id.actionTextOne, R.id.actionTextTwo, R.id.actionTextThree,
                R.id.actionTextFour, R.id.actionTextFive, R.id.actionTextSix}) {
            assertEquals("", ((TextView) screen.findViewById(text)).getText().toString());
        }

        AlertDialog dialog = Screen.tapSlot(screen, R.id.actionFour);
        assertTrue(dialog.isShowing());
        assertEquals("Select action", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ListAdapter choices = dialog.getListView().getAdapter();
        String[] expected = {"Launch app", "Call contact", "Text Contact", "Email contact", "View contact"};
        assertEquals(expected.length, choices.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], choices.getItem(i));
        }

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
