package my.collection.music;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Запрашиваем разрешения на запись во внутреннюю память телефона
     *
     * @param activity откуда запрашиваем
     */
    public static void requestStoragePermission(Activity activity) {
        // Runtime permission requests exist only from API 23 (M). Below that, the manifest grant
        // applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Есть ли у нас разрешение на запись во внутреннюю память телефона
     */
    public static boolean hasStoragePermission(Context context) {
        // Below M this returns true without checking, because the grant came with installation.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
