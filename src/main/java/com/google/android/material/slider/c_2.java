/*
 * Answers accessibility requests for a slider whose thumbs are addressed by their index in
 * q.getValues(). Hit testing and node bounds both go through q.u, which fills the shared Rect r
 * for a thumb index. Scroll and set-progress actions compute a value and pass it to q.s. Only when
 * q.s returns true do they call q.v, postInvalidate and p for that thumb.
 */
package com.google.android.material.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.R$string;

import java.util.ArrayList;
import java.util.List;

import p1.j_2;

/**
 * Exposes every thumb of the slider as a virtual accessibility view.
 */
public final class c_2 extends v1.b_2 {
   /**
    * This scratch rectangle is shared by n and u and is overwritten on every q.u call.
    */
   public final Rect r = new Rect();
   public final e_2 q;

   public c_2(e_2 slider) {
      super(slider);
      this.q = slider;
   }

   @Override
   public final int n(float x, float y) {
      // Thumbs are tested in index order, so where rectangles overlap the lowest index wins.
      for(int index = 0; index < this.q.getValues().size(); ++index) {
         this.q.u(index, this.r);
         if (this.r.contains((int)x, (int)y)) {
            return index;
         }
      }

      return -1;
   }

   @Override
   public final void o(ArrayList virtualViewIds) {
      for(int index = 0; index < this.q.getValues().size(); ++index) {
         virtualViewIds.add(index);
      }

   }

   @Override
   public final boolean s(int virtualViewId, int action, Bundle arguments) {
      if (!this.q.isEnabled()) {
         return false;
      } else if (action == 4096 || action == 8192) {
         // 4096 scrolls forward, 8192 scrolls backward
         float stepSize = this.q.v0;
         float increment;
         if (stepSize == 0.0F) {
            increment = 1.0F;
         } else {
            increment = stepSize;
         }

         // Example: a q.v0 of 0 gives an increment of 1. If q.r0 minus q.q0 is 100, stepCount is
         // 100, so the increment becomes 1 × round(100/20) = 5 per action.
         float stepCount = (this.q.r0 - this.q.q0) / increment;
         // Ranges of more than 20 steps move by several steps at once
         if (!(stepCount <= (float)20)) {
            increment = increment * (float)Math.round(stepCount / (float)20);
         }

         if (action == 8192) {
            increment = -increment;
         }

         float delta = increment;
         // When q.j() is true the sign is flipped again, so a forward scroll lowers the value.
         if (this.q.j()) {
            delta = -increment;
         }

         float target = (Float)this.q.getValues().get(virtualViewId) + delta;
         float valueFrom = this.q.getValueFrom();
         float valueTo = this.q.getValueTo();
         float newValue;
         // The value is clamped to the range from valueFrom to valueTo. From 98 with a delta of 5
         // and valueTo 100, the target 103 becomes 100.
         if (target < valueFrom) {
            newValue = valueFrom;
         } else {
            newValue = target;
            if (target > valueTo) {
               newValue = valueTo;
            }
         }

         if (this.q.s(newValue, virtualViewId)) {
            this.q.v();
            this.q.postInvalidate();
            this.p(virtualViewId);
            return true;
         } else {
            return false;
         }
      } else if (action != 16908349) {
         return false;
      } else if (arguments != null && arguments.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE") && this.q.s(arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"), virtualViewId)) {
         this.q.v();
         this.q.postInvalidate();
         this.p(virtualViewId);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void u(int virtualViewId, j_2 node) {
      node.b(p1.e_2.q);
      e_2 slider = this.q;
      List values = slider.getValues();
      float value = (Float)values.get(virtualViewId);
      float valueFrom = slider.getValueFrom();
      float valueTo = slider.getValueTo();
      // Scroll actions are offered only when the slider is enabled and the thumb is not already at
      // the matching bound.
      if (slider.isEnabled()) {
         if (value > valueFrom) {
            node.a(8192);
         }

         if (value < valueTo) {
            node.a(4096);
         }
      }

      AccessibilityNodeInfo.RangeInfo rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, value);
      node.a.setRangeInfo(rangeInfo);
      node.j(SeekBar.class.getName());
      StringBuilder description = new StringBuilder();
      if (slider.getContentDescription() != null) {
         description.append(slider.getContentDescription());
         description.append(",");
      }

      // With several thumbs, the last index gets the range-end label, index 0 the range-start
      // label, and middle thumbs get none. With one value, the text is only the content
      // description.
      if (values.size() > 1) {
         String rangeLabel;
         if (virtualViewId == slider.getValues().size() - 1) {
            rangeLabel = slider.getContext().getString(R$string.material_slider_range_end);
         } else if (virtualViewId == 0) {
            rangeLabel = slider.getContext().getString(R$string.material_slider_range_start);
         } else {
            rangeLabel = "";
         }

         description.append(rangeLabel);
         String format;
         // Whole values print without decimals (3.0 gives "3"), and others print with two (2.5
         // gives "2.50").
         if ((int)value == value) {
            format = "%.0f";
         } else {
            format = "%.2f";
         }

         Object boxedValue = value;
         description.append(String.format(format, boxedValue));
      }

      node.m(description.toString());
      Rect bounds = this.r;
      this.q.u(virtualViewId, bounds);
      node.i(bounds);
   }
}
