/*
 * A multi-role holder whose fields take a different meaning depending on which constructor ran;
 * `type` records which one. The roles are: a byte body over a wrapped buffer (`writeTo`, `rewind`,
 * `getLength`, `getContentType`), and a frame writer that stages a 9-byte header plus payload and
 * flushes them to a channel. It is also a growable array of alternating key/value slots, an image
 * view helper that loads drawables and applies tint, a serializer of a session into bytes, a
 * builder for an `Entry`, and a path or status-line formatter in `toString`. Each method casts the
 * fields to the types its own constructor stored, so it may only be called on an instance built
 * that way.
 */
package app.image.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.app.r0_2;
import androidx.appcompat.widget.m1_2;
import androidx.appcompat.widget.o3_2;
import androidx.appcompat.widget.z_2;

import com.google.android.gms.common.Feature;

import http.Protocol;

import runtime.Intrinsics;

import camera.Session;
import app.camera.TypedHolder;

import encoding.Collector;
import encoding.Emitter;
import encoding.Strategy;

import media.MediaType;

import support.DrawableLoader;
import support.ExportOptions;
import support.Element;
import support.Logger;
import support.Ordering;
import support.Preconditions;
import support.Settings;
import support.SettingsView;

import stream.ByteSink;
import stream.ByteSource;

import model.Entry;

import failure.ViewUtils;

import wire.Frame;

import schema.Segment;
import schema.SegmentKind;

