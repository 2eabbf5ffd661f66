/*
 * Robolectric tests, run through AppHost, of a sample screen on MvvmBaseActivity and its load
 * states. NamesModel loads on a background thread that blocks on the shared answers queue, so each
 * test decides when and how a load ends by adding an answer. NamesViewModel turns a success into
 * the empty state or content and a failure into an error, and NamesScreen sends a timeout message
 * to TimeoutCallback and retries by showing loading and loading again. The helpers read the
 * window's texts and tap a view by its text, and they wait because answers are handled on another
 * thread.
 */
package com.galtarel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galtarel.base.activity.MvvmBaseActivity;
import com.galtarel.base.model.BaseModel;
import com.galtarel.base.model.IModelListener;
import com.galtarel.base.viewmodel.IMvvmBaseViewModel;
import com.galtarel.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.IBaseView;
import unnamed.TimeoutCallback;

/** A screen on MvvmBaseActivity shows loading, then what its model reports; a tap on a failure reloads. */
public class MvvmBaseActivityTest extends AppHost {
    /**
     * A failure message that the screen sends to the timeout page instead of the general error.
     */
    static final String TIMEOUT = "timeout";
    /** The model's answers, as a server would give them: a list of names, or an error message. */
    static final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    /** Loads on a thread of its own, waiting for the next answer. */
    public static class NamesModel extends BaseModel<List<String>> {
        @SuppressWarnings("unchecked")
        void load() {
            // Each load gets a new thread that blocks in take until a test adds an answer; a
            // String is a failure message, anything else a list of names.
            new Thread(() -> {
                try {
                    Object answer = answers.take();
                    if (answer instanceof String) {
                        loadFail((String) answer);
                    } else {
                        loadSuccess((List<String>) answer);
                    }
                } catch (InterruptedException ignored) {
                }
            }).start();
        }
    }

    public static class NamesViewModel implements IMvvmBaseViewModel<IBaseView>, IModelListener<List<String>> {
        final NamesModel model = new NamesModel();
        IBaseView view;
        String names = "";

        @Override public void attachUi(IBaseView view) {
            this.view = view;
            // The view model registers as the model's listener when the UI attaches.
            model.register(this);
        }

        @Override public boolean isUiAttach() {
            return view != null;
        }

        @Override public void detachUi() {
            view = null;
        }

        /**
         * An empty list shows the empty state; otherwise the names are stored and showRetry is
         * called, which NamesScreen overrides to push them into the binding before the base class
         * runs.
         */
        @Override public void onLoadFinish(BaseModel model, List<String> data) {
            if (data.isEmpty()) {
                view.showEmpty();
            } else {
                // For example, a list of "a" and "b" becomes "a、b".
                names = String.join("、", data);
                view.showRetry();
            }
        }

        @Override public void onLoadFail(BaseModel model, String prompt) {
            view.showError(prompt);
        }
    }

    public static class NamesBinding extends ViewDataBinding {
        final TextView text;
        NamesViewModel viewModel;

        public NamesBinding(TextView root) {
            super(root);
            text = root;
        }

        /**
         * There is only one variable, so any id is taken as the view model.
         */
        @Override public boolean setVariable(int variableId, Object value) {
            viewModel = (NamesViewModel) value;
            return true;
        }

        @Override public void executePendingBindings() {
            // Shows whatever names holds at the time: "" until a load succeeds.
            text.setText(viewModel.names);
        }
    }

    public static class NamesScreen extends MvvmBaseActivity<NamesBinding, NamesViewModel> {
        @Override public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override public NamesViewModel createViewModel() {
            return new NamesViewModel();
        }

        @Override public int getVariableId() {
            // Passed to setVariable, and NamesBinding ignores the id.
            return 1;
        }

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The load-state pages are set up on the binding root before the first load starts.
            setLoadSir(binding.getRoot());
            viewModel.model.load();
        }

        @Override public void showRetry() {
            binding.executePendingBindings();
            super.showRetry();
        }

        @Override public void showError(String error) {
            // A timeout gets its own page; other errors go to the base class, which the tests show
            // as a retry page first and as a toast once content is shown.
            if (TIMEOUT.equals(error)) {
                loadService.showCallback(TimeoutCallback.class);
            } else {
                super.showError(error);
            }
        }

        @Override public void onRetry() {
            // Loading shows at once, and the new load waits for the next answer.
            showLoading();
            viewModel.model.load();
        }
    }

    /**
     * All texts that AppHost collects from the window's views.
     */
    private static List<String> shown(NamesScreen screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void answer(NamesScreen screen, Object answer, String expected) throws InterruptedException {
        answers.add(answer);
        // Waits until the window shows exactly the expected text and nothing else, because the
        // answer is handled on another thread.
        await(() -> shown(screen).equals(Collections.singletonList(expected)));
    }

    private static void tap(NamesScreen screen, String text) {
        View root = screen.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match, so the tap cannot land on another view with the same text.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void loadingThenContentAndAFailureIsRetriedByATap() throws Exception {
        // answers is static, so clearing it keeps an answer left by another test from ending this
        // load.
        answers.clear();
        ActivityController<NamesScreen> controller = Robolectric.buildActivity(NamesScreen.class).setup();
        NamesScreen screen = controller.get();
        assertEquals(Collections.singletonList("加载中…"), shown(screen));

        answer(screen, "服务器错误", "加载失败，点击重试");
        tap(screen, "加载失败，点击重试");
        assertEquals(Collections.singletonList("加载中…"), shown(screen));
        answer(screen, Arrays.asList("张三", "李四"), "张三、李四");

        // once the content is back, a later failure is told in a toast over it
        screen.viewModel.model.load();
        // The queue holds the answer whether it is added before or after the load thread reaches
        // take.
        answers.add("网络错误");
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The toast leaves the content in place.
        assertEquals(Collections.singletonList("张三、李四"), shown(screen));

        // Destroying the screen detaches the view model from it.
        controller.destroy();
        assertFalse(screen.viewModel.isUiAttach());
    }

    @Test
    public void emptyAndTimedOutStates() throws Exception {
        answers.clear();
        NamesScreen screen = Robolectric.buildActivity(NamesScreen.class).setup().get();
        // The timeout message shows the timeout page, and a tap on it retries just like the error
        // page.
        answer(screen, TIMEOUT, "网络超时，点击重试");
        tap(screen, "网络超时，点击重试");
        // An empty list gives the empty state, not content.
        answer(screen, Collections.emptyList(), "暂无数据");
        // The screen is still alive, so the view model stays attached.
        assertTrue(screen.viewModel.isUiAttach());
    }
}
