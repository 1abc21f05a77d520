package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): a layout whose content (its first child,
 * usually a RecyclerView, laid out to fill it) is pulled down to refresh and pulled up to load more.
 * No header or footer is drawn; the state says what is going on.
 *
 * Gestures (MotionEvents handed to dispatchTouchEvent, x the same throughout; "slop" is
 * ViewConfiguration.getScaledTouchSlop(), 16 px under Robolectric here, so a move of 200 px is plenty):
 * - refresh: ACTION_DOWN at y, ACTION_MOVE at y + d, ACTION_UP at y + d, with d greater than the slop
 *   (e.g. y 100 then 300), while the state is None and the content cannot scroll up
 *   (canScrollVertically(-1) false): on ACTION_UP the state becomes Refreshing and onRefresh is called.
 * - load more: ACTION_DOWN at y, ACTION_MOVE at y - d, ACTION_UP at y - d (e.g. y 300 then 100), while the
 *   state is None, load-more is enabled (default) and the content cannot scroll down
 *   (canScrollVertically(1) false): on ACTION_UP the state becomes Loading and onLoadMore is called.
 * dispatchTouchEvent watches every event (so a child's requestDisallowInterceptTouchEvent, e.g. from a
 * RecyclerView still flinging, cannot hide a pull); at the first ACTION_MOVE past the slop the content gets
 * ACTION_CANCEL and the rest of the gesture is the layout's. A pull that comes back within the slop before
 * ACTION_UP, or ends with ACTION_CANCEL, starts nothing. While the state is not None gestures go to the
 * content as usual. finishRefresh / finishLoadMore return to None.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int drag = DRAG_NONE;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /**
     * Every event of a gesture passes through track first. While no pull is under way the content gets the
     * events as usual; once a pull begins the content gets ACTION_CANCEL and the rest of the gesture stays here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasPulling = drag != DRAG_NONE;
        track(ev);
        if (!wasPulling && drag == DRAG_NONE) {
            return super.dispatchTouchEvent(ev);
        }
        if (!wasPulling) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    /** Takes the gestures no child takes, so that they reach dispatchTouchEvent to the end. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /** Follows a gesture: finds a pull on ACTION_MOVE, starts what it asks for on ACTION_UP. */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && state == RefreshState.None) {
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                        if (dy > 0 && !canContentScroll(-1)) {
                            drag = DRAG_DOWN;
                        } else if (dy < 0 && enableLoadMore && !canContentScroll(1)) {
                            drag = DRAG_UP;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (drag == DRAG_DOWN && dy > touchSlop) {
                    state = RefreshState.Refreshing;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (drag == DRAG_UP && -dy > touchSlop) {
                    state = RefreshState.Loading;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(this);
                    }
                }
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                drag = DRAG_NONE;
                break;
            default:
                break;
        }
    }

    private boolean canContentScroll(int direction) {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(direction);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }
}
