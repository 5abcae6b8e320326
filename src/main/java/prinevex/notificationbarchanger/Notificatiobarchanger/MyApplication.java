package prinevex.notificationbarchanger.Notificatiobarchanger;

import android.app.Application;

import java.util.ArrayList;

import unnamed.InstalledApp;

public class MyApplication extends Application {

    // the installed apps that InstalledApplications lists, in its order
    public static ArrayList<InstalledApp> apps = new ArrayList<>();

    private static MyApplication instance;

    private int count;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // the number of the next notification
    public int incrementCount() {
        return ++count;
    }
}
