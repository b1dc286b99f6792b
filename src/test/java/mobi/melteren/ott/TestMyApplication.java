package mobi.melteren.ott;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The application as Robolectric makes it for each test (it takes a class of this name in place of
 * the manifest's MyApplication): after a test its job queue stops, so that a job the test left
 * waiting or retrying does not run in a later test, against that test's database and chat account.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        if (getJobManager() != null) {
            getJobManager().stop();
        }
    }
}
