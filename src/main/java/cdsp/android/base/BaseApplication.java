package cdsp.android.base;

import android.app.Application;

/**
 * Application base: keeps the instance for the static helpers and runs initApplication.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        initApplication();
    }

    protected void initApplication() {
    }

    public boolean isDevMode() {
        return false;
    }

    /**
     * Sent with every request.
     */
    public String getAppId() {
        return "";
    }

    /**
     * Called when the server says that the token sent is no longer valid.
     */
    public void tokenExpieTime() {
    }
}
