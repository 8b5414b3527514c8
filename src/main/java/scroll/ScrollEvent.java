/*
 * Value object for one RecyclerView scroll that holds the view and the dx and dy deltas, with
 * equality over all three fields.
 */
package scroll;

import logging.LogUtils;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollEvent {
    public final RecyclerView view;
    public final int dx;
    public final int dy;

    public ScrollEvent(RecyclerView view, int dx, int dy) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other ScrollEvent must have an equal
        // view and the same dx and dy.
        if (this != obj) {
            if (!(obj instanceof ScrollEvent)) {
                return false;
            }
            ScrollEvent scrollEvent = (ScrollEvent) obj;
            if (!Intrinsics.areEqual(this.view, scrollEvent.view)) {
                return false;
            }
            if (!(this.dx == scrollEvent.dx)) {
                return false;
            }
            if (!(this.dy == scrollEvent.dy)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        RecyclerView recyclerView = this.view;
        // Uses a 31-based combination: (viewHash * 31 + dx) * 31 + dy.
        return ((((recyclerView != null ? recyclerView.hashCode() : 0) * 31) + this.dx) * 31) + this.dy;
    }

    @Override
    public String toString() {
        // The text is labelled RecyclerViewScrollEvent, not ScrollEvent.
        StringBuilder sb = new StringBuilder("RecyclerViewScrollEvent(view=");
        sb.append(this.view);
        sb.append(", dx=");
        sb.append(this.dx);
        sb.append(", dy=");
        return LogUtils.appendAndFinish(sb, ")", this.dy);
    }
}
