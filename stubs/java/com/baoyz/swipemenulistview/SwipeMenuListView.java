// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView of SwipeMenuListView (not served by
// Maven Central): a ListView whose rows show a menu strip when swiped left. The adapter is wrapped
// so that each row is [content | menu]; a left drag or fling scrolls the menu into view, and a tap
// on one of its items calls the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

    /**
     * Only the left direction is defined here; the library also has DIRECTION_RIGHT, which puts
     * the menu at a row's left end.
     */
    public static final int DIRECTION_LEFT = 1;

    private static final int ANIMATION_DURATION = 250;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mCloseInterpolator;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mSwipeStartX;
    private int mSwipeStartScroll;
    private boolean mSwiping;
    /**
     * The row under the finger, or null when the gesture can't swipe (no row, or it turned into a
     * vertical scroll).
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Rows always open to the left (the menu sits at their right end), the direction callers ask
     * for.
     */
    public void setSwipeDirection(int direction) {
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    /**
     * Rows get a menu only while a creator is set; the creator runs each time a row is bound.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A horizontal drag that starts on a menu item is taken from the item, so the menu can be
        // dragged shut.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping && startSwipeIfHorizontal(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || startSwipeIfHorizontal(ev)) {
                    mTouchRow.swipeTo(mSwipeStartScroll - (int) (ev.getX() - mSwipeStartX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    endSwipe(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching anywhere else closes the open menu.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.smoothClose();
            mOpenRow = null;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (mTouchRow != null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        if (mTouchRow == null || !mTouchRow.hasMenu()) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dy > mTouchSlop && dy >= dx) {
            // The gesture is the list's vertical scroll; it won't swipe a row any more.
            mTouchRow = null;
            return false;
        }
        if (dx <= mTouchSlop || dx <= dy) {
            return false;
        }
        mSwiping = true;
        mSwipeStartX = ev.getX();
        mSwipeStartScroll = mTouchRow.getScrollX();
        // Ends the list's own press, click and long press on this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * A fling opens or closes the menu by its direction; otherwise it opens when more than half of
     * it shows.
     */
    private void endSwipe(boolean up) {
        mSwiping = false;
        MenuRow row = mTouchRow;
        boolean open;
        float velocityX = 0;
        if (up && mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocityX = mVelocityTracker.getXVelocity();
        }
        if (Math.abs(velocityX) > mMinFlingVelocity) {
            open = velocityX < 0;
        } else {
            open = row.getScrollX() > row.getMenuWidth() / 2;
        }
        if (open) {
            row.smoothOpen();
            mOpenRow = row;
        } else {
            row.smoothClose();
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the row's index in the adapter, index the item's index in the menu. Returning
         * false closes the menu, true keeps it open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Wraps each row view of the caller's adapter in a MenuRow while a menu creator is set.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mMenuCreator == null) {
                return adapter.getView(position, convertView instanceof MenuRow ? null : convertView, parent);
            }
            MenuRow row;
            View oldContent;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                oldContent = row.content;
            } else {
                row = new MenuRow(getContext());
                oldContent = convertView;
            }
            View content = adapter.getView(position, oldContent, parent);
            SwipeMenu menu = new SwipeMenu();
            // The creator runs on every bind here, recycled rows included, whereas the library
            // builds a row's menu only when it makes a new row view and keeps that menu when the
            // row is recycled.
            mMenuCreator.create(menu);
            row.bind(content, menu, position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * One row: the content at full width, the menu strip to its right, out of sight until the row
     * is scrolled left by up to the strip's width.
     */
    private class MenuRow extends ViewGroup {

        private View content;
        private final LinearLayout menuView;
        private SwipeMenu menu;
        private int position;
        private ValueAnimator animator;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void bind(View newContent, SwipeMenu newMenu, int newPosition) {
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                addView(content, 0);
            }
            menu = newMenu;
            position = newPosition;
            menuView.removeAllViews();
            List<SwipeMenuItem> items = newMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                itemView.setBackground(item.getBackground());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(index);
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // A row bound again (new data or recycled) starts closed.
            if (animator != null) {
                animator.cancel();
            }
            scrollTo(0, 0);
            if (mOpenRow == this) {
                mOpenRow = null;
            }
        }

        private void onMenuItemClick(int index) {
            boolean keepOpen = mOnMenuItemClickListener != null
                    && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
            if (!keepOpen) {
                smoothClose();
                if (mOpenRow == this) {
                    mOpenRow = null;
                }
            }
        }

        boolean hasMenu() {
            return menuView.getChildCount() > 0;
        }

        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        void swipeTo(int offset) {
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        void smoothOpen() {
            animateTo(getMenuWidth(), null);
        }

        void smoothClose() {
            animateTo(0, mCloseInterpolator);
        }

        private void animateTo(int target, Interpolator interpolator) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(getScrollX(), target);
            animator.setDuration(ANIMATION_DURATION);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            content.measure(widthMeasureSpec, contentHeightSpec);
            int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }
}
