/*
 * Gives every data-binding screen one setup order and one way to show loading, empty and error
 * pages. In onCreate, initViewModel asks the subclass for a view model and attaches this screen to
 * it. initDataBinding then inflates the layout and hands that same view model to it. The LoadSir
 * page service stays null until a subclass calls setLoadSir, so the show* methods do nothing
 * before that call. loadFailed is shared by showRetry and showError and changes how later errors
 * are shown.
 */
package com.galtarel.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtarel.base.viewmodel.IMvvmBaseViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import unnamed.EmptyCallback;
import unnamed.ErrorCallback;
import unnamed.IBaseView;
import unnamed.LoadingCallback;
import unnamed.ToastUtils;

public abstract class MvvmBaseActivity<V extends ViewDataBinding, VM extends IMvvmBaseViewModel> extends AppCompatActivity implements IBaseView {

    public V binding;
    public VM viewModel;
    public LoadService loadService;
    /**
     * Stays false until showRetry runs, so the first error replaces the content with the error
     * page.
     */
    public boolean loadFailed = false;

    /**
     * 获取当前View资源
     *
     * @return 布局的 layoutId
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化ViewModel
     *
     * @return 如果初始化了ViewModel，重写方法返回ViewModel。没有则返回null
     */
    public abstract VM createViewModel();

    /**
     * 获取ViewModel绑定的variableId
     */
    public abstract int getVariableId();

    private void initViewModel() {
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
    }

    /**
     * Must run after initViewModel so the layout gets the already attached view model and not a
     * second instance.
     */
    private void initDataBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        VM vm = viewModel;
        // createViewModel is called a second time only when the first call returned null.
        viewModel = (vm == null ? createViewModel() : vm);
        // A variable id of zero or less means the layout declares no view model variable, so
        // nothing is bound.
        if (getVariableId() > 0) {
            binding.setVariable(getVariableId(), viewModel);
        }
        // Applies the binding at once instead of waiting for the next frame, so the first drawn
        // frame already shows view model data.
        binding.executePendingBindings();
    }

    @Override
    public void showLoading() {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void showEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);

        }
    }

    /**
     * Before showRetry, an error swaps the whole page for the error page; after it, the content
     * stays visible and the message only appears as a toast.
     */
    @Override
    public void showError(String error) {
        if (loadService != null) {
            if (!loadFailed) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                ToastUtils.showToast(this, error);
            }
        }
    }

    @Override
    public void showRetry() {
        if (loadService != null) {
            // Marks that content has been shown once, which makes showError use a toast from then
            // on.
            loadFailed = true;
            loadService.showSuccess();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        initDataBinding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null && viewModel.isUiAttach()) {
            viewModel.detachUi();
        }
    }

    /**
     * 设置 LoadSir
     */
    public void setLoadSir(View view) {
        // Registers only once, so repeated calls keep the first view and retry handler.
        if (loadService == null) {
            // A tap on the LoadSir retry page calls the subclass's onRetry.
            loadService = LoadSir.getDefault().register(view, v -> onRetry());
        }
    }

    public abstract void onRetry();
}
