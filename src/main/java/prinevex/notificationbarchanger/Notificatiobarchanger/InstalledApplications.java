package prinevex.notificationbarchanger.Notificatiobarchanger;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.InstalledApp;

public class InstalledApplications extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        MyApplication.apps.clear();
        ArrayList<String> names = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            String name = info.loadLabel(packageManager).toString();
            MyApplication.apps.add(new InstalledApp(packageName, name, toBitmapDrawable(info.loadIcon(packageManager)),
                    packageManager.getLaunchIntentForPackage(packageName)));
            names.add(name);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent result = new Intent();
        result.putExtra("position", getIntent().getIntExtra("position", 0));
        result.putExtra("selection", position);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    // CreateNotification takes the bitmap of a BitmapDrawable: other icons (adaptive ones) are drawn into one
    private Drawable toBitmapDrawable(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            return icon;
        }
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }
}
