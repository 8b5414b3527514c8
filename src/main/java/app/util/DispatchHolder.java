/*
 * Adapts many unrelated callback and helper interfaces onto one object whose behaviour depends on
 * the final `kind` code and the `target` object it wraps. Each method casts `target` to the one
 * type it needs, so a holder must be built with a target that matches the methods later called on
 * it; any other call fails with a ClassCastException. The shared state is just these two fields,
 * set by the constructors. The code covers several areas: reading a ContentInfo, sizing an
 * extended floating action button, menu callbacks, reactive and network callbacks, leanback grid
 * layout steps, decoding a two-dimensional barcode into text, parsing and caching a Lottie
 * download, a reflective no-argument constructor and window insets.
 */
package app.util;

import app.tasks.k_2;

import ac.r_2;

import android.content.ClipData;
import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.o0_2;
import androidx.appcompat.app.r0_2;
import androidx.appcompat.app.x_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h1_2;
import androidx.appcompat.widget.q_2;
import androidx.appcompat.widget.u3_2;
import androidx.leanback.widget.o_2;
import androidx.leanback.widget.p_2;
import androidx.leanback.widget.x0_2;
import androidx.recyclerview.widget.i0_2;

import com.airbnb.lottie.c0_2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.ScrimInsetsFrameLayout;

import di.h0_2;

import g.h_2;

import ij.f_2;
import ij.g_2;
import ij.j_2;
import ij.m0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipInputStream;

import k8.ad_2;
import k8.nf_2;
import k8.pd_2;
import k8.va_2;
import k8.y1_2;

import app.camera.s_2;

import o1.q1_2;
import o1.s1_2;
import o1.v0_2;
import o1.w_2;

import p.m_2;

import rf.l_2;

import wf.n_2;

/**
 * Constructors pick `kind` and usually `target`; the no-argument-target constructor builds its own
 * target for some kinds, so which methods are usable follows from that choice.
 */
