/*
 * Starts the app as a launcher would and saves its first screen as a PNG. The launcher activity is
 * looked up through PackageManager with an ACTION_MAIN, CATEGORY_LAUNCHER intent limited to this
 * package. Robolectric then builds and sets up that activity with the same intent. Native graphics
 * mode and the fixed 360x640dp xhdpi qualifiers make the decor view render real pixels at a known
 * size.
 */
package com.tortevio.abajdiam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubdevice.AndroidKeyStoreProvider;

/**
 * The start of the program on this machine: the backend stand-in comes up, and Robolectric
 * launches the manifest's launcher activity as Android would. A screenshot of the first screen is
 * saved under target/. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        // Registers the stubdevice AndroidKeyStore provider before the launcher activity is
        // created.
        AndroidKeyStoreProvider.install();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // An explicit class name makes the intent point at exactly the activity that was resolved
        // above.
        launcher.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Waiting on a condition that is already true only gives pending work its chance to run
        // before the screen is drawn.
        TestSupport.waitFor(() -> true);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup under the configured qualifiers;
        // ARGB_8888 keeps alpha and full colour.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // mkdirs creates target/screenshots when it is missing. Its result is ignored, so a
        // failure only shows when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.activityInfo.name + "; screenshot: " + file.getAbsolutePath());
    }
}
