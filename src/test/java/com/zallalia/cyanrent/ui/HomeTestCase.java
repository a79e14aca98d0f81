package com.zallalia.cyanrent.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.cache.CategoryCache;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the home screens share: starting the app, typing a search word, answering a
 * screen, reaching list rows.
 */
public abstract class HomeTestCase extends AppTestCase {

    /**
     * Starts the app as the launcher does, with location allowed, and waits until it has cached
     * the areas and categories.
     */
    protected static MainActivity startApp() {
        allowLocation();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !AreaCache.getAreaList().isEmpty() && !CategoryCache.getCategoryList().isEmpty());
        return activity;
    }

    /**
     * Presses Enter in the search box, as the soft keyboard does.
     */
    protected static void enter(Activity activity, String word) {
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText(word);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Hands the result that the screen gave to the screen that started it.
     */
    protected static void answer(Activity caller, Activity called) {
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /**
     * The row at the position, laid out.
     */
    protected static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The names the rows of a list of rent-out items, rent-wanted posts or companies show.
     */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
