package prinevex.notificationbarchanger.Notificatiobarchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Drives the app as a user does: opened from the launcher, a slot tapped, an action chosen.
final class Screen {

    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    static AlertDialog tapSlot(Activity screen, int slotId) {
        screen.findViewById(slotId).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // taps the slot, picks choice `which` of "Select action" and returns the intent that the screen started
    static Intent choose(Activity screen, int slotId, int which) {
        shadowOf(tapSlot(screen, slotId).getListView()).performItemClick(which);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }
}
