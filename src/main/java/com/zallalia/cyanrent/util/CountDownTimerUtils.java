package com.zallalia.cyanrent.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.R;

/**
 * Drives a resend-verification-code button. While the timer ticks, the button is disabled and grey
 * with a countdown; onFinish restores the text, colour and clickability.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView          The TextView
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        // The timer stops when its screen is gone, so that it no longer holds and updates the view.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                cancel();
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不可点击
        //设置倒计时时间
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        mTextView.setTextColor(Color.BLACK);
        mTextView.setBackgroundResource(R.drawable.bg_rectangle_color_grey_4dp);//设置按钮为灰色，这时是不能点击的
        // The span colours the count's digits red, e.g. "59" of "59秒…" and "9" of "9秒…".
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是起到一个标记的作用
         *
         * what : 泛指ForegroundColorSpan对象
         * start ： 需要改变字符串的起始位置
         * end ：  需要改变字符串的结束位置
         * flags : Spanned.SPAN_INCLUSIVE_EXCLUSIVE  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE  Spanned.SPAN_EXCLUSIVE_INCLUSIVE Spanned.SPAN_INCLUSIVE_INCLUSIVE
         * 会在需要改变的前后字符串加上一些标记 当输入文字的时候可以选择不同的策略
         */
        spannableString.setSpan(span, 0, String.valueOf(millisUntilFinished / 1000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setTextColor(Color.WHITE);
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.bg_rectangle_color_main_4dp);  //还原背景色
    }
}
