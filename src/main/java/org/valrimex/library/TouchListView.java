package org.valrimex.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.valrimex.btautoconnect.R;

/**
 * A ListView whose rows can be dragged by their grab handle (the row's view with id grab) to a
 * new place. The row follows the finger; on release the DropListener hears the row's old and new
 * positions.
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private View dragView;
    private int dragFrom;
    private float dragStartY;

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dropListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                View row = getChildAt(position - getFirstVisiblePosition());
                View grab = row.findViewById(R.id.grab);
                Rect hit = new Rect();
                if (grab != null) {
                    grab.getHitRect(hit);
                    if (hit.contains((int) ev.getX() - row.getLeft(), (int) ev.getY() - row.getTop())) {
                        dragView = row;
                        dragFrom = position;
                        dragStartY = ev.getY();
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null)
            return super.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - dragStartY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setTranslationY(0);
                dragView = null;
                // Dropped above the first row or below the last, it goes first or last
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION)
                    to = ev.getY() < getChildAt(0).getTop() ? 0 : getCount() - 1;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && to != dragFrom)
                    dropListener.drop(dragFrom, to);
                break;
        }
        return true;
    }
}
