// Stand-in for androidx RecyclerView (served only as an AAR): a view group that holds a scroll
// state and tells its scroll listeners when that state changes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int scrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        super(context);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
