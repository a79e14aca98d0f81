/*
 * Holds a private row list behind a RecyclerView adapter. Every change method edits the list and
 * then calls notifyDataSetChanged, so the whole list redraws, and each bind fades the row in.
 */
package cdsp.android.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items. sparseArray holds true for each selected position;
 * the concrete adapters draw and toggle the selection.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected OnItemViewClickListener onItemViewClickListener;
    public SparseArray<Boolean> sparseArray = new SparseArray<>();
    private final List<T> data = new ArrayList<>();

    public interface OnItemViewClickListener {
        void onViewClick(View view, int position);
    }

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Replaces all rows; null empties the list.
     */
    public void loadData(List<T> list) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter
        // without another loadData.
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        data.clear();
        data.addAll(rows);
        notifyDataSetChanged();
    }

    public void insertData(int position, List<T> list) {
        if (list != null) {
            // position must lie between 0 and the current size, or addAll throws
            // IndexOutOfBoundsException; a null list changes nothing but still redraws.
            data.addAll(position, list);
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void removeData(T item) {
        // Removes only the first equal row, and nothing when none matches.
        data.remove(item);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Returns the live list: edits made through it show only after a notify call.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected boolean useItemAnimation() {
        return true;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (useItemAnimation()) {
            // Runs on every bind, including rebinds while scrolling, fading from 30 to 100 percent
            // opacity over 300 ms; subclasses that override this must call super to keep it.
            AlphaAnimation animation = new AlphaAnimation(0.3f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }
}
