/*
 * Gathers unrelated helpers in one stateless class that implements many callback interfaces.
 * Static methods filter paths by name, choose the y level a line chart fills to, and widen and
 * delete a range around the cursor in an Editable. Instance methods supply a monotonic clock, a
 * no-op logger, a new ComponentHelper, padding grown by system insets, failure logging and a
 * concurrent sorted map.
 */
package compat;

import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import com.google.android.material.internal.d0_2;
import com.google.android.material.internal.e0_2;

import components.ComponentFactory;

import container.ComponentContainer;

import data.DataSet;
import data.LineData;

import app.chart.LineChartProvider;

import datasets.LineDataSource;

import files.FilePath;

import functions.Function;

import helpers.NoOpLogger;

import input.EditorConnection;

import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.slf4j.Logger;
import org.slf4j.ILoggerFactory;

import mapping.Mapper;
import mapping.TypeFactory;

import registrar.ComponentConfig;
import registrar.ComponentHelper;

import resources.ResourceFiles;

import strings.StringUtils;

import tasks.OnFailureListener;

import time.Clock;

import view.SystemInsets;
import view.ViewRegistry;

public class CompatHelper implements Function, ILoggerFactory, Clock, OnFailureListener, ComponentFactory, d0_2,
        androidx.core.widget.k_2, Mapper, TypeFactory {

    /**
     * True when the name does not end in ".class", as StringUtils.endsWith decides with its flag
     * set to true.
     */
    public static final boolean isNotClassFile( FilePath path ) {
        FilePath root = ResourceFiles.root;
        return !StringUtils.endsWith( path.getName(), ".class", true );
    }

    /**
     * Returns 0 when the set has values on both sides of zero. Otherwise, a set with yMin >= 0
     * fills down to 0 if the chart data has a negative minimum, and else to the chart's y minimum.
     * Any other set fills up to 0 if the chart data has a positive maximum, and else to the
     * chart's y maximum. Example: a set spanning 2..10 in chart data spanning 2..10 returns
     * getYChartMin().
     */
    public static float computeFillY( LineDataSource paramILineDataSet, LineChartProvider chart ) {
        float max = chart.getYChartMax();
        float min = chart.getYChartMin();
        LineData localLineData = chart.getLineData();
        // Throws ClassCastException unless the source is a DataSet.
        DataSet dataSet = ( DataSet )paramILineDataSet;

        float f = 0.0F;
        float upOrDown, downOrDown;
        if (!((dataSet.yMax > 0.0F)
                && (dataSet.yMin < 0.0F))) {
            if ( localLineData.yMax > 0.0F) {
                upOrDown = 0;
            } else {
                upOrDown = max;
            }
            if (localLineData.yMin < 0.0F) {
                downOrDown = 0;
            } else {
                downOrDown = min;
            }
            f = dataSet.yMin >= 0.0F ? downOrDown : upOrDown;
        }
        return f;
    }

    /**
     * Widens a collapsed selection by keyCode units before the cursor and repeatCount units after
     * it. Then it grows the range to cover every w_2 span it touches and deletes that range in a
     * batch edit. Returns true only when such a span was deleted. A null editable, a negative
     * count, a non-collapsed selection or no span leaves the text unchanged.
     */
    public static boolean handleEmojiDeletion( EditorConnection connection, Editable editable, int keyCode,
                                               int repeatCount, boolean shift ) {
        boolean status = false;
        if( ( editable != null ) && ( keyCode >= 0 ) && ( repeatCount >= 0 ) ) {
            int selectionStart = Selection.getSelectionStart( editable );
            int selectionEnd = Selection.getSelectionEnd( editable );

            if( ( selectionStart != -1 ) && ( selectionEnd != -1 ) && ( selectionStart == selectionEnd ) ) {
                // With shift, the counts are code points, so a surrogate pair counts once; without
                // shift, they are chars.
                if ( shift ) {
                    // Step back over the requested number of code points, keeping surrogate pairs whole
                    int remaining = Math.max( keyCode, 0 );
                    int length = editable.length();
                    int start = -1;
                    if( ( selectionStart >= 0 ) && ( length >= selectionStart ) && ( remaining >= 0 ) ) {
                        boolean pendingHighSurrogate = false;
                        int index = selectionStart;
                        // A lone high surrogate, or a low surrogate with no high surrogate before
                        // it, stops the walk with start still -1, so the method returns false.
                        // Example: take "a" followed by one pair, with the cursor at 3 and keyCode
                        // 1. The low surrogate sets the pending flag, the high one completes the
                        // pair, and start becomes 1.
                        while( true ) {
                            if( remaining == 0 ) {
                                start = index;
                                break;
                            }
                            index--;
                            if( index < 0 ) {
                                // Running off the front halfway through a pair leaves start at -1.
                                // Otherwise a count larger than the text stops at 0.
                                if( !pendingHighSurrogate ) {
                                    start = 0;
                                }
                                break;
                            }
                            char ch = editable.charAt( index );
                            if( pendingHighSurrogate ) {
                                if( !Character.isHighSurrogate( ch ) ) {
                                    break;
                                }
                                remaining--;
                                pendingHighSurrogate = false;
                            } else if( !Character.isSurrogate( ch ) ) {
                                remaining--;
                            } else if( Character.isHighSurrogate( ch ) ) {
                                break;
                            } else {
                                pendingHighSurrogate = true;
                            }
                        }
                    }

                    // Step forward over the requested number of code points, keeping surrogate pairs whole
                    remaining = Math.max( repeatCount, 0 );
                    length = editable.length();
                    int end = -1;
                    if( ( selectionEnd >= 0 ) && ( length >= selectionEnd ) && ( remaining >= 0 ) ) {
                        boolean pendingLowSurrogate = false;
                        int index = selectionEnd;
                        // Mirrors the backward walk: a high surrogate must be followed by a low
                        // one, and a leading low surrogate ends the walk with end still -1.
                        while( true ) {
                            if( remaining == 0 ) {
                                end = index;
                                break;
                            }
                            if( index >= length ) {
                                if( !pendingLowSurrogate ) {
                                    end = length;
                                }
                                break;
                            }
                            char ch = editable.charAt( index );
                            if( pendingLowSurrogate ) {
                                if( !Character.isLowSurrogate( ch ) ) {
                                    break;
                                }
                                remaining--;
                                index++;
                                pendingLowSurrogate = false;
                            } else if( !Character.isSurrogate( ch ) ) {
                                remaining--;
                                index++;
                            } else if( Character.isLowSurrogate( ch ) ) {
                                break;
                            } else {
                                index++;
                                pendingLowSurrogate = true;
                            }
                        }
                    }

                    if( ( start == -1 ) || ( end == -1 ) ) {
                        return false;
                    }
                    selectionStart = start;
                    selectionEnd = end;
                } else {
                    // Example: cursor 5, keyCode 2 and repeatCount 1 in a 10-char text give the
                    // range 3..6.
                    selectionStart = Math.max( selectionStart - keyCode, 0 );
                    selectionEnd = Math.min( selectionEnd + repeatCount, editable.length() );
                }


                androidx.emoji2.text.w_2[] spans = editable.getSpans( selectionStart, selectionEnd,
                        androidx.emoji2.text.w_2.class );
                if( spans != null && spans.length > 0 ) {
                    for( androidx.emoji2.text.w_2 span : spans ) {
                        int spanStart = editable.getSpanStart( span );
                        int spanEnd = editable.getSpanEnd( span );
                        // Each overlapping span pulls the bounds out to its own ends, so no span
                        // is left cut in half.
                        selectionStart = Math.min( spanStart, selectionStart );
                        selectionEnd = Math.max( spanEnd, selectionEnd );
                    }
                    selectionStart = Math.max( selectionStart, 0 );
                    selectionEnd = Math.min( selectionEnd, editable.length() );
                    // The delete is wrapped in beginBatchEdit and endBatchEdit on the connection.
                    connection.beginBatchEdit();
                    editable.delete( selectionStart, selectionEnd );
                    connection.endBatchEdit();
                    status = true;
                }
            }
        }
        return status;
    }

    public boolean acceptsInput( CharSequence charSequence ) {
        return false;
    }

    @Override
    public Object apply(Object paramArrayOfObject)
    {
        // Throws ClassCastException for a non-array argument and IllegalArgumentException for any
        // length but 6.
        Object[] array = ( Object[] )paramArrayOfObject;
        if( array.length != 6) {
            throw new IllegalArgumentException( "Array of size 6 expected but got " + array.length );
        } else {
            Object first = array[ 0 ];
            Object second = array[ 1 ];
            Object third = array[ 2 ];
            Object fourth = array[ 3 ];
            Object fifth = array[ 4 ];
            Object sixth = array[ 5 ];
            throw null;
        }
    }

    @Override
    public long now() {
        // Milliseconds since boot, including deep sleep; this is monotonic and unaffected by
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    public boolean isCustomShape() {
        return this instanceof RoundedShape;
    }

    public void addEdge( float parama, float text, float y, ShapePath context) {
        // Draws a straight edge along y = 0 to x = parama; the other arguments are ignored.
        context.lineTo(parama, 0.0F);
    }

    @Override
    public Logger getLogger(String arg3) {
        // Every name gets the same shared no-op logger.
        return NoOpLogger.INSTANCE;
    }

    @Override
    public Object createHelper( ComponentContainer elementContainer ) {
        ComponentConfig obj = ( ComponentConfig )elementContainer.get( ComponentConfig.class );
        // Each call returns a new ComponentHelper.
        return new ComponentHelper();
    }

    @Override
    public SystemInsets j( View v, SystemInsets insets, e0_2 padding ) {
        padding.d += insets.getBottom();
        boolean isRtl = v.getLayoutDirection() == 1;
        int startInset = isRtl ? insets.getRight() : insets.getLeft();
        int endInset = isRtl ? insets.getLeft() : insets.getRight();
        padding.a += startInset;
        padding.c += endInset;
        WeakHashMap weakMap = ViewRegistry.views;
        v.setPaddingRelative( padding.a, padding.b, padding.c, padding.d );
        return insets;
    }

    @Override
    public void onRequestFailed( Exception e ) {
        Log.e( "OptionalModuleUtils", "Failed to request modules install request", e );
    }

    @Override
    public Object createMap() {
        // Keys are kept in natural order and must be Comparable; the map is safe for concurrent
        // use.
        return new ConcurrentSkipListMap();
    }
}
