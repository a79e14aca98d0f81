/*
 * Calls a presenter makes on its screen for errors and progress.
 */
package cdsp.android.ui.base;

public interface BaseView {

    void showError(String msg);

    void showProgress(String msg);

    void hideProgress();
}
