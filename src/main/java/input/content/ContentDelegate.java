/*
 * Holder of three untyped slots, first, second and third, whose meaning depends on the method
 * called: URIs and a description for the ContentInfo2 view, a measure spec and containers for
 * layout measuring, a producer holder and entity metadata for entity production, and a pending
 * result and completer for future callbacks. Each method casts the slots to the types it needs, so
 * an instance must be filled for the role it is used in.
 */
package input.content;

import app.tasks.FutureUtils;
import app.tasks.ResultCallback;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import util.Conditions;

import executors.ExecutorProvider;

import futures.CompleterFuture;
import futures.CompleterResolver;
import futures.FutureCompleter;

import camera2.OperationCancelledException;

import app.camera.TypedHolder;

import constraints.DimensionBehavior;
import constraints.Widget;
import constraints.WidgetContainer;
import http.EntityInfo;
import layout.Measurer;
import measuring.MeasureSpec;
import nio.DataChannel;
import nio.EntityProducer;
import pending.PendingResult;
import scheduling.DirectExecutor;
import scheduling.ScheduledTask;
import scheduling.TaskRunnable;
import strings.LogUtils;

public final class ContentDelegate implements ContentInfo2, EntityProducer, ResultCallback, CompleterResolver {
	@Override
	public Object unwrap() {
		// No platform object sits behind these plain values.
		return null;
	}

	@Override
	public ClipDescription getDescription() {
		// For this view, first is the content URI, second the link URI and third the description.
		return (ClipDescription) third;
	}

	@Override
	public Uri getContentUri() {
		return (Uri) first;
	}

	@Override
	public void requestPermission() {

	}

	@Override
	public Uri getLinkUri() {
		return (Uri) second;
	}

	public Object first;
	public Object second;
	public Object third;

