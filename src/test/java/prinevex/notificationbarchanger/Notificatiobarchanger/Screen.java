package prinevex.notificationbarchanger.Notificatiobarchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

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

    // installs an app with a launcher activity into the device's package manager
    static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    // fills the slot with "Launch app": picks the app of that label in the list that opens, and hands its answer back
    static InstalledApplications launchApp(Activity screen, int slotId, String label) {
        Intent started = choose(screen, slotId, 0);
        InstalledApplications list = Robolectric.buildActivity(InstalledApplications.class, started).setup().get();
        ListView apps = list.getListView();
        ListAdapter labels = apps.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (label.equals(labels.getItem(i))) {
                shadowOf(apps).performItemClick(i);
            }
        }
        ShadowActivity answer = shadowOf(list);
        shadowOf(screen).receiveResult(started, answer.getResultCode(), answer.getResultIntent());
        return list;
    }

    // taps the image of a slot in posted notification `id` and returns the intent that it fired
    static Intent fire(int id, int imageId) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(id).contentView.apply(app, new FrameLayout(app)).findViewById(imageId).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
