package com.taldera.watch.applock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts" the app in this host: resolves the manifest's launcher (an activity-alias to its target activity),
 * runs it under Robolectric, follows the activities that it opens to the screen the user ends on,
 * writes a screenshot and prints the view tree. Not matched by surefire's default includes; run with
 *   mvn -q test -Dtest=AppStarter
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        android.content.pm.ActivityInfo info = ctx.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // follow the screens that the start opens, to the one the user ends on
        Intent next;
        for (int hops = 0; hops < 10 && (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; hops++) {
            name = next.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(name);
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        File dir = new File(System.getProperty("app.outputDir", "target/app-run"));
        File png = ScreenRenderer.screenshot(activity, new File(dir, "launcher.png"));
        String tree = ScreenRenderer.viewTree(activity.getWindow().getDecorView());
        Files.write(new File(dir, "launcher-views.txt").toPath(), tree.getBytes(StandardCharsets.UTF_8));
        System.out.println("=== started " + name + " ===");
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.print(tree);
    }
}
