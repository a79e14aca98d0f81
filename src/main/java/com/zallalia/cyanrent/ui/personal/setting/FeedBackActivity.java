/*
 * Collects a free-text feedback message and sends it through FeedBackPresenter. That presenter's
 * success callback shows a confirmation and closes the screen. The back button closes it without
 * sending anything.
 */
package com.zallalia.cyanrent.ui.personal.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.http.contract.personal.FeedBackContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.FeedBackPresenter;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_feed_back)
    EditText editFeedBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private FeedBackPresenter presenter;
    private String feedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void initData() {
        presenter = new FeedBackPresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
    }

    @Override
    public void showFeedBack(ResponseData data) {
        showError("提交成功");
        // The screen closes only here, on success. Empty input or a failed request keeps the user
        // on this screen with their text.
        finish();
    }

    private void submit() {
        // The trimmed text is kept in a field, and text made only of spaces counts as empty, so a
        // prompt is shown and nothing is sent.
        feedBack = editFeedBack.getText().toString().trim();
        if (TextUtils.isEmpty(feedBack)) {
            showError("请输入意见反馈");
        } else {
            presenter.feedBack(feedBack);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }
}
