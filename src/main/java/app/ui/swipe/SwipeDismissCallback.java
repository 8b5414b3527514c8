/*
 * Drag callback for a SwipeDismissBehavior: g records the pointer and the starting left, a clamps
 * each new left by behavior.c and layout direction while b pins the top, i fades alpha, and j
 * decides on release whether to slide the view out or back. originLeft is set in g and read by a,
 * i and j, so g must run first in each drag.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import k8.gf;

import o1.v0_2;

import tasks.s_2;

public final class SwipeDismissCallback extends gf {
    public int activePointerId;
    public int originLeft;

    public final SwipeDismissBehavior behavior;

    @Override
    public int a(View child, int left) {
        WeakHashMap viewMap = v0_2.a;
        boolean rtl = child.getLayoutDirection() == 1;
        int min = 0;
        int max = 0;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. With originLeft 0 and width 300, value
        // 0 allows [0, 300] in LTR and [-300, 0] in RTL, value 1 is the mirror, and any other
        // value allows [-300, 300]. A left of -50 under [0, 300] returns 0.
        switch (this.behavior.c) {
            case 0:
                if (rtl) {
                    min = this.originLeft - child.getWidth();
                    max = this.originLeft;
                } else {
                    min = this.originLeft;
                    max = child.getWidth() + min;
                }
                break;
            case 1:
                if (rtl) {
                    min = this.originLeft;
                    max = child.getWidth() + min;
                } else {
                    min = this.originLeft - child.getWidth();
                    max = this.originLeft;
                }
                break;
            default:
                min = this.originLeft - child.getWidth();
                max = child.getWidth() + this.originLeft;
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int b(View child, int top) {
        return child.getTop();
    }

    @Override
    public int c(View child) {
        return child.getWidth();
    }

    @Override
    public void g(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.originLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Asks the parent not to intercept further touch events, so it does not take over the
            // gesture mid-drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }

    }

    @Override
    public void h(int state) {
        // Drag state changes need no handling here.
    }

    @Override
    public void i(View child, int left, int top) {
        // Both thresholds are measured from originLeft as fractions d and e of the width. For
        // example, originLeft 0, width 200, d 0.1 and e 0.6 give 20 and 120, and a left of 70
        // yields fraction 0.5 and alpha 0.5. A left at or below the first threshold, including any
        // left of the origin, keeps alpha 1.
        float startAlphaSwipeDistance = (float) this.originLeft + (float) child.getWidth() * this.behavior.d;
        float endAlphaSwipeDistance = (float) this.originLeft + (float) child.getWidth() * this.behavior.e;
        float translationXAbs = (float) left;
        if (translationXAbs <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if (translationXAbs >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            float distance = (float) left - startAlphaSwipeDistance;
            float fraction = distance / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            float alpha = Math.max(0.0F, 1.0F - fraction);
            child.setAlpha(Math.min(alpha, 1.0F));
        }

    }

    @Override
    public void j(View child, float xvel, float yvel) {
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeBehavior = this.behavior;
        int targetLeft;
        // When there is horizontal velocity, only its sign matters: for behavior.c value 0 it must
        // point right in LTR or left in RTL, value 1 reverses that, value 2 accepts either, and
        // other values never dismiss.
        if (xvel != 0.0F) {
            WeakHashMap viewMap = v0_2.a;
            boolean rtl = child.getLayoutDirection() == 1;
            int direction = swipeBehavior.c;
            switch (direction) {
                case 0:
                    if (rtl) {
                        if (xvel < 0.0F) {
                            dismiss = true;
                        }
                    } else if (xvel > 0.0F) {
                        dismiss = true;
                    }
                    break;
                case 1:
                    if (rtl) {
                        if (xvel > 0.0F) {
                            dismiss = true;
                        }
                    } else if (xvel < 0.0F) {
                        dismiss = true;
                    }
                    break;
                case 2:
                    dismiss = true;
            }
        } else {
            // Without velocity, behavior.c is ignored; for example, width 301 gives a threshold of
            // round(150.5) = 151 on either side.
            int dragDistance = child.getLeft() - this.originLeft;
            float width = (float) child.getWidth();
            // Dismiss once the view was dragged at least half its width.
            int threshold = Math.round(width * 0.5F);
            if (Math.abs(dragDistance) >= threshold) {
                dismiss = true;
            }
        }

        if (dismiss) {
            // A dismissed view slides a full width to the left when moving left, or at zero
            // velocity when already left of its origin; otherwise it slides a full width to the
            // right. A view that is kept returns to originLeft.
            targetLeft = xvel < 0.0F || (xvel == 0.0F && child.getLeft() < this.originLeft) ? this.originLeft - childWidth : this.originLeft + childWidth;
        } else {
            targetLeft = this.originLeft;
        }

        // s_2 is posted for the next animation frame only when behavior.a.s returns true for the
        // target; otherwise nothing further is scheduled.
        if (swipeBehavior.a.s(targetLeft, child.getTop())) {
            s_2 settle = new s_2(swipeBehavior, child, dismiss);
            WeakHashMap viewMap = v0_2.a;
            child.postOnAnimation(settle);
        }

    }

    @Override
    public boolean k(View child, int pointerId) {
        // -1 means no pointer is held, so any pointer may capture; otherwise only the pointer
        // already tracked may.
        boolean matchesPointer = this.activePointerId == -1 || this.activePointerId == pointerId;
        return matchesPointer && this.behavior.s(child);
    }

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        super();
        this.behavior = behavior;
        this.activePointerId = -1;
    }
}
