package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogTest {

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    /** Starts the home screen and waits the 3 s after which the agreement is shown at first start. */
    private static PrivacyAgreementDialog firstStart(IndexActivity[] started) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        started[0] = activity;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < activity.topContainer.getChildCount(); i++) {
            if (activity.topContainer.getChildAt(i) instanceof PrivacyAgreementDialog) {
                return (PrivacyAgreementDialog) activity.topContainer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void agreeingAtFirstStartStoresTheConsentAndClosesTheAgreement() {
        IndexActivity[] activity = new IndexActivity[1];
        PrivacyAgreementDialog dialog = firstStart(activity);
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.privacyLayout.getVisibility());
        assertTrue(dialog.rightsText.getText().length() > 0);

        dialog.findViewById(R.id.btn_agree_xieyi).performClick();
        assertEquals("1", CacheManager.getString2("agree_xieyi"));
        assertEquals(-1, activity[0].topContainer.indexOfChild(dialog));
    }

    @Test
    public void anAgreementGivenEarlierIsNotAskedAgain() {
        CacheManager.putValue("agree_xieyi", "1");
        assertEquals(null, firstStart(new IndexActivity[1]));
    }

    @Test
    public void refusingClosesTheLauncherAndEndsTheProcess() {
        IndexActivity[] activity = new IndexActivity[1];
        PrivacyAgreementDialog dialog = firstStart(activity);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.btn_no_agree_xieyi).performClick();
            fail("the process was not ended");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("", CacheManager.getString2("agree_xieyi"));
        assertTrue(activity[0].isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
