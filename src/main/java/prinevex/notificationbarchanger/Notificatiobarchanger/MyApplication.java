package prinevex.notificationbarchanger.Notificatiobarchanger;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;

import unnamed.InstalledApp;

public class MyApplication extends Application {

    // the installed apps that InstalledApplications lists, in its order
    public static ArrayList<InstalledApp> apps = new ArrayList<>();

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // the number of the next notification, kept in the preferences so that numbering goes on in a new process
    public int incrementCount() {
        SharedPreferences preferences = getSharedPreferences("notifications", MODE_PRIVATE);
        int count = preferences.getInt("count", 0) + 1;
        preferences.edit().putInt("count", count).apply();
        return count;
    }
}
