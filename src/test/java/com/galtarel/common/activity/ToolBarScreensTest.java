/*
 * Robolectric tests of the shared toolbar and launch handling of screens built on KMyFragActivity,
 * and of the routed service introduction screen. FragScreen is a minimal subclass, so the tests
 * see only what the base class does. Titles are read, and the back icon is pressed only after the
 * main looper has advanced 500 ms. startActivityForResult with a callback must deliver one result.
 * A launch repeated within 500 ms must be dropped, while one made 600 ms after the first goes
 * through.
 */
package com.galtarel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galtarel.host.AppHost;
import com.galtarel.mine.ui.graphic.ServiceIntroductionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.R;

/** Screens with the common toolbar: its title shows and its back closes the screen. */
public class ToolBarScreensTest extends AppHost {

    /**
     * Empty initView and initData leave only the base class's toolbar and launch handling at work.
     */
    public static class FragScreen extends KMyFragActivity {
        public FragScreen() {
            // This layout holds the common toolbar with the title the second test reads.
            super(R.layout.mine_activity_service_introduction);
        }

        @Override public void initView() {
        }

        @Override public void initData() {
        }
    }

    @Test
    public void serviceIntroductionOpensByItsRouteShowsItsTitleAndBackCloses() {
        // The route resolves to the service introduction screen, which the next lines check and
        // build from the recorded intent.
        ARouter.getInstance().build("/mine/ServiceIntroductionActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceIntroductionActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ServiceIntroductionActivity.class, started).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // The first text in the window's view tree is the toolbar title.
        assertEquals("服务介绍", texts.get(0));

        // the back icon takes no tap in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.findViewById(R.id.toolbar_left_bt).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentScreenFindsItsToolBarAndBackCloses() {
        FragScreen screen = Robolectric.buildActivity(FragScreen.class).setup().get();
        assertEquals("服务介绍", screen.getMyToolBar().getTitle().getText().toString());
        // As with the routed screen, the back icon takes a tap only once 500 ms of the clock have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.getMyToolBar().getLeftIcon().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentScreenHandsBackAResultOnceAndRefusesARepeatedLaunch() {
        FragScreen screen = Robolectric.buildActivity(FragScreen.class).setup().get();
        Intent target = new Intent(screen, ServiceIntroductionActivity.class);
        List<Integer> results = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        screen.startActivityForResult(target, (code, data) -> {
            results.add(code);
            return Unit.INSTANCE;
        });
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        // The result goes to the callback, which records the result code exactly once.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(List.of(Activity.RESULT_OK), results);

        // the same screen again within 500 ms is not opened twice
        screen.startActivity(target);
        // No recorded intent means the repeat launch was dropped without finishing the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCallbackLaunchRefusedAsARepeatLeavesTheNextOneFree() {
        FragScreen screen = Robolectric.buildActivity(FragScreen.class).setup().get();
        Intent target = new Intent(screen, ServiceIntroductionActivity.class);
        screen.startActivity(target);
        // The first launch is taken off the queue, so the next read shows only what follows it.
        shadowOf(screen).getNextStartedActivity();
        screen.startActivityForResult(target, (code, data) -> Unit.INSTANCE);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // 600 ms is past the 500 ms window counted from the first launch, so the next launch with
        // a callback is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.startActivityForResult(target, (code, data) -> Unit.INSTANCE);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }
}