public class DispatchHolder implements a0.a_2, r_2, h1_2, g.h_2,
		rf.t, com.google.android.material.button.b_2,
		w_2, d9.h_2, n_2, f_2, j_2,
		l_2, p8.h_2, o1.f_2 {

	/**
	 * Chooses the branch in the methods that switch on it (menu callbacks, onError, onSubscribe,
	 * toString); the values tested are 5, 10, 24 and 27, and every other value takes the default
	 * branch.
	 */
	public final int kind;
	/**
	 * The delegate each method casts to its own expected type; the constructors shown assign it
	 * once and never reset it, and kind 17 leaves it null.
	 */
	public Object target;

	@Override
	public int measureExtendedWidth() {

		ExtendedFloatingActionButton self = (ExtendedFloatingActionButton) target;

		// Width is the measured width minus the collapsed padding on both sides plus the start and
		// end paddings returned below; for example 200 - 2 * 16 + 12 + 20 = 200.
		return self.getMeasuredWidth() - self.getCollapsedPadding() * 2 + self.i0 + self.j0;
	}

	@Override
	public Object apply_2(Object o2) {

		// The single argument is wrapped in a one-element array because the function in field r
		// takes an array of inputs.
		final Object t = ((n_2) ((gg.a_2) target).r).apply_2(new Object[]{o2});
		// The result is passed to yf.b_2.b with a message about a null value before it is
		// returned.
		yf.b_2.b(t, "The zipper returned a null value");
		return t;
	}

	@Override
	public ClipData getClipData() {
		return ((ContentInfo) target).getClip();
	}

	@Override
	public ContentInfo getContentInfo() {
		return (ContentInfo) target;
	}

	@Override
	public boolean dispatchMenuItemSelected(g.j_2 menu, MenuItem menuItem) {
		// Kind 5 never consumes a selection; every other kind routes it through the action menu's
		// listener.
		switch (kind) {
			case 5: {
				return false;
			}
			default: {
				ActionMenuView actionMenuView = (ActionMenuView) target;
				// No listener set on the ActionMenuView means the selection is reported as not
				// handled.
				q_2 listener = actionMenuView.m0;
				if (listener == null) {
					return false;
				} else {
					ob.c_2 holder = (ob.c_2) listener;
					Toolbar toolbar = (Toolbar) holder.r;
					Iterator iterator = toolbar.s0.b.iterator();
					while (iterator.hasNext()) {
						throw ae.h_2.g(iterator);
					}
					// The toolbar's u0 callback ends in the action bar's window callback, which
					// decides the result for feature id 0.
					u3_2 menuCallback = toolbar.u0;
					if (menuCallback != null) {
						c_2 callbackHolder = (c_2) menuCallback;
						o0_2 actionBar = (o0_2) callbackHolder.r;
						return actionBar.b.e.onMenuItemSelected(0, menuItem);
					}
					return false;
				}
			}
		}
	}

	@Override
	public int getEndPadding() {

		ExtendedFloatingActionButton self = (ExtendedFloatingActionButton) target;

		return self.j0;
	}

	@Override
	public int getSource2() {

		return ((ContentInfo) target).getSource();
	}

	@Override
	public int getStartPadding() {

		ExtendedFloatingActionButton self = (ExtendedFloatingActionButton) target;

		return self.i0;
	}

	@Override
	public int getFlags() {

		return ((ContentInfo) target).getFlags();
	}

	@Override
	public int getHeight() {

		ExtendedFloatingActionButton self = (ExtendedFloatingActionButton) target;

		return self.getMeasuredHeight();
	}

	@Override
	public Object mapToOptional(Object o) {

		final h0_2 request = (h0_2) o;

		// A null from the target's mapping becomes an empty Optional, so callers never see null
		// here.
		return Optional.ofNullable(((j_2) target).mapToOptional(request));
	}

	@Override
	public void onMenuChanged(g.j_2 menu) {
		// Kind 5 treats the target as the action bar owner; others forward to the ActionMenuView's
		// h0 callback.
		switch (kind) {
			case 5: {
				o0_2 self = (o0_2) target;

				// When p() reports true the panel is told it closed; otherwise it is opened only
				// after onPreparePanel agrees, and both paths use feature id 108.
				boolean p = self.a.a.p();
				x_2 callback = self.b;
				if (p) {
					callback.onPanelClosed(108, menu);
				} else {
					if (callback.onPreparePanel(0, null, menu)) {
						callback.onMenuOpened(108, menu);
					}
				}
				return;
			}
			default: {
				ActionMenuView actionMenuView = (ActionMenuView) target;
				h_2 callback = actionMenuView.h0;
				// No callback means the change is dropped silently.
				if (callback != null) {
					callback.i(menu);
				}
				return;
			}
		}
	}

	/**
	 * Adds a named node to the ring rooted at target; the root must be the one set up by the kind
	 * 19 constructor, whose links point to itself.
	 */
	public void addNode(n3.c_2 property, String name) {

		// The name goes through va_2.e with the label "Name" before any node is built.
		va_2.e("Name", name);

		// Insert the new node at the end of the circular list that starts at the root node.
		final c3.a_2 head = (c3.a_2) target;

		c3.a_2 node = new c3.a_2(this, name, property);
		// N of the root is the current tail, so the new node is linked between the tail and the
		// root: root.N and last.M both point at it. Tracing M from the root after adding A then B
		// gives root, A, B, root.
		final c3.a_2 last = (c3.a_2) head.N;
		head.N = node;
		node.M = head;
		node.N = last;
		last.M = node;
	}

	/**
	 * Places one child of the leanback grid at the given edge, restores its saved view state and
	 * then updates any pending focus move.
	 */
	public void layoutChild(Object o, int index, int length, int rowIndex, int edge) {

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		View view = (View) o;

		final int left;
		final int right;

		// Both integer extremes mean no edge was given, so the start comes from the primary axis
		// (j, or i - k when S.c is set).
		final boolean edgeUnset = (edge == Integer.MIN_VALUE) || (edge == Integer.MAX_VALUE);
		if (edgeUnset) {
			if (!self.S.c) {
				x0_2 axis = (x0_2) self.U.M;
				edge = axis.j;
			} else {
				x0_2 axis = (x0_2) self.U.M;
				edge = axis.i - axis.k;
			}
		}
		// The child spans length from the edge, forward or backward by S.c; with edge 100 and
		// length 40 that is 100..140 normally and 60..100 when reversed.
		if (!self.S.c) {
			left = edge;
			right = edge + length;
		} else {
			left = edge - length;
			right = edge;
		}

		// The row start is a1(rowIndex) shifted by the secondary axis value j minus the scroll
		// offset G.
		int top = self.a1(rowIndex) + (((x0_2) self.U.N).j - self.G);

		// Restore the saved hierarchy state for this position, if any.
		xe.n_2 stateHolder = self.Z;
		// Saved hierarchy states are keyed by the decimal adapter index, so index 7 looks up "7";
		// a missing entry leaves the view as it is.
		int hasStates = ((p0.f_2) stateHolder.M != null) ? 1 : 0;
		if (hasStates != 0) {
			String charSequence = Integer.toString(index);
			Object object = ((p0.f_2) stateHolder.M).c(charSequence);
			SparseArray sparseArray = (SparseArray) object;
			if (sparseArray != null) {
				view.restoreHierarchyState(sparseArray);
			}
		}

		((androidx.leanback.widget.r_2) target).g1(view, rowIndex, left, right, top);
		// C1 runs after every placement unless the t.g flag is set.
		if (!self.t.g) {
			self.C1();
		}
		int z = self.z;
		// The pending move is only advanced when the low two bits of z are not 01.
		if ((z & 0b11) != 1) {
			p_2 pendingMove = self.D;
			if (pendingMove != null) {
				boolean s = pendingMove.s;
				androidx.leanback.widget.r_2 u = pendingMove.u;
				// When the move is marked s, m1 consumes as many remaining moves as it can and
				// returns what is left.
				if (s) {
					int t = pendingMove.t;
					if (t != 0) {
						pendingMove.t = u.m1(t, true);
					}
				}
				int t = pendingMove.t;
				// The move finishes once no steps remain or the grid cannot scroll further in the
				// move's direction; it then records the current position B and calls h().
				if (t == 0 || t > 0 && u.e1() || pendingMove.t < 0 && u.d1()) {
					pendingMove.a = u.B;
					pendingMove.h();
				}
			}
		}
	}

	public p1.j_2 getItemAt(int i) {

		return null;
	}

	@Override
	public Object construct() {

		Constructor<?> constructor = (Constructor<?>) target;

		try {
			return constructor.newInstance(null);
		} catch (InstantiationException e) {
			String exceptionDescription = dc.c_2.b(constructor);
			throw new RuntimeException("Failed to invoke constructor '" + exceptionDescription + "' with no args", e);
		} catch (InvocationTargetException e2) {
			String exceptionDescription = dc.c_2.b(constructor);
			throw new RuntimeException("Failed to invoke constructor '" + exceptionDescription + "' with no args",
					e2.getCause());
		} catch (IllegalAccessException e3) {
			y1_2 accessHelper = dc.c_2.a;
			throw new RuntimeException(
					"Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
					e3);
		}
	}

	/**
	 * Fetches the view for an adapter offset, attaches it, updates pending focus moves and the
	 * selected position, hands the view back through objects[0] and returns its size.
	 */
	public int fillView(int offset, boolean prepend, Object[] objects, boolean forceCreate) {

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		Object[] oarr = objects;

		// Adapter offsets are turned into child positions by subtracting u, the same shift used by
		// the size and focus methods below.
		final View view = self.y.d(offset - self.u);
		o_2 params = (o_2) view.getLayoutParams();

		self.q.H(view);
		params.getClass();

		// Removed views are not attached or tracked, but are still returned through objects[0].
		if (!params.a.isRemoved()) {
			if (forceCreate) {
				// The second argument to b is -1 when prepend is true and 0 otherwise; forceCreate
				// passes straight through as the third.
				if (prepend) {
					self.b(view, -1, true);
				} else {
					self.b(view, 0, true);
				}
			} else if (prepend) {
				self.b(view, -1, false);
			} else {
				self.b(view, 0, false);
			}

			// A value of -1 in F means the view's own visibility is kept.
			int visibility = self.F;
			if (visibility != -1) {
				view.setVisibility(visibility);
			}

			final p_2 pendingMove = self.D;
			if (pendingMove != null && !pendingMove.s) {
				final int moves = pendingMove.t;
				if (moves != 0) {
					final androidx.leanback.widget.r_2 layout = pendingMove.u;
					int roughOffset;
					// The search starts one step of Q beyond the current position B in the
					// direction of the pending moves.
					if (moves > 0) {
						roughOffset = layout.B + layout.Q;
					} else {
						roughOffset = layout.B - layout.Q;
					}

					View savedFocusView = null;
					// Walks position by position in the move direction; each visible view
					// (visibility 0), which must also be focusable when R() holds, becomes the new
					// B and uses up one move. With t = 2, B = 5 and Q = 1 it checks 6, then 7,
					// stopping early where no view exists.
					while (pendingMove.t != 0) {
						View view2 = pendingMove.b.V.s(roughOffset);
						if (view2 == null)
							break;
						layout.getClass();

						if (!(view2.getVisibility() != 0 || (layout.R() && !view2.hasFocusable()))) {
							layout.B = roughOffset;
							int remaining = pendingMove.t;
							if (remaining > 0) {
								pendingMove.t = remaining - 1;
							} else {
								pendingMove.t = remaining + 1;
							}
							savedFocusView = view2;
						}
						if (pendingMove.t > 0) {
							roughOffset += layout.Q;
						} else {
							roughOffset -= layout.Q;
						}
					}
					// Bit 0x20 of z is set only while focus is requested; the mask 0xFFFFFFDF
					// clears just that bit afterwards.
					if (savedFocusView != null && layout.R()) {
						layout.z |= 0x20;
						savedFocusView.requestFocus();
						layout.z &= 0xFFFFFFDF;
					}
				}
			}

			if (view.findFocus() != null) {
				params.getClass();
			}

			final int z = self.z;
			// In the default state the view at the selected position triggers S0 unless a focus
			// move is pending.
			if ((z & 0b11) != 1) {
				if ((offset == self.B) && self.D == null) {
					self.S0();
				}
			} else if ((z & 4) == 0) {
				// With bit 0x10 set the first focusable view at or after B becomes the selection
				// and the flag is cleared with mask 0xFFFFFFEF, so this happens once.
				if ((z & 0x10) != 0) {
					if (offset >= self.B && view.hasFocusable()) {
						self.B = offset;
						self.z &= 0xFFFFFFEF;
						self.S0();
					}
				} else if (offset == self.B) {
					self.S0();
				}
			}
			self.i1(view);
		}
		oarr[0] = view;
		// The returned size is taken along the axis chosen by r, through X0 when r is 0 and W0
		// otherwise.
		if (self.r == 0) {
			return androidx.leanback.widget.r_2.X0(view);
		} else {
			return androidx.leanback.widget.r_2.W0(view);
		}
	}

	/**
	 * Decodes a Data Matrix style symbol: reads codewords by the diagonal placement walk, splits
	 * them into interleaved error-correction blocks, corrects each with the target, then turns the
	 * data bytes into text through the encodation modes. It throws uc.d for a wrong codeword count
	 * or an invalid value, and uc.b_2 when correction fails.
	 */
	public ae.c_2 decodeQrCode(yc.b_2 bits) throws uc.b_2, uc.d {

		r0_2 parser = new r0_2(bits);

		cd.c_2 version = (cd.c_2) parser.M;
		// The version fixes the total codeword count g, which the placement walk must reach
		// exactly.
		byte[] codewords = new byte[version.g];
		yc.b_2 image = (yc.b_2) parser.r_3;
		int symbolSizeRows = image.r;
		int symbolSizeColumns = image.e;

		// The placement walk always starts at row 4, column 0.
		int row = 4;
		int column = 0;

		int codewordsCount = 0;
		boolean corner1Read = false;
		boolean corner2Read = false;
		boolean corner3Read = false;
		boolean corner4Read = false;

		do {

			// The four corner cases read their codeword bits from both edges of the symbol.
			if (row == symbolSizeRows && column == 0 && !corner1Read) {
				// Each corner builds a byte most significant bit first: after the seven shifts
				// bit0 ends up as 128, so bits 1,0,0,0,0,0,0,1 give 129.
				int value = 0;

				boolean bit0 = parser.N(symbolSizeRows - 1, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit0 ? 1 : 0;
				value <<= 1;

				boolean bit1 = parser.N(symbolSizeRows - 1, 1, symbolSizeRows, symbolSizeColumns);
				value |= bit1 ? 1 : 0;
				value <<= 1;

				boolean bit2 = parser.N(symbolSizeRows - 1, 2, symbolSizeRows, symbolSizeColumns);
				value |= bit2 ? 1 : 0;
				value <<= 1;

				boolean bit3 = parser.N(0, symbolSizeColumns - 2, symbolSizeRows, symbolSizeColumns);
				value |= bit3 ? 1 : 0;
				value <<= 1;

				boolean bit4 = parser.N(0, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit4 ? 1 : 0;
				value <<= 1;

				boolean bit5 = parser.N(1, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit5 ? 1 : 0;
				value <<= 1;

				boolean bit6 = parser.N(2, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit6 ? 1 : 0;
				value <<= 1;

				boolean bit7 = parser.N(3, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit7 ? 1 : 0;

				codewords[codewordsCount++] = (byte) value;
				row -= 2;
				column += 2;
				corner1Read = true;
				continue;
			}
			// This corner applies only when the column count is not a multiple of 4.
			if (row == symbolSizeRows - 2 && column == 0 && (symbolSizeColumns & 0x03) != 0 && !corner2Read) {
				int value = 0;

				boolean bit0 = parser.N(symbolSizeRows - 3, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit0 ? 1 : 0;
				value <<= 1;

				boolean bit1 = parser.N(symbolSizeRows - 2, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit1 ? 1 : 0;
				value <<= 1;

				boolean bit2 = parser.N(symbolSizeRows - 1, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit2 ? 1 : 0;
				value <<= 1;

				boolean bit3 = parser.N(0, symbolSizeColumns - 4, symbolSizeRows, symbolSizeColumns);
				value |= bit3 ? 1 : 0;
				value <<= 1;

				boolean bit4 = parser.N(0, symbolSizeColumns - 3, symbolSizeRows, symbolSizeColumns);
				value |= bit4 ? 1 : 0;
				value <<= 1;

				boolean bit5 = parser.N(0, symbolSizeColumns - 2, symbolSizeRows, symbolSizeColumns);
				value |= bit5 ? 1 : 0;
				value <<= 1;

				boolean bit6 = parser.N(0, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit6 ? 1 : 0;
				value <<= 1;

				boolean bit7 = parser.N(1, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit7 ? 1 : 0;

				codewords[codewordsCount++] = (byte) value;
				row -= 2;
				column += 2;
				corner2Read = true;
				continue;
			}
			// This corner is checked past the bottom edge (row = rows + 4, column 2) and applies
			// only when the column count is a multiple of 8.
			if (row == symbolSizeRows + 4 && column == 2 && (symbolSizeColumns & 0x07) == 0 && !corner3Read) {
				int value = 0;

				boolean bit0 = parser.N(symbolSizeRows - 1, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit0 ? 1 : 0;
				value <<= 1;

				boolean bit1 = parser.N(symbolSizeRows - 1, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit1 ? 1 : 0;
				value <<= 1;

				boolean bit2 = parser.N(0, symbolSizeColumns - 3, symbolSizeRows, symbolSizeColumns);
				value |= bit2 ? 1 : 0;
				value <<= 1;

				boolean bit3 = parser.N(0, symbolSizeColumns - 2, symbolSizeRows, symbolSizeColumns);
				value |= bit3 ? 1 : 0;
				value <<= 1;

				boolean bit4 = parser.N(0, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit4 ? 1 : 0;
				value <<= 1;

				boolean bit5 = parser.N(1, symbolSizeColumns - 3, symbolSizeRows, symbolSizeColumns);
				value |= bit5 ? 1 : 0;
				value <<= 1;

				boolean bit6 = parser.N(1, symbolSizeColumns - 2, symbolSizeRows, symbolSizeColumns);
				value |= bit6 ? 1 : 0;
				value <<= 1;

				boolean bit7 = parser.N(1, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit7 ? 1 : 0;

				codewords[codewordsCount++] = (byte) value;
				row -= 2;
				column += 2;
				corner3Read = true;
				continue;
			}
			// This corner applies only when the column count leaves 4 when divided by 8.
			if (row == symbolSizeRows - 2 && column == 0 && (symbolSizeColumns & 0x07) == 4 && !corner4Read) {
				int value = 0;

				boolean bit0 = parser.N(symbolSizeRows - 3, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit0 ? 1 : 0;
				value <<= 1;

				boolean bit1 = parser.N(symbolSizeRows - 2, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit1 ? 1 : 0;
				value <<= 1;

				boolean bit2 = parser.N(symbolSizeRows - 1, 0, symbolSizeRows, symbolSizeColumns);
				value |= bit2 ? 1 : 0;
				value <<= 1;

				boolean bit3 = parser.N(0, symbolSizeColumns - 2, symbolSizeRows, symbolSizeColumns);
				value |= bit3 ? 1 : 0;
				value <<= 1;

				boolean bit4 = parser.N(0, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit4 ? 1 : 0;
				value <<= 1;

				boolean bit5 = parser.N(1, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit5 ? 1 : 0;
				value <<= 1;

				boolean bit6 = parser.N(2, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit6 ? 1 : 0;
				value <<= 1;

				boolean bit7 = parser.N(3, symbolSizeColumns - 1, symbolSizeRows, symbolSizeColumns);
				value |= bit7 ? 1 : 0;

				codewords[codewordsCount++] = (byte) value;
				// After a corner the walk steps up-right like a normal diagonal, and the flag
				// stops the same corner from being read twice.
				row -= 2;
				column += 2;
				corner4Read = true;
				continue;
			}
			// Sweep upward diagonally, then downward diagonally.
			do {
				// Positions outside the grid and modules already marked in parser.I are skipped,
				// so no module is read twice.
				if (row < symbolSizeRows && column >= 0 && !((yc.b_2) parser.I).b(column, row)) {
					codewords[codewordsCount++] = (byte) parser.O(row, column, symbolSizeRows, symbolSizeColumns);
				}
				row -= 2;
				column += 2;
			} while (row >= 0 && column < symbolSizeColumns);
			// Moves from the end of the up-right diagonal to the start of the next down-left one.
			row += 1;
			column += 3;

			do {
				if (row >= 0 && column < symbolSizeColumns && !((yc.b_2) parser.I).b(column, row)) {
					codewords[codewordsCount++] = (byte) parser.O(row, column, symbolSizeRows, symbolSizeColumns);
				}
				row += 2;
				column -= 2;
			} while (row < symbolSizeRows && column >= 0);
			// Moves to the start of the next up-right diagonal; the outer loop ends only when both
			// row and column have passed the grid.
			row += 3;
			column += 1;
		} while (row < symbolSizeRows || column < symbolSizeColumns);

		// Reading fewer or more codewords than the version defines means the placement was wrong.
		if (codewordsCount != version.g) {
			throw uc.d.a();
		}

		ai.o_2 ecBlockSet = version.f;
		i0_2[] ecBlockArray = (i0_2[]) ecBlockSet.I;
		int ecBlocks = 0;
		// The total block count is the sum of the counts of every block group.
		for (i0_2 ecBlock : ecBlockArray) {
			ecBlocks += ecBlock.b;
		}

		int ecCodewords = ecBlockSet.r;
		cd.a_2[] result = new cd.a_2[ecBlocks];
		int numResultBlocks = 0;
		for (i0_2 ecBlock : ecBlockArray) {
			for (int i = 0; i < ecBlock.b; ++i) {
				int numDataCodewords = ecBlock.c;
				// Every block holds the same number of error-correction codewords r plus its own
				// data count.
				byte[] buffer = new byte[ecCodewords + numDataCodewords];
				result[numResultBlocks++] = new cd.a_2(numDataCodewords, buffer);
			}
		}

		// Block 0 is taken as the longest, and the others may hold one data codeword fewer.
		final int longerBlocksTotalCodewords = result[0].a.length;
		int longerBlocksNumDataCodewords = longerBlocksTotalCodewords - ecCodewords;
		int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;

		int rawCodewordsOffset = 0;
		// Codewords are interleaved: the k-th codeword goes to block k mod n until the shorter
		// blocks are full.
		for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
			for (int j = 0; j < numResultBlocks; j++) {
				result[j].a[i] = codewords[rawCodewordsOffset++];
			}
		}

		// Version value 24 gives the extra data codeword to the first 8 blocks only; every other
		// version gives it to all blocks, so they all have equal length.
		boolean specialVersion = version.a == 24;
		int shorterBlocksTotalCodewords = specialVersion ? 8 : numResultBlocks;
		for (int j = 0; j < shorterBlocksTotalCodewords; j++) {
			result[j].a[shorterBlocksNumDataCodewords] = codewords[rawCodewordsOffset++];
		}
		for (int i = longerBlocksNumDataCodewords; i < longerBlocksTotalCodewords; i++) {
			for (int j = 0; j < numResultBlocks; j++) {
				// For version 24 the error-correction codewords start at block 8 and wrap around;
				// blocks past 7 store them one index earlier because they hold one data codeword
				// fewer. With 10 blocks, j = 0 fills block 8 at i - 1.
				int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
				int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
				result[jOffset].a[iOffset] = codewords[rawCodewordsOffset++];
			}
		}

		// All codewords must have been placed; any leftover or shortfall is rejected.
		if (rawCodewordsOffset != codewordsCount) {
			throw new IllegalArgumentException();
		}

		int rsBlockCount = ecBlocks;
		int flatRsResultsCount = 0;
		for (int j = 0; j < rsBlockCount; j++) {
			// The decoded stream holds only data codewords, summed over every block.
			flatRsResultsCount += result[j].b;
		}
		byte[] rsResults = new byte[flatRsResultsCount];

		for (int rsBlockId = 0; rsBlockId < rsBlockCount; rsBlockId++) {
			cd.a_2 rsBlock = result[rsBlockId];
			byte[] data = rsBlock.a;
			int datablockLength = rsBlock.b;
			// Bytes are widened to unsigned 0..255 values, which the correction routine works on.
			int[] intData = new int[data.length];
			for (int i = 0; i < data.length; i++) {
				intData[i] = data[i] & 0xFF;
			}

			try {
				// The target corrects intData in place using the error-correction count; its
				// failure ad.b_2 becomes uc.b_2.
				int errorCorrectionSymbolsNumber = data.length - datablockLength;
				((jc.c_2) target).v(intData, errorCorrectionSymbolsNumber);

			} catch (ad.b_2 e) {
				throw uc.b_2.a();
			}

			for (int i = 0; i < datablockLength; i++) {
				data[i] = (byte) intData[i];
			}

			for (int i = 0; i < datablockLength; i++) {
				// Data is de-interleaved back into reading order: with 2 blocks, block 0 supplies
				// stream bytes 0, 2, 4 and block 1 supplies 1, 3, 5.
				rsResults[i * rsBlockCount + rsBlockId] = data[i];
			}
		}

		// In the use below, g(n) reads n bits and c() counts bits left: it is compared with 8 and
		// 16 and divided by 8 for a byte count.
		xe.n_2 bitSource = new xe.n_2(rsResults);
		StringBuilder result1 = new StringBuilder(100);
		StringBuilder resultTrailer = new StringBuilder(0);

		ArrayList<byte[]> byteList = new ArrayList<byte[]>(1);
		// Mode 2 is the byte-at-a-time loop; code 1 ends decoding and other codes pick a mode
		// through s_2.j.
		int mode = 2;

		do {
			if (mode == 2) {
				int gsToIso1 = 0;
				int code = 6;

				asciiLoop:
				while (true) {
					int firstByte = bitSource.g(8);
					// Zero is never a valid codeword in this loop.
					if (firstByte == 0) {
						throw uc.d.a();
					}

					// Values 1..128 are a character one below the value, plus 128 after the shift
					// codeword 235: 66 gives 'A' (65).
					if (firstByte <= 128) {
						if (gsToIso1 != 0) {
							firstByte += 128;
						}

						result1.append((char) (firstByte - 1));
						code = 2;
						break;
					}

					// 129 ends the data; code 1 stops the outer loop.
					if (firstByte == 129) {
						code = 1;
						break;
					}

					// 130..229 encode two digits, zero-padded: 135 gives "05" and 229 gives "99".
					if (firstByte <= 229) {
						int value = firstByte - 130;
						if (value < 10) {
							result1.append('0');
						}

						result1.append(value);
					} else {
						// 230, 231, 238 and 239 leave this loop with a new mode code, and 240
						// leaves it with the initial code 6.
						switch (firstByte) {
							case 230:
								code = 3;
								break asciiLoop;
							case 231:
								code = 7;
								break asciiLoop;
							case 235:
								// The flag is kept for the next codeword, which is then shifted up
								// by 128.
								gsToIso1 = 1;
								break;
							case 236:
								result1.append("");
								resultTrailer.insert(0, "");
								break;
							case 237:
								result1.append("");
								resultTrailer.insert(0, "");
								break;
							case 238:
								code = 5;
								break asciiLoop;
							case 239:
								code = 4;
								break asciiLoop;
							case 240:
								break asciiLoop;
							case 233:
							case 234:
							case 241:
								break;
							case 232:
								// 232 becomes the group separator character 0x1D.
								result1.append('\u001D');
								break;
							default:
								// Any other value is accepted only if it is 254 and no bits
								// remain.
								if (firstByte != 254 || bitSource.c() != 0) {
									throw uc.d.a();
								}
						}
					}

					// Running out of bits ends this run as if the data were complete.
					if (bitSource.c() <= 0) {
						code = 2;
						break;
					}
				}

				mode = code;
			} else {
				// The ASCII loop's code is mapped through s_2.j to the case numbers below.
				mode = s_2.j(mode);
				switch (mode) {
					case 2: {
						int[] cValues = new int[3];
						int upperShift = 0;
						int shift = 0;

						do {
							// A single trailing byte cannot hold a value pair, so it ends the
							// segment, as does 254.
							if (bitSource.c() == 8) {
								break;
							}

							int cValue = bitSource.g(8);
							if (cValue == 254) {
								break;
							}

							int x12Values = cValue;
							// Two bytes give three values; shift state 0 reads the base set, where
							// 0..2 pick a shift set for the next value.
							cd.b_2.a(x12Values, bitSource.g(8), cValues);

							for (int cVal : cValues) {
								switch (shift) {
									case 0:
										if (cVal < 3) {
											shift = cVal + 1;
										} else {
											if (cVal >= 40) {
												throw uc.d.a();
											}

											cVal = cd.b_2.a[cVal];
											if (upperShift != 0) {
												cVal += 128;
												result1.append((char) cVal);
												upperShift = 0;
											} else {
												result1.append((char) cVal);
											}
										}
										break;
									case 1:
										if (upperShift == 0) {
											result1.append((char) cVal);
										} else {
											cVal += 128;
											result1.append((char) cVal);
											upperShift = 0;
										}

										shift = 0;
										break;
									case 2:
										// In shift set 2, value 27 gives the separator 0x1D, value
										// 30 shifts the next character up by 128, and other values
										// above 26 are invalid.
										if (cVal >= 27) {
											if (cVal != 27) {
												if (cVal != 30) {
													throw uc.d.a();
												}

												upperShift = 1;
											} else {
												result1.append('\u001D');
											}
										} else {
											cVal = cd.b_2.b[cVal];
											if (upperShift == 0) {
												result1.append((char) cVal);
											} else {
												cVal += 128;
												result1.append((char) cVal);
												upperShift = 0;
											}
										}

										shift = 0;
										break;
									case 3:
										if (upperShift == 0) {
											// Shift set 3 adds 96, so value 1 gives 'a' (97), or
											// adds 224 after an upper shift.
											cVal += 96;
											result1.append((char) cVal);
										} else {
											cVal += 224;
											result1.append((char) cVal);
											upperShift = 0;
										}

										shift = 0;
										break;
									default:
										throw uc.d.a();
								}
							}
						} while (bitSource.c() > 0);

						mode = 2;
						break;
					}
					case 3: {
						int[] cValues = new int[3];
						int upperShift = 0;
						int shift = 0;

						do {
							if (bitSource.c() == 8) {
								break;
							}

							int cValue = bitSource.g(8);
							if (cValue == 254) {
								break;
							}

							int x12Values = cValue;
							cd.b_2.a(x12Values, bitSource.g(8), cValues);

							for (int cVal : cValues) {
								switch (shift) {
									case 0:
										if (cVal < 3) {
											shift = cVal + 1;
										} else {
											if (cVal >= 40) {
												throw uc.d.a();
											}

											// Same state machine as case 2, but with tables c, d
											// and e, and shift set 3 only accepts values below 32.
											cVal = cd.b_2.c[cVal];
											if (upperShift != 0) {
												cVal += 128;
												result1.append((char) cVal);
												upperShift = 0;
											} else {
												result1.append((char) cVal);
											}
										}
										break;
									case 1:
										if (upperShift == 0) {
											result1.append((char) cVal);
										} else {
											cVal += 128;
											result1.append((char) cVal);
											upperShift = 0;
										}

										shift = 0;
										break;
									case 2:
										if (cVal >= 27) {
											if (cVal != 27) {
												if (cVal != 30) {
													throw uc.d.a();
												}

												upperShift = 1;
											} else {
												result1.append('\u001D');
											}
										} else {
											cVal = cd.b_2.d[cVal];
											if (upperShift == 0) {
												result1.append((char) cVal);
											} else {
												cVal += 128;
												result1.append((char) cVal);
												upperShift = 0;
											}
										}

										shift = 0;
										break;
									case 3:
										if (cVal >= 32) {
											throw uc.d.a();
										}

										cVal = cd.b_2.e[cVal];
										if (upperShift == 0) {
											result1.append((char) cVal);
										} else {
											cVal += 128;
											result1.append((char) cVal);
											upperShift = 0;
										}

										shift = 0;
										break;
									default:
										throw uc.d.a();
								}
							}
						} while (bitSource.c() > 0);

						mode = 2;
						break;
					}
					case 4: {
						int[] cValues = new int[3];
						do {
							if (bitSource.c() == 8) {
								break;
							}

							int cValue = bitSource.g(8);
							if (cValue == 254) {
								break;
							}

							int x12Values = cValue;
							cd.b_2.a(x12Values, bitSource.g(8), cValues);

							for (int cVal : cValues) {
								// Fixed set: 0 is CR, 1 '*', 2 '>', 3 space, 4..13 add 44 (4 gives
								// '0') and 14..39 add 51 (14 gives 'A').
								switch (cVal) {
									case 0:
										result1.append('\r');
										break;
									case 1:
										result1.append('*');
										break;
									case 2:
										result1.append('>');
										break;
									case 3:
										result1.append(' ');
										break;
									default:
										if (cVal < 14) {
											result1.append((char) (cVal + 44));
										} else {
											if (cVal >= 40) {
												throw uc.d.a();
											}

											result1.append((char) (cVal + 51));
										}
								}
							}
						} while (bitSource.c() > 0);

						mode = 2;
						break;
					}
					case 5: {
						edifactLoop:
						while (bitSource.c() > 16) {
							for (int edifactValue = 0; edifactValue < 4; edifactValue++) {
								int edifactCodeChars = bitSource.g(6);
								if (edifactCodeChars == 31) {
									// Skip the remaining bits of the current byte.
									int bitsLeft = 8 - bitSource.I;
									if (bitsLeft != 8) {
										bitSource.g(bitsLeft);
									}

									break edifactLoop;
								}

								// Values without bit 32 get bit 64 added: 1 gives 'A' (65), while
								// 32 stays a space.
								if ((edifactCodeChars & 32) == 0) {
									edifactCodeChars |= 64;
								}

								result1.append((char) edifactCodeChars);
							}

							if (bitSource.c() <= 0) {
								break;
							}
						}

						mode = 2;
						break;
					}
					case 6: {
						// Each byte is unrandomized with its codeword position.
						int position = bitSource.r;
						int codewordValue = bitSource.g(8);
						int tempCodeWordNr = codewordValue;
						int nextPosition = position + 2;
						// Each byte is unrandomized with its 1-based codeword position; a length
						// of 0 means the rest of the stream in whole bytes.
						int length = cd.b_2.b(codewordValue, position + 1);
						if (length == 0) {
							length = bitSource.c() / 8;
						} else if (length >= 250) {
							tempCodeWordNr = bitSource.g(8);
							length = (length - 249) * 250;
							length += cd.b_2.b(tempCodeWordNr, nextPosition);
							nextPosition = position + 3;
						}

						if (length < 0) {
							throw uc.d.a();
						}

						byte[] raw = new byte[length];
						tempCodeWordNr = 0;

						while (true) {
							if (tempCodeWordNr >= length) {
								// Raw bytes are kept as a segment and also appended to the text as
								// ISO-8859-1 characters.
								byteList.add(raw);

								try {
									result1.append(new String(raw, "ISO8859_1"));
									mode = 2;
									break;
								} catch (UnsupportedEncodingException e) {
									String message = "Platform does not support required encoding: " + e;
									throw new IllegalStateException(message);
								}
							}

							// Fewer than 8 bits left means the declared length runs past the data.
							if (bitSource.c() < 8) {
								throw uc.d.a();
							}

							codewordValue = bitSource.g(8);
							raw[tempCodeWordNr] = (byte) cd.b_2.b(codewordValue, nextPosition);
							++tempCodeWordNr;
							++nextPosition;
						}
						break;
					}
					default:
						throw uc.d.a();
				}
			}
		} while (mode != 1 && bitSource.c() > 0);

		if (resultTrailer.length() > 0) {
			result1.append(resultTrailer);
		}

		String resultString = result1.toString();
		// The segment list is null rather than empty when no byte segment was read.
		ArrayList<byte[]> byteSegmentList = byteList.isEmpty() ? null : byteList;

		return new ae.c_2(rsResults, resultString, byteSegmentList, null);
	}

	@Override
	public void onComplete() {

		((l_2) target).onComplete();
	}

	@Override
	public void onError(Throwable error) {
		// Kind 10 forwards the error to the target; other kinds turn it into an onNext with a new
		// jj.d(0) followed by onComplete.
		switch (kind) {
			case 10: {
				((rf.b_2) target).onError(error);
				return;
			}
			default: {

				l_2 observer = (l_2) target;

				try {
					// A null error is turned into an NPE, which the catch below delivers through
					// onError.
					if (error == null) {
						throw new NullPointerException("error == null");
					}
					observer.onNext(new jj.d(0));
				} catch (Throwable ex) {
					// If the observer's onError itself throws, nf_2.a gets the inner error and
					// both errors go to ad_2.b wrapped in a vf.c_2.
					try {
						observer.onError(ex);
						return;
					} catch (Throwable inner) {
						nf_2.a(inner);
						ad_2.b(new vf.c_2(ex, inner));
						return;
					}
				}

				observer.onComplete();
				return;
			}
		}
	}

	@Override
	public void onFailure(ij.c_2 call, Throwable t) {

		((g_2) target).completeExceptionally(t);
	}

	@Override
	public void onNext(Object value2) {

		m0_2 response = (m0_2) value2;
		// A null response is rejected before anything reaches the observer; a non-null one is
		// forwarded as a new jj.d(0).
		if (response == null) {
			throw new NullPointerException("response == null");
		}

		jj.d error = new jj.d(0);
		l_2 value = ((l_2) target);
		value.onNext(error);
	}

	@Override
	public void onResponse(ij.c_2 call, m0_2 response) {

		((g_2) target).complete(response);
	}

	@Override
	public void onSubscribe(uf.b_2 b) {
		switch (kind) {
			case 10: {

				((rf.b_2) target).onSubscribe(b);
				return;
			}
			default: {

				((l_2) target).onSubscribe(b);
				return;
			}
		}
	}

	@Override
	public void onSuccess(Object value) {

		((rf.b_2) target).onComplete();
	}

	@Override
	public ViewGroup.LayoutParams createLayoutParams() {
		// Both dimensions are -2, the platform's WRAP_CONTENT.
		return new ViewGroup.LayoutParams(-2, -2);
	}

	@Override
	public p8.r_2 checkSettingsAndSend(Object o) {

		final ua.a_2 settings = (ua.a_2) o;

		final p8.r_2 waitForReports;
		// Without settings the result is pd_2.e(null); with settings it is pd_2.f over the owner's
		// prepare task and the controller's second task.
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
			waitForReports = pd_2.e(null);
		} else {
			ma.l_2 owner = (ma.l_2) target;
			p8.r_2 prepareTask = ma.n_2.a(owner.N);
			ma.n_2 controller = owner.N;
			waitForReports = pd_2.f(Arrays.asList(new p8.i_2[]{prepareTask, controller.m.m(null, controller.e.a)}));
		}
		return waitForReports;
	}

	public p1.j_2 getItemOffsetsAt(int i) {

		return null;
	}

	/**
	 * Parses a downloaded Lottie composition, as zip or JSON, either straight from the stream or
	 * through a cache file, and renames that file on success.
	 */
	public c0_2 fetchLottieComposition(String str, InputStream inputStream, String str2, String str3) throws IOException {

		ZipInputStream inputZipStream;
		FileInputStream fis;
		b_2 extension;
		c0_2 result;
		FileInputStream lottieComposition;

		// A missing content type is treated as JSON.
		String contentType = str2 != null ? str2 : "application/json";
		// Zip is chosen by content type or by the URL path before any query ending in ".lottie",
		// so "anim.lottie?v=2" counts as zip.
		boolean isZip = contentType.contains("application/zip")
				|| contentType.contains("application/x-zip")
				|| contentType.contains("application/x-zip-compressed")
				|| str.split("\\?")[0].endsWith(".lottie");
		c_2 lottieFileManager = (c_2) target;
		if (isZip) {
			k3.b_2.a();
			extension = b_2.ZIP;
			// A null str3 parses the stream directly without any cache file or cache key;
			// otherwise s writes it to a file first and the URL becomes the cache key.
			if (str3 == null) {
				inputZipStream = new ZipInputStream(inputStream);
				result = com.airbnb.lottie.p_2.f(inputZipStream, null);
			} else {
				File file = lottieFileManager.s(str, inputStream, extension);
				fis = new FileInputStream(file);
				inputZipStream = new ZipInputStream(fis);
				result = com.airbnb.lottie.p_2.f(inputZipStream, str);
			}
		} else {
			k3.b_2.a();
			extension = b_2.JSON;
			if (str3 == null) {
				result = com.airbnb.lottie.p_2.c(inputStream, null);
			} else {
				File file = lottieFileManager.s(str, inputStream, extension);
				lottieComposition = new FileInputStream(file.getAbsolutePath());
				result = com.airbnb.lottie.p_2.c(lottieComposition, str);
			}
		}
		// Only a parse whose field a is set gets its cache file renamed, by dropping ".temp" from
		// the path; a failed rename is only logged.
		if (str3 != null && result.a != null) {
			String urlCacheKey = c_2.f(str, extension, true);
			File file = new File(lottieFileManager.q(), urlCacheKey);
			String newCacheKey = file.getAbsolutePath().replace(".temp", "");
			File newFile = new File(newCacheKey);
			boolean renamed = file.renameTo(newFile);
			newFile.toString();
			k3.b_2.a();
			if (!renamed) {
				String absolutePath = file.getAbsolutePath();
				k3.b_2.b("Unable to rename cache file " + absolutePath + "" + newFile.getAbsolutePath()
						+ ".");
			}
		}
		return result;
	}

	/**
	 * Indexes at or past the count N return the shared empty value kf.c_2.N.
	 */
	public kf.c_2 getFrameOrEmpty(int i) {

		kf.h_2 self = (kf.h_2) target;

		int n = self.N;
		if (i >= n) {
			return kf.c_2.N;
		}

		int r = self.r;
		int i2 = r + i * self.I;
		cd.a_2 buffer = (cd.a_2) self.M;
		int elementSize = self.I;
		return new kf.c_2(buffer, kf.j_2.a(buffer, i2, elementSize), 1);
	}

	@Override
	public String toString() {
		// Kind 27 wraps the ContentInfo's own text, and kind 24 lists every element of the kf.h_2
		// target.
		switch (kind) {
			case 27: {
				return "ContentInfoCompat{" +
						((ContentInfo) target) +
						"}";
			}
			case 24: {

				StringBuilder b = new StringBuilder();
				b.append('[');
				for (int i = 0; ; ) {

					kf.h_2 self = (kf.h_2) target;
					if (i >= self.N) {
						break;
					}

					// Each element appends itself through k, with ", " between elements but not
					// after the last.
					self.b(i).k(b);
					if (i != self.N - 1) {
						b.append(", ");
					}
					++i;
				}
				b.append("]");

				return b.toString();
			}
			default: {
				return super.toString();
			}
		}
	}

	public int getItemCount() {

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		// Counts t.b() plus the offset u that the other methods subtract to get a child position.
		return self.t.b() + self.u;
	}

	public int getViewSize(int i2) {

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		View view = self.s(i2 - self.u);

		// Bit 0x40000 of z selects s.b instead of s.e for the size.
		if ((self.z & 0x40000) != 0) {
			return self.s.b(view);
		} else {
			return self.s.e(view);
		}
	}

	public int getViewDecoratedSize(int i2) {

		View view;

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		view = self.s(i2 - self.u);
		// The shared rectangle c0 is overwritten by each call, so the value is read right away; r
		// of 0 picks its width, otherwise its height.
		Rect rect = androidx.leanback.widget.r_2.c0;
		self.B(rect, view);
		if (self.r == 0) {
			return rect.width();
		}
		return rect.height();
	}

	@Override
	public s1_2 onApplyWindowInsets(View v, s1_2 insets) {

		ScrimInsetsFrameLayout self = (ScrimInsetsFrameLayout) target;

		// The rectangle is created on first use and reused afterwards.
		if (self.r == null) {
			self.r = new Rect();
		}
		self.r.set(insets.b(),
				insets.d(),
				insets.c(),
				insets.a());
		self.a(insets);
		q1_2 newInsetsCompat = insets.a;

		// Nothing is drawn when the insets equal g1.d.e or when e is null.
		boolean willNotDraw = newInsetsCompat.j().equals(g1.d.e) ||
				self.e == null;
		self.setWillNotDraw(willNotDraw);
		WeakHashMap viewProperties = v0_2.a;
		self.postInvalidateOnAnimation();
		// The insets are returned through c() on the compat value.
		return newInsetsCompat.c();
	}

	public boolean performAccessibilityAction(int i2, int i3, Bundle bundle) {

		return false;
	}

	public void requestChildFocus(int i) {

		androidx.leanback.widget.r_2 self = (androidx.leanback.widget.r_2) target;
		final View view = self.s(i - self.u);
		final int z2 = self.z;
		// In the state where the low bits of z are 01 focus goes through C0 with the child's
		// adapter position, otherwise through x0.
		if ((z2 & 0b11) == 1) {
			self.C0(self.y, self.a.J(view), view);
		} else {
			self.x0(view, self.y);
		}
	}

	public DispatchHolder(ContentInfo target) {

		kind = 27;
		// getClass() makes a null ContentInfo fail with an NPE before the field is set.
		target.getClass();
		this.target = target;
	}

	@Override
	public y9.a_2 apply(Object o) {
		// The target's result is passed to k_2.c to build the returned value.
		Object v = ((j.a_2) target).apply_2(o);
		return k_2.c(v);
	}

	public DispatchHolder(int kind, Object target) {

		this.kind = kind;
		this.target = target;
	}

	public DispatchHolder(Object object, int kind, Object extra) {

		this.kind = kind;
		this.target = object;
	}

	public DispatchHolder(CameraDevice cameraDevice, Handler handler) {

		kind = 28;
		// API 28 and later wrap a non-null device directly; older versions wrap it with a jc.c_2
		// holding the handler.
		if (Build.VERSION.SDK_INT >= 28) {
			target = new m_2(Objects.requireNonNull(cameraDevice), null);
		} else {
			target = new p.l_2(cameraDevice, new jc.c_2(29, handler));
		}
	}

	public DispatchHolder(int kind) {

		this.kind = kind;

		// For these kinds the holder builds its own target; kind 17 leaves it null, and unlisted
		// kinds get an AtomicBoolean starting false.
		switch (kind) {
			case 16: {
				this.target = new ConcurrentHashMap<>();
				break;
			}
			case 11: {
				target = new jc.c_2(3, ad.a_2.m);
				break;
			}
			case 17: {
				break;
			}
			case 20: {
				target = new LinkedHashSet<>();
				break;
			}
			case 19: {
				// The root node starts as a circular list that only links to itself.
				final c3.a_2 instance = new c3.a_2(this, "master", null);
				this.target = instance;
				instance.M = instance;
				instance.N = instance;
				break;
			}
			case 29: {
				// API 26 and later use p1.l_2, older versions p1.k_2; both receive this holder.
				if (Build.VERSION.SDK_INT >= 26) {
					target = new p1.l_2(this);
				} else {
					target = new p1.k_2(this);
				}
				break;
			}
			default: {
				target = new AtomicBoolean(false);
				break;
			}
		}
	}
}
