/*
 * Web screen started with a url and a title as arguments. initUI sets the title, turns on
 * JavaScript and sets a plain WebViewClient. initData then loads the url, adding the stored user
 * token as a URL-encoded token parameter when there is one. The back arrow steps back through the
 * page history before it closes the screen.
 */
package com.zallalia.cyanrent.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import activitystarter.Arg;
import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.http.RequestParams;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.util.UrlUtil;

/**
 * Shows an H5 page. A logged-in user's token goes with the page's URL, so the server knows who
 * is asking; links stay inside this view.
 */
public class BaseWebViewActivity extends BaseActivity {

    @Arg
    String url;
    @Arg
    String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
    }

    @Override
    protected void initUI() {
        tvTitle.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String token = SpUtils.getUserToken();
        if (TextUtils.isEmpty(token)) {
            webView.loadUrl(url);
        } else {
            RequestParams params = new RequestParams();
            params.put("token", token);
            String query = UrlUtil.encodeParams(params);
            // encodeParams returns the query with a leading "?", which is dropped when the url
            // already has a query: "/p?a=1" becomes "/p?a=1&token=t", and "/p" becomes
            // "/p?token=t".
            webView.loadUrl(url + (url.contains("?") ? "&" + query.substring(1) : query));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Pages opened inside the view form a history, so back returns to the previous page first
        // and finishes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
