/*
 * Binds views once the fragment's view exists, then runs initUI and initData. Error and progress
 * calls go to the host activity when it is a BaseView. Presenters added with addPresenter are
 * detached when the view is destroyed.
 */
package cdsp.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cdsp.android.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses only inflate their view; it is bound when created, then initUI and initData run
 * before onResume. mContext is the host activity.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context mContext;

    private final List<BasePresenter> presenters = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, so mContext is null before the fragment is attached.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initUI();
        initData();
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    private BaseView host() {
        // Null when detached or when the activity is not a BaseView; callers then drop the call.
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showError(String msg) {
        if (host() != null) {
            host().showError(msg);
        }
    }

    @Override
    public void showProgress(String msg) {
        if (host() != null) {
            host().showProgress(msg);
        }
    }

    @Override
    public void hideProgress() {
        if (host() != null) {
            host().hideProgress();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching at view destruction stops presenter callbacks from touching views about to be
        // unbound, even while the fragment itself lives on.
        for (BasePresenter presenter : presenters) {
            presenter.detach();
        }
        presenters.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