	public ContentDelegate(Object first, Object second, Serializable third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public ContentDelegate() {
	}

	/**
	 * Copies the widget's behaviours and size into the MeasureSpec in second, runs the measurer,
	 * then writes the measured size and baseline back to the widget; returns whether the measurer
	 * asked for a solver pass.
	 */
	public boolean measure(int measureStrategy, Widget widget, Measurer measurer) {
		DimensionBehavior[] behaviors = widget.dimensionBehaviors;
		DimensionBehavior horizontal = behaviors[0];
		MeasureSpec measure = (MeasureSpec) second;
		measure.horizontalBehavior = horizontal;
		measure.verticalBehavior = behaviors[1];
		measure.horizontalDimension = widget.getWidth();
		measure.verticalDimension = widget.getHeight();
		measure.measuredNeedsSolverPass = false;
		measure.measureStrategy = measureStrategy;
		boolean horizontalMatch = measure.horizontalBehavior == DimensionBehavior.MATCH_CONSTRAINT;
		boolean verticalMatch = measure.verticalBehavior == DimensionBehavior.MATCH_CONSTRAINT;
		// Example: a horizontal MATCH_CONSTRAINT widget with ratio 1.5 and
		// matchConstraintDefaults[0] equal to 4 reaches the measurer as FIXED; with ratio 0 it
		// stays MATCH_CONSTRAINT.
		boolean horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0F;
		boolean verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0F;
		int[] matchConstraintDefaults = widget.matchConstraintDefaults;
		// A ratio-based match constraint is measured as a fixed size.
		if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
			measure.horizontalBehavior = DimensionBehavior.FIXED;
		}
		if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
			measure.verticalBehavior = DimensionBehavior.FIXED;
		}
		measurer.measure(widget, measure);
		widget.setWidth(measure.measuredWidth);
		widget.setHeight(measure.measuredHeight);
		widget.hasBaseline = measure.measuredHasBaseline;
		widget.setBaselineDistance(measure.measuredBaseline);
		measure.measureStrategy = 0;
		return measure.measuredNeedsSolverPass;
	}

	/**
	 * Sets the new size with both minimums zeroed, then restores them, turning a negative minimum
	 * into 0 (a saved minWidth of -5 comes back as 0), and lays out the container in third for the
	 * given pass, which need not be the argument container.
	 */
	public void solveLinearSystem(WidgetContainer container, int pass, int width, int height) {
		int minWidth = container.minWidth;
		int minHeight = container.minHeight;
		container.minWidth = 0;
		container.minHeight = 0;
		container.setWidth(width);
		container.setHeight(height);
		if (minWidth < 0) {
			container.minWidth = 0;
		} else {
			container.minWidth = minWidth;
		}
		if (minHeight < 0) {
			container.minHeight = 0;
		} else {
			container.minHeight = minHeight;
		}
		WidgetContainer constrainedContainer = (WidgetContainer) third;
		constrainedContainer.pass = pass;
		constrainedContainer.layout();
	}

	/**
	 * Refills the list in first with the direct children using MATCH_CONSTRAINT in either
	 * dimension, then marks the dependency graph dirty.
	 */
	public void updateMatchConstraintWidgets(WidgetContainer container) {
		ArrayList widgets = (ArrayList) first;
		widgets.clear();
		int size = container.children.size();
		for (int i = 0; i < size; i++) {
			Widget widget = (Widget) container.children.get(i);
			DimensionBehavior[] behaviors = widget.dimensionBehaviors;
			DimensionBehavior horizontal = behaviors[0];
			if (horizontal == DimensionBehavior.MATCH_CONSTRAINT || behaviors[1] == DimensionBehavior.MATCH_CONSTRAINT) {
				widgets.add(widget);
			}
		}
		container.dependencyGraph.dirty = true;
	}

	@Override
	public long getContentLength() {
		// Entity metadata is read from the EntityInfo in second.
		return ((EntityInfo) second).getContentLength();
	}

	@Override
	public boolean isChunked() {
		return ((EntityInfo) second).isChunked();
	}

	@Override
	public int available() {
		return ((TypedHolder) first).available();
	}

	@Override
	public void produce(DataChannel sink) throws IOException {
		// When the flag in third is set, the sink, which must then be a TypedHolder, has its
		// stream closed and nothing is produced.
		if (((AtomicBoolean) third).get()) {
			((TypedHolder) sink).closeStream();
			return;
		}
		((TypedHolder) first).produce(sink);
	}

	@Override
	public boolean isRepeatable() {
		// Repeatable when the holder has no inner producer or that producer is repeatable.
		EntityProducer second = (EntityProducer) ((TypedHolder) first).second;
		return second == null || second.isRepeatable();
	}

	@Override
	public void releaseResources() {
		((TypedHolder) first).releaseResources();
	}

	@Override
	public String getContentType() {
		return ((EntityInfo) second).getContentType();
	}

	@Override
	public String getContentEncoding() {
		return ((EntityInfo) second).getContentEncoding();
	}

	@Override
	public Set getTrailerNames() {
		return ((EntityInfo) second).getTrailerNames();
	}

	@Override
	public void onSuccess(Object obj) {
		Surface surface = (Surface) obj;
		FutureCompleter completer = (FutureCompleter) second;
		DirectExecutor executor = ExecutorProvider.direct();
		// Links the pending result in first to the completer in second on a direct executor.
		FutureUtils.addCallback(true, (PendingResult) first, completer, executor);
	}

	@Override
	public void onFailure(Throwable error) {
		FutureCompleter completer = (FutureCompleter) second;
		// A cancellation fails the completer with an OperationCancelledException whose message is
		// the name in third followed by " cancelled."; any other error completes it with null.
		if (error instanceof CancellationException) {
			String message = LogUtils.join(new StringBuilder(), (String) third, " cancelled.");
			OperationCancelledException exception = new OperationCancelledException(message, error);
			Conditions.checkState(null, completer.setException(exception));
		} else {
			completer.set(null);
		}
	}

	@Override
	public Object attach(FutureCompleter completer) {
		// Adds a listener to the completer's future when one exists, stores the completer in the
		// task in third, and returns a label built from the callable in second.
		TaskRunnable runnable = new TaskRunnable(1, this);
		DirectExecutor executor = ExecutorProvider.direct();
		CompleterFuture future = completer.future;
		if (future != null) {
			future.addListener(runnable, executor);
		}
		((ScheduledTask) third).completerRef.set(completer);
		StringBuilder builder = new StringBuilder("HandlerScheduledFuture-");
		builder.append(((Callable) second).toString());
		return builder.toString();
	}
}