import transport.FrameChannel;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class FrameWriter implements ByteSource {
    // Kind of instance; chooses the form toString() produces.
    public final int type;
    /**
     * Role-dependent: byte buffer, key/value array, image view, session, protocol, frame channel,
     * attribute set, name, or path element array.
     */
    public Object target;
    /**
     * Role-dependent: body length, number of key/value pairs, maximum payload size, status code,
     * default style, or index of the deepest path element.
     */
    public int count;
    /**
     * Role-dependent: media type, tint, settings, status message, staging buffer, slider, long
     * value, or per-element path indices.
     */
    public Object payload;

    /**
     * Eight slots hold four key/value pairs before `putEntry` must grow the array.
     */
    public FrameWriter() {
        this.type = 4;
        this.target = new Object[8];
        this.count = 0;
    }

    /**
     * Fields stay null or zero, so the caller must fill `target`, `payload` and `count` before
     * `toPath` or `build` casts them.
     */
    public FrameWriter(int type) {
        this.type = type;
    }

    /**
     * `count` keeps the initial remaining length so `rewind` can restore the full body after
     * `writeTo` consumes it.
     */
    public FrameWriter(byte[] content, MediaType mediaType) {
        this.type = 7;
        Objects.requireNonNull(content, "Content");
        ByteBuffer buffer = ByteBuffer.wrap(content);
        this.target = buffer;
        this.count = buffer.remaining();
        this.payload = mediaType;
        new AtomicReference();
    }

    public FrameWriter(com.google.android.material.slider.e_2 slider, AttributeSet attributeSet, int defStyleAttr) {
        this.type = 2;
        this.payload = slider;
        this.target = attributeSet;
        this.count = defStyleAttr;
    }

    /**
     * `payload` starts null, which means `applyTint` applies no tint until a tint is stored there.
     */
    public FrameWriter(ImageView imageView) {
        this.type = 1;
        this.count = 0;
        this.target = imageView;
    }

    /**
     * The `Settings` in `payload` is reconfigured by each `serialize` call.
     */
    public FrameWriter(Session session, int count) {
        this.type = 5;
        this.payload = new Settings();
        this.target = session;
        Logger.init();
        this.count = count;
    }

    public FrameWriter(Protocol protocol, int code, String message) {
        this.type = 3;
        this.target = protocol;
        this.count = code;
        this.payload = message;
    }

    /**
     * The staging buffer holds the 9-byte header plus a payload of at most `maxPayloadSize`; a
     * negative size is rejected before allocation.
     */
    public FrameWriter(FrameChannel channel, int maxPayloadSize) {
        this.type = 8;
        Preconditions.checkNonNegative(maxPayloadSize, "Maximum payload size");
        this.target = channel;
        this.count = maxPayloadSize;
        this.payload = ByteBuffer.allocate(maxPayloadSize + 9);
    }

    @Override
    public Set getTrailers() {
        return null;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    /**
     * `clear` resets the position to 0 and the limit to capacity; the limit is then cut back to
     * the original length. For example, a 10-byte body fully written has position 10; after rewind
     * it has position 0 and limit 10.
     */
    @Override
    public void rewind() {
        ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).clear();
        ((Buffer) buffer).limit(this.count);
    }

    /**
     * Reports the original length, not the bytes still unwritten.
     */
    @Override
    public long getLength() {
        return this.count;
    }

    @Override
    public int available() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getContentType() {
        MediaType mediaType = (MediaType) this.payload;
        if (mediaType != null) {
            return mediaType.toString();
        }
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * The sink may take only part of the buffer; the stream is closed only once nothing remains,
     * so a partial write returns and a later call resumes from the buffer's position.
     */
    @Override
    public void writeTo(ByteSink byteSink) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.hasRemaining()) {
            ((TypedHolder) byteSink).write(byteBuffer);
        }
        if (byteBuffer.hasRemaining()) {
            return;
        }
        ((TypedHolder) byteSink).closeStream();
    }

    /**
     * An id of 0 clears the image; in both branches the tint is reapplied to whatever drawable is
     * now shown.
     */
    public final void setImageResource(int id) {
        ImageView imageView = (ImageView) this.target;
        if (id != 0) {
            Drawable drawable = DrawableLoader.getDrawable(imageView.getContext(), id);
            if (drawable != null) {
                m1_2.a(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * Payloads larger than `count` are rejected, and a null buffer counts as an empty payload. The
     * first header int packs the length into the upper 24 bits and the flags into the low 8:
     * length 5 with flags 1 gives 0x00000501. It is followed by one type byte and a 4-byte stream
     * id, for 4+1+4 = 9 bytes. `frameCount` grows by one per frame whether or not every byte
     * reached the channel.
     */
    public final void writeFrame(Frame frame, WritableByteChannel writableByteChannel) throws IOException {
        ByteBuffer buffer = frame.getBuffer();
        boolean fits = true;
        if (buffer != null && buffer.remaining() > this.count) {
            fits = false;
        }
        Preconditions.checkArgument("Frame size exceeds maximum", fits);
        // 9-byte header: payload length with flags, frame type, stream id.
        int len = buffer != null ? buffer.remaining() : 0;
        ((ByteBuffer)this.payload).putInt((len << 8) | frame.flags & 255);
        ((ByteBuffer)this.payload).put((byte) (frame.frameType & 255));
        ((ByteBuffer)this.payload).putInt(frame.streamId);
        if (buffer != null) {
            // A gathering channel gets the header and payload in one call. `compact` returns the
            // staging buffer to write mode while keeping any unsent header bytes. Payload bytes
            // the channel did not take are appended behind them, so the order stays the same for
            // the next flush.
            if (writableByteChannel instanceof GatheringByteChannel) {
                ((Buffer) (ByteBuffer)this.payload).flip();
                long gathered = ((GatheringByteChannel) writableByteChannel).write(new ByteBuffer[]{(ByteBuffer)this.payload, buffer});
                if (gathered > 0) {
                    ((FrameChannel) this.target).onBytesWritten((int) gathered);
                }
                ((ByteBuffer)this.payload).compact();
                if (buffer.hasRemaining()) {
                    ((ByteBuffer)this.payload).put(buffer);
                }
            } else {
                ((ByteBuffer)this.payload).put(buffer);
            }
        }
        flushTo(writableByteChannel);
        ((FrameChannel) this.target).frameCount.incrementAndGet();
    }

    public final void putEntry(String key, Feature feature) {
        // Pair number `count` goes into slots `2*count` and `2*count+1`. A negative doubled size
        // means int overflow.
        int size = this.count + 1;
        Object[] entries = (Object[]) this.target;
        int length = entries.length;
        // Keys and values occupy alternating slots.
        if (size * 2 > length) {
            int capacity;
            if ((size * 2) < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            // Growth is 1.5 times plus one when that is enough; for example, length 8 needing 10
            // slots grows to 13. Otherwise the capacity is the smallest power of two at least the
            // needed size; from length 0 needing 2 slots, `needed` is 1 and the capacity is 2. A
            // negative capacity is clamped to `Integer.MAX_VALUE`.
            int grown = length + (length >> 1) + 1;
            if (grown >= (size * 2)) {
                capacity = grown;
            } else {
                int needed = (size * 2) - 1;
                int highestOneBit = Integer.highestOneBit(needed);
                capacity = highestOneBit + highestOneBit;
            }
            if (capacity < 0) {
                capacity = Integer.MAX_VALUE;
            }
            this.target = Arrays.copyOf(entries, capacity);
        }
        Object[] resized = (Object[]) this.target;
        int index = this.count;
        resized[index * 2] = key;
        resized[(index * 2) + 1] = feature;
        this.count = index + 1;
    }

    /**
     * `mode ^ 1` equals 1 only when mode is 0, so compact output is chosen only for mode 0. Each
     * call installs a fresh `SettingsView` on the session.
     */
    public final byte[] serialize(int mode) {
        Settings settings = (Settings) this.payload;
        settings.compact = 1 == (mode ^ 1);
        Settings configured = (Settings) this.payload;
        configured.sortKeys = Boolean.FALSE;
        Session session = (Session) this.target;
        session.view = new SettingsView(configured);
        try {
            Logger.init();
            Logger logger = Logger.INSTANCE;
            // For a non-zero mode, the names and tags maps filled by the logger are copied into
            // new maps, and a new `ExportOptions` with the same ordering is used to export the
            // element.
            if (mode != 0) {
                Element element = new Element(session);
                ExportOptions options = new ExportOptions();
                options.names = new HashMap();
                options.tags = new HashMap();
                options.ordering = ExportOptions.DEFAULT_ORDERING;
                logger.configure(options);
                HashMap names = (HashMap) options.names;
                HashMap namesCopy = new HashMap(names);
                HashMap tags = (HashMap) options.tags;
                HashMap tagsCopy = new HashMap(tags);
                Ordering ordering = (Ordering) options.ordering;
                ExportOptions copy = new ExportOptions();
                copy.names = namesCopy;
                copy.tags = tagsCopy;
                copy.ordering = ordering;
                return copy.export(element);
            }
            Element element = new Element(session);
            Collector collector = new Collector();
            logger.configure(collector);
            collector.enabled = true;
            StringWriter stringWriter = new StringWriter();
            // IOExceptions from emitting are dropped, so whatever text reached the writer is still
            // returned. It is encoded as UTF-8, and the encoding failure is rethrown as
            // `UnsupportedOperationException`.
            try {
                HashMap collectorNames = collector.names;
                HashMap collectorTags = collector.tags;
                Strategy strategy = collector.strategy;
                boolean enabled = collector.enabled;
                Emitter emitter = new Emitter(stringWriter, collectorNames, collectorTags, strategy, enabled);
                emitter.emit(element);
                emitter.finish();
                emitter.out.flush();
            } catch (IOException ignored) {
            }
            return stringWriter.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * With no drawable or a null tint in `payload`, nothing is tinted; the view's drawable state
     * is passed so the tint can depend on state.
     */
    public final void applyTint() {
        ImageView imageView = (ImageView) this.target;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            m1_2.a(drawable);
        }
        if (drawable != null) {
            o3_2 tint = (o3_2) this.payload;
            if (tint != null) {
                z_2.e(drawable, tint, imageView.getDrawableState());
            }
        }
    }

    /**
     * `missing` is always empty, so the exception is never reached. `payload` must hold a `Long`
     * for the unboxing cast to succeed.
     */
    public final Entry build() {
        String missing = "";
        if (missing.isEmpty()) {
            String name = (String) this.target;
            long value = (long) this.payload;
            int number = this.count;
            return new Entry(value, number, name);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Does nothing when nothing is staged. `flip` switches to read mode, and `compact` in
     * `finally` moves unsent bytes to the front and restores write mode even if the write throws.
     */
    public final void flushTo(WritableByteChannel writableByteChannel) throws IOException {
        if (((ByteBuffer)this.payload).position() <= 0) {
            return;
        }
        ((Buffer) (ByteBuffer)this.payload).flip();
        try {
            int written = writableByteChannel.write((ByteBuffer)this.payload);
            if (written > 0) {
                ((FrameChannel) this.target).onBytesWritten(written);
            }
        } finally {
            ((ByteBuffer)this.payload).compact();
        }
    }

    /**
     * True when no header or payload bytes are waiting for `flushTo`.
     */
    public boolean isBufferEmpty() {
        return ((ByteBuffer)this.payload).position() == 0;
    }

    /**
     * The loop runs through index `count` inclusive, so `count` is the index of the deepest
     * element, not a size. An INDEX segment appends `[i]` unless its index is -1. Other segments
     * append `.name` for indices of 0 or more. Plain elements other than `Markers.UNDEFINED`
     * become `['key']`. For example, a named segment with index 2 followed by an INDEX segment
     * with index 0 gives "$.<name 2>[0]".
     */
    public final String toPath() {
        StringBuilder sb = new StringBuilder();
        sb.append("$");
        for (int i = 0; i <= this.count; i++) {
            Object element = ((Object[]) this.target)[i];
            boolean isSegment = element instanceof Segment;
            if (isSegment) {
                Segment segment = (Segment) element;
                if (Intrinsics.areEqual(segment.getKind(), SegmentKind.INDEX)) {
                    if (((int[]) this.payload)[i] != -1) {
                        sb.append("[");
                        sb.append(((int[]) this.payload)[i]);
                        sb.append("]");
                    }
                } else if (((int[]) this.payload)[i] >= 0) {
                    sb.append(".");
                    sb.append(segment.nameAt(((int[]) this.payload)[i]));
                }
            } else if (element != Markers.UNDEFINED) {
                sb.append("['");
                sb.append(element);
                sb.append("']");
            }
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Type 0 gives the path; type 3 gives a status line, for example HTTP_1_0, 404, "Not Found"
     * gives "HTTP/1.0 404 Not Found". Every other protocol prints as HTTP/1.1, and every other
     * type uses the default `Object` form.
     */
    @Override
    public String toString() {
        switch (this.type){
            case 0:
                return toPath();
            case 3:
        StringBuilder sb = new StringBuilder();
        if ((Protocol) this.target == Protocol.HTTP_1_0) {
            sb.append("HTTP/1.0");
        } else {
            sb.append("HTTP/1.1");
        }
        sb.append(' ');
        sb.append(this.count);
        sb.append(' ');
        sb.append((String) this.payload);
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
        }
        return super.toString();
    }

    /**
     * When the view has no drawable yet, `srcCompat` is loaded; -1 marks an absent attribute. Tint
     * and tint mode are applied only when declared, and an unknown mode value falls back to null.
     * `S()` runs in `finally`, so it runs even if loading throws.
     */
    public final void loadAttributes(AttributeSet set, int defStyleAttr) {
        ImageView imageView = (ImageView) this.target;
        Context context = imageView.getContext();
        int[] styleable = R.styleable.AppCompatImageView;
        r0_2 attributes = r0_2.M(context, set, styleable, defStyleAttr, 0);
        ViewUtils.applyAttributes(imageView, imageView.getContext(), styleable, set, (TypedArray) attributes.I, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) attributes.I;
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = DrawableLoader.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                m1_2.a(drawable);
            }
            int tintIndex = R.styleable.AppCompatImageView_tint;
            if (typedArray.hasValue(tintIndex)) {
                androidx.core.widget.g_2.c(imageView, attributes.t(tintIndex));
            }
            int tintModeIndex = R.styleable.AppCompatImageView_tintMode;
            if (typedArray.hasValue(tintModeIndex)) {
                PorterDuff.Mode tintMode = m1_2.c(typedArray.getInt(tintModeIndex, -1), null);
                androidx.core.widget.g_2.d(imageView, tintMode);
            }
        } finally {
            attributes.S();
        }
    }
}
