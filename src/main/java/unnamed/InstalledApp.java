package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

// An installed app with a launcher entry, as InstalledApplications lists it.
public class InstalledApp {

    private final String packageName;
    private final String name;
    private final Drawable icon;
    private final Intent intent;

    public InstalledApp(String packageName, String name, Drawable icon, Intent intent) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }
}
