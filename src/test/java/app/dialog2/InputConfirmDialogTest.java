package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.binding.KeyCodeBinding;
import app.core.CacheManager;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The text prompt, opened by 方控映射's manual key-code entry (手动输入). */
@RunWith(RobolectricTestRunner.class)
public class InputConfirmDialogTest {
    private KeyCodeBinding page;
    private InputConfirmDialog input;

    @Before
    public void openKeyCodePrompt() {
        CacheManager.memCache.clear();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = settings.keyCodeFragment.binding;
        page.rlAddTask.performClick();
        page.llStartWhere.performClick();
        page.btnInputKeycode.performClick();
        input = settings.getInputDialog();
    }

    /** Activities are not destroyed between tests: don't leave other tests' keys captured. */
    @After
    public void stopWaitingForAKey() {
        SetActivity.restartPending = false;
    }

    @Test
    public void confirmingHandsTheTextToTheCallerWhichUsesItAsTheKey() {
        assertEquals(View.VISIBLE, input.getVisibility());
        input.input.setText("66");
        input.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.GONE, input.getVisibility());
        assertEquals("66", page.txtStartWhere.getText().toString());
        assertEquals(View.GONE, page.rlKeycode.getVisibility());
    }

    @Test
    public void anEmptyRequiredTextKeepsThePromptOpenAndCancelDeliversNothing() {
        String before = page.txtStartWhere.getText().toString();
        input.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("请手动输入", ShadowToast.getTextOfLatestToast());

        input.input.setText("66");
        input.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(before, page.txtStartWhere.getText().toString());
        assertEquals(View.VISIBLE, page.rlKeycode.getVisibility());
    }
}
