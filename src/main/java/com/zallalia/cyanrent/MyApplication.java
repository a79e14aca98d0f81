/*
 * Sets up app-wide state for the application process. A static block installs SmartRefreshLayout's
 * default Material header and classic footer when the class loads. initApplication stores the
 * singleton and configures a Baidu LocationClient whose listener saves each fix into bdLocation.
 * The location getters turn that shared field into strings, giving empty-string or default-city
 * results before any fix. tokenExpieTime clears the saved login data and rebuilds the activity
 * stack with the login screen on top.
 */
package com.zallalia.cyanrent;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import cdsp.android.base.AppManager;
import cdsp.android.base.BaseApplication;
import cdsp.android.util.SpUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.util.LocationUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyApplication extends BaseApplication {

    /**
     * Written by the location listener; null until the first callback.
     */
    public BDLocation bdLocation;// 位置相关信息
    public String provinceId = "";
    public String cityId = "";
    public LocationClient mLocationClient = null;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void initApplication() {
        super.initApplication();
        instance = this;
        // The option requests GPS, bd09ll coordinates and address data; the address data is what
        // fills the city read by getCityName.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                bdLocation = location;
                Log.e("location","定位成功");
                // Each callback replaces the previous fix and then asks LocationUtil to stop
                // locating.
                LocationUtil.stopLoaction();
            }
        });
    }

    /**
     * Throws IllegalStateException when called before initApplication has assigned the instance.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    @Override
    public boolean isDevMode() {
        return true;
    }

    @Override
    public String getAppId() {
        return UserInfoCache.getAppid();
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                return new MaterialHeader(context).setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main));
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public String getLatitude() {
        // A latitude equal to Double.MIN_VALUE is treated as no fix; otherwise the value is
        // concatenated to text, e.g. 26.6 becomes "26.6".
        if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE) {
            return bdLocation.getLatitude() + "";
        }
        return "";
    }

    public String getLongitude() {
        // Same guard as getLatitude, with the longitude formatted as text, or an empty string
        // without a location.
        if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE) {
            return bdLocation.getLongitude() + "";
        }
        return "";
    }

    public String getCityName(){
        if(bdLocation!=null && !TextUtils.isEmpty(bdLocation.getCity())){
            // Removes every 市 character, e.g. 贵阳市 becomes 贵阳; without a location or a city name
            // the default 贵阳 is returned.
            return bdLocation.getCity().replace("市","");
        }
        return "贵阳";
    }

    @Override
    public void tokenExpieTime() {
        // Clears the token and phone, finishes all tracked activities, then starts MainActivity
        // and LoginActivity in that order so the login screen is launched last;
        // FLAG_ACTIVITY_NEW_TASK is needed because these starts come from the application context,
        // not an activity.
        SpUtils.putUserToken("");
        UserInfoCache.saveUserPhone("");
        AppManager.getAppManager().finishAllActivity();
        Intent mainIntent = new Intent(MyApplication.this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        Intent loginIntent = new Intent(MyApplication.this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
    }
}
