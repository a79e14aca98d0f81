/*
 * Registers each activity with AppManager, and calls the Starter's fill on create and its save
 * before state is saved, each found by reflection. On destroy, presenters from addPresenter are
 * detached, the progress dialog closed, views unbound and the activity removed from AppManager, in
 * that order. Errors appear as toasts, progress as one reused dialog.
 */
package cdsp.android.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cdsp.android.base.AppManager;
import cdsp.android.presenter.BasePresenter;

import com.anthonycr.grant.PermissionsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses only set their layout in onCreate. The @Arg fields are filled from the intent
 * through the class's Starter before that; once onCreate is done the views are bound, then
 * initUI and initData run, once, before onResume.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected String TAG = getClass().getSimpleName();

    private final List<BasePresenter> presenters = new ArrayList<>();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets AppManager.finishAllActivity reach this activity; onDestroy removes it
        // again.
        AppManager.getAppManager().addActivity(this);
        // Because subclasses call super.onCreate before setting their layout, the fields are
        // already filled when their own code runs.
        callStarter("fill");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding waits for onPostCreate because the subclass's setContentView must have run
        // first.
        unbinder = ButterKnife.bind(this);
        initUI();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        callStarter("save");
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs the static fill or save of the class's generated Starter, where it has one.
     */
    private void callStarter(String name) {
        // Walks from the runtime class up to, but not including, BaseActivity, most derived first.
        // Example: FooActivity extends BarActivity extends BaseActivity calls FooActivityStarter
        // with a FooActivity parameter, then BarActivityStarter with a BarActivity parameter.
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            try {
                Method method = Class.forName(type.getName() + "Starter").getMethod(name, type);
                method.invoke(null, this);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // no @Arg fields on this class
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, including an exception thrown inside the Starter
                // method, stops the activity with an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the Grant PermissionsManager so requests made through it get their
        // answer.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Created once and reused; the user cannot cancel it, so only hideProgress closes it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        for (BasePresenter presenter : presenters) {
            presenter.detach();
        }
        presenters.clear();
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
