package mobi.melteren.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;

/** Starts the program as Android does: the Application from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Test
    public void applicationAndLauncherComeUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof MyApplication);
        assertSame(app, MyApplication.getInstance());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher in the manifest", launcher);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(type, launch).setup().get();
        // A user who has not registered is sent on to the introduction.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher sent an unregistered user nowhere", next);
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        shown = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + shown.getClass().getName() + " " + texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.app_name)));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
