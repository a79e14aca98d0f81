/*
 * Divides its height into equal cells, one per entry, draws each entry centred in its cell, and
 * maps a touch's y position to the cell under it. Only a change of cell during a move is reported.
 * Touches are ignored while there are no entries or no listener.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallalia.cyanrent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index entries (letters, or short words) from top to bottom. Touching it selects the
 * entry under the finger, moving changes it, lifting the finger releases it.
 */
public class LetterSideBar extends View {

    public interface OnLetterChangeListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>();
    private OnLetterChangeListener listener;
    /**
     * The index under the finger during a gesture, or -1 between gestures; ACTION_MOVE compares
     * against it to skip repeats.
     */
    private int chosen = -1;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_main));
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarArray(List<String> letters) {
        // The list is kept as passed; each draw and touch reads its current contents.
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking the maximum with 1 avoids dividing by zero for an empty list. For a height of 260
        // and 26 entries, each cell is 10 pixels.
        float cell = (float) getHeight() / Math.max(letters.size(), 1);
        for (int i = 0; i < letters.size(); i++) {
            // The baseline is shifted by half of ascent plus descent, so the text's middle sits at
            // the cell's middle. For example, with 10-pixel cells, entry 2 is centred at 25.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || listener == null) {
            return false;
        }
        // Clamping keeps a finger above or below the view on the first or last entry. With height
        // 260 and 26 entries: y 137 gives 13.7, truncated to 13; y -5 gives 0; y 300 gives 30,
        // clamped to 25.
        int index = Math.min(Math.max((int) (event.getY() * letters.size() / getHeight()), 0), letters.size() - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chosen = index;
                listener.onLetterSelected(letters.get(index));
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != chosen) {
                    chosen = index;
                    listener.onLetterChanged(letters.get(index));
                }
                break;
            // Any action other than down or move, such as up or cancel, ends the gesture and
            // reports the entry under the final position.
            default:
                chosen = -1;
                listener.onLetterReleased(letters.get(index));
                break;
        }
        // Returning true from the down event on keeps the following move and up events coming to
        // this view.
        return true;
    }
}
