/*
 * Comment form: two rating bars score the description and the service, and each one echoes its
 * score as a text label plus the raw value. A three-column grid hosts AddPicAdapter for attaching
 * pictures, limited by maximum. The back button closes the screen.
 */
package com.zallalia.cyanrent.ui.manager;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.manager.adapter.AddPicAdapter;

/**
 * 描述：添加评论
 */
public class AddCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score_describe)
    TextView tvScoreDescribe;
    @BindView(R.id.ratingBar_describe)
    RatingBar ratingBarDescribe;
    @BindView(R.id.tv_score_service)
    TextView tvScoreService;
    @BindView(R.id.ratingBar_service)
    RatingBar ratingBarService;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;

    /**
     * Indexed by the whole-star part of a rating, so the six entries cover ratings 0 to 5.
     */
    private String[] strLevel = new String[]{"非常差", "很差", "较差", "较好", "很好", "非常好"};
    private AddPicAdapter adapter;
    /**
     * Passed to AddPicAdapter as its picture limit.
     */
    private int maximum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
    }

    @Override
    protected void initUI() {
        // Both bars share this activity as their listener, so onRatingChanged tells them apart by
        // view id.
        ratingBarDescribe.setOnRatingBarChangeListener(this);
        ratingBarService.setOnRatingBarChangeListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter = new AddPicAdapter(this, maximum));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.ratingBar_describe:
                // A fractional rating is truncated for the label: 3.5 gives index 3, and the text
                // reads "较好  3.5".
                tvScoreDescribe.setText(strLevel[(int) rating] + "  " + rating);
                break;
            case R.id.ratingBar_service:
                tvScoreService.setText(strLevel[(int) rating] + "  " + rating);
                break;
        }
    }

    @OnClick({R.id.iv_back, 2131689616})
    public void onViewClicked(View view) {
        // Only the back button has a case here, so a click on any other bound id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
