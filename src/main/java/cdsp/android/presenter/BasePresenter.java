package cdsp.android.presenter;

import cdsp.android.model.BaseModel;
import cdsp.android.ui.base.BaseView;

/**
 * A presenter is attached from construction until its owner detaches it when destroyed;
 * callbacks check isAttach before they touch the view.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V view;
    protected M model;
    protected boolean isAttach;

    public BasePresenter(V view, M model) {
        this.view = view;
        this.model = model;
        this.isAttach = true;
    }

    public void detach() {
        isAttach = false;
    }
}
