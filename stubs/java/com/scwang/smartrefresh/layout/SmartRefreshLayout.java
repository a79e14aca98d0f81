/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: a
 * FrameLayout around one content view (usually a RecyclerView, directly or inside another
 * layout). autoRefresh() or a downward pull while the content is at its top starts a refresh;
 * the content reaching its end (it can no longer scroll down, checked whenever the RecyclerView
 * scrolls or lays out) starts a load-more, if load-more is enabled and nothing is running. The
 * listener is called through the main looper; finishRefresh()/finishLoadmore() end the run. The
 * header and footer come from the default creators and lie over the content while shown.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int pullDistance;

    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private View header;
    private View footer;
    /** The view whose scroll position decides a pull or a load-more. */
    private View target;
    private float downX;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        setUp();
        refreshing = true;
        header.setVisibility(VISIBLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    return;
                }
                if (listener == null) {
                    finishRefresh();
                } else {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once here, with no delay or animation, unlike the library, which
        // animates the header back out when a refresh finishes.
        refreshing = false;
        if (header != null) {
            header.setVisibility(INVISIBLE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(INVISIBLE);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    /** Adds the header and footer once, and finds the content's scrolling view once it is there. */
    private void setUp() {
        if (header == null) {
            header = (headerCreater != null ? headerCreater.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext())).getView();
            footer = (footerCreater != null ? footerCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext())).getView();
            // INVISIBLE rather than GONE: showing them never lays the content out again.
            header.setVisibility(INVISIBLE);
            footer.setVisibility(INVISIBLE);
            // The header and footer are laid over the content and the content never moves; the
            // library places them outside the content and shifts the content as they show.
            addView(header, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (target == null) {
            for (int i = 0; i < getChildCount() && target == null; i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    View list = findRecyclerView(child);
                    target = list != null ? list : child;
                }
            }
            if (target instanceof RecyclerView) {
                ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        checkLoadmore();
                    }
                });
            }
            if (target != null) {
                target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        checkLoadmore();
                    }
                });
            }
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts a load-more when the content has reached its end. */
    private void checkLoadmore() {
        if (!enableLoadmore || refreshing || loading || listener == null
                || target == null || target.canScrollVertically(1)) {
            return;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    listener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private boolean canStartPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        return !refreshing && !loading && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            pulling = canStartPull(ev);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = canStartPull(ev);
                }
                if (pulling) {
                    // During a pull the header only switches to visible once the finger is
                    // pullDistance below where it went down; nothing follows the finger, unlike
                    // the library, which drags the header and content along with the pull.
                    header.setVisibility(ev.getY() - downY >= pullDistance ? VISIBLE : INVISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFarEnough = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - downY >= pullDistance;
                pulling = false;
                header.setVisibility(INVISIBLE);
                if (pulledFarEnough) {
                    autoRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
