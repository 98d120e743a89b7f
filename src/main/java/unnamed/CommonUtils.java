/*
 * Static helpers shared across the app, grouped around a few separate jobs: logging through Log
 * with throwable formatting, byte XOR and concatenation, recoloring an SVG node tree, checking
 * FLAC frame headers, turning upload jobs into JSON and back, building touch events and scroll
 * commands for React Native views, and building a NetworkRequest. The log helpers all hold LOCK
 * and pass their text through formatLogMessage. The SVG path runs applyToTree, which calls
 * hasStyles to decide on a default color and applyToStyle and setValueOrNew to replace colors
 * already present. isFlacFrameHeader reads header fields in stream order and calls
 * getFlacBlockSize at the point where the extra block-size bytes sit. obtainGestureEvent keeps a
 * per-gesture counter in the caller's TouchCookieState across calls, and getInstance keeps one
 * ContextScopedManager per ReactContext in a shared weak map.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.SoftAssertions;
import com.elravio.app.R;

import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;

import java.io.Closeable;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members are shown, and abstract stops the class from being instantiated.
 */
public abstract class CommonUtils {
    /**
     * A zero-length array has no slots to change, so this one instance can be handed out wherever
     * an empty Element array is needed.
     */
    public static final Element[] EMPTY_ELEMENTS = new Element[0];

    /**
     * Each log helper holds this monitor while it formats and writes. formatLogMessage takes it
     * again inside logWarningWithError and logErrorWithThrowable, which works because Java
     * monitors are reentrant.
     */
    public static final Object LOCK = new Object();

    /**
     * A one-entry attribute array in the form styled-attribute lookups take, holding the platform
     * stateListAnimator attribute.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    /**
     * Each getClass() call is a null check: a null uri or data throws NullPointerException before
     * BoundSource is built.
     */
    public static final BoundSource wrap(final SourceHandle uri, final DataHandle data) {
        uri.getClass();
        data.getClass();
        return new BoundSource(uri, data, false);
    }

    /**
     * Hands the block, wrapped in BlockLambda, to CoroutineRunner on TaskDispatchers.background
     * and returns whatever runWith returns, with resumeHandle passed through for resumption.
     */
    public static final Object runOnDispatcher(SuspendBlock block, ResumeHandle resumeHandle) {
        return CoroutineRunner.runWith(TaskDispatchers.background, new BlockLambda(10, null, block), resumeHandle);
    }

    /**
     * The array must hold x and y in dips at indexes 0 and 1 and the animated flag at index 2.
     * Each coordinate goes through DisplayUnits.dipToPixels and is then rounded by Math.round, so
     * a converted 20.5 becomes 21.
     */
    public static final void scrollToOffset(ScrollCommandTarget handler, Object obj, ReadableArray readableArray) {
        handler.scrollTo(obj, new ScrollToArgs(Math.round(DisplayUnits.dipToPixels((float) readableArray.getDouble(0))), Math.round(DisplayUnits.dipToPixels((float) readableArray.getDouble(1))), readableArray.getBoolean(2)));
    }

    /**
     * State sets are matched in order and the first match wins, so the liftable-and-not-lifted
     * entry must stay before the plain enabled one. The result: enabled but not lifted gives
     * elevation 0, any other enabled state gives elevation, and disabled gives 0 with no animation.
     */
    public static final void applyElevationAnimator(LiftableBarLayout layout, float elevation) {
        // The enabled states both animate over this resource duration. The disabled fallback uses
        // 0 so it jumps straight to no elevation.
        int integer = layout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(integer)
        );
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(layout, "elevation", elevation).setDuration(integer)
        );
        stateListAnimator.addState(
                new int[0],
                ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(0L)
        );
        // Replaces any animator the layout already had, so calling this again with a new elevation
        // rebuilds all three states.
        layout.setStateListAnimator(stateListAnimator);
    }

    /**
     * Formats the message with no throwable, so it is logged unchanged, at warn level while LOCK
     * is held.
     */
    public static void logWarning(String tag, String message) {
        synchronized (LOCK) {
            Log.w(tag, formatLogMessage(message, null));
        }
    }

    /**
     * The stack trace of tr is appended and indented below the message, or a short no-network
     * marker if its cause chain holds an UnknownHostException.
     */
    public static void logWarningWithError(String tag, String message, Throwable tr) {
        synchronized (LOCK) {
            Log.w(tag, formatLogMessage(message, tr));
        }
    }

    /**
     * XORs length bytes taken from x and y into output, advancing all three positions. Every
     * buffer needs at least length bytes remaining; otherwise nothing is written.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
        // If the check fails, no get or put runs, so the positions of all three buffers stay where
        // they were.
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            ErrorLogger.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        // Relative get and put each move their buffer's position by one per byte, so on success
        // all three positions have advanced by length.
        for (int i = 0; i < length; i++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }

    /**
     * Returns the XOR of length bytes of x starting at offsetX and y starting at offsetY. The bound
     * is written as a subtraction so that offsetX plus length cannot overflow. For example, arrays
     * of 10 bytes with length 4 allow offsets up to 6. Returns null after reporting a bad range.
     */
    public static final byte[] xorBytesAtOffsets(int offsetX, int offsetY, int length, byte[] x, byte[] y) {
        if (length < 0 || x.length - length < offsetX || y.length - length < offsetY) {
            ErrorLogger.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        // The result is a fresh array, so neither input is modified.
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // XOR on two bytes gives an int, and the cast keeps its low eight bits. For example,
            // 0x0F ^ 0xFF gives 0xF0.
            result[i] = (byte) (x[offsetX + i] ^ y[offsetY + i]);
        }
        return result;
    }

    /**
     * Equal lengths XOR over the whole span, so {1,2,3} and {1,0,3} give {0,2,0}. Unequal lengths
     * report through ErrorLogger and return null.
     */
    public static final byte[] xorArrays(byte[] x, byte[] y) {
        if (x.length == y.length) {
            return xorBytesAtOffsets(0, 0, x.length, x, y);
        }
        ErrorLogger.fail("The lengths of x and y should match.");
        return null;
    }

    /**
     * Tries each Either alternative in list order and returns one CastResult per alternative in
     * that order. Alternatives before the first match are NoMatch, the first match is a
     * CastSuccess, and every later alternative with at least one possible type becomes a
     * DeferredCast without trying a conversion. list2 supplies only the type names shown in the
     * failure message.
     */
    public static final ArrayList castToEither(Object obj, ExpoContextHolder expoContextHolder, List list, List list2) {
        int capacity = IterableUtils.collectionSizeOrDefault(list);
        ArrayList arrayList = new ArrayList(capacity);
        // Becomes true once any alternative has produced a CastSuccess. From then on, later
        // alternatives skip eager conversion.
        boolean isInitialized = false;
        for (Pair pair : (List<Pair>) list) {
            ExpectedType expectedType = (ExpectedType) pair.getFirst();
            TypeConverter converter = (TypeConverter) pair.getSecond();
            CastResult t = NoMatch.INSTANCE;
            for (SingleType singleType : expectedType.getPossibleTypes()) {
                if (isInitialized) {
                    // a previous alternative already matched; this one is converted lazily
                    t = new DeferredCast(obj, converter, expoContextHolder);
                    break;
                } else if (singleType.expectedCppType.clazz.isInstance(obj) || obj instanceof Dynamic) {
                    Object objB = null;
                    try {
                        // A trivial converter applied to a value that is already the expected
                        // class passes it through unchanged and skips the call to convert.
                        if (converter.isTrivial() && !(obj instanceof Dynamic)) {
                            objB = obj;
                        } else {
                            objB = converter.convert(obj, expoContextHolder, true);
                        }
                    } catch (Throwable unused) {
                    }
                    if (objB != null) {
                        t = new CastSuccess(objB);
                        break;
                    }
                }
            }
            if (t instanceof CastSuccess) {
                isInitialized = true;
            }
            arrayList.add(t);
        }
        // Reached when no alternative matched, including when list is empty. The message names obj
        // and the expected types, joined with ", ".
        if (!isInitialized) {
            throw new CastFailedException("Cannot cast '" + obj + "' to 'Either<" + CollectionUtils.joinToString(list2, ", ", null, null, new FormatLambda(4), 30) + ">'");
        }
        return arrayList;
    }

    /**
     * Walks the cause chain of th. If any link is an UnknownHostException, a one-line marker
     * replaces the full stack trace; otherwise the trace of th is trimmed and its tabs become four
     * spaces. That text goes on a new line after str, with each line indented by two spaces and a
     * final newline. For example, "Upload failed" with a host-lookup cause gives "Upload failed\n
     * UnknownHostException (no network)\n". A null th, or an empty trace, returns str unchanged.
     */
    public static String formatLogMessage(String str, Throwable th) {
        String string = null;
        if (th != null) {
            synchronized (LOCK) {
                Throwable cause = th;
                while (true) {
                    if (cause == null) {
                        string = Log.getStackTraceString(th).trim().replace("\t", "    ");
                        break;
                    }
                    if (cause instanceof UnknownHostException) {
                        string = "UnknownHostException (no network)";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
        }
        return !TextUtils.isEmpty(string) ? str + "\n  " + string.replace("\n", "\n  ") + '\n' : str;
    }

    /**
     * Applies the given color to the node and its children. Nodes without own colors get it as fill or color.
     */
    public static final void applyToTree(SvgNode node, int color, boolean hasOwnColors) {
        // Definitions are skipped together with all their children, so nothing under them is
        // recolored.
        if (node instanceof SvgDefinitions) {
            return;
        }
        if (node instanceof SvgStyledNode) {
            SvgStyledNode styledNode = (SvgStyledNode) node;
            // Once a node has its own colors, hasOwnColors stays true for its whole subtree. Its descendants
            // then only have existing colors replaced and get no default fill.
            hasOwnColors = hasOwnColors || hasStyles(styledNode);
            // Colors already present in either style are replaced before the default is
            // considered, whether or not a default fill follows.
            applyToStyle(styledNode.baseStyle, color);
            applyToStyle(styledNode.style, color);
            // A default is applied only when neither this node nor any ancestor had its own
            // colors. Shapes and text get a fill, and color nodes get color. specifiedFlags is
            // assigned here, not OR'd, so any flags set earlier on this style are replaced.
            if (!hasOwnColors) {
                SvgStyle style = styledNode.style;
                if (style == null) {
                    style = new SvgStyle();
                    styledNode.style = style;
                }
                ColorValue value = new ColorValue(color);
                if (styledNode instanceof SvgPathNode || styledNode instanceof SvgCircleNode || styledNode instanceof SvgEllipseNode
                        || styledNode instanceof SvgPolyLineNode || styledNode instanceof SvgPolygonNode || styledNode instanceof SvgLineNode
                        || styledNode instanceof SvgRectNode || styledNode instanceof SvgTextNode) {
                    style.fill = value;
                    style.specifiedFlags = 1L;
                } else if (styledNode instanceof SvgColorNode) {
                    style.color = value;
                    style.specifiedFlags = 4096L;
                }
            }
        }
        // Children get the hasOwnColors value as this node left it, so a styled container with its
        // own colors stops defaults for its whole subtree.
        if (node instanceof SvgContainer) {
            for (SvgNode child : (List<SvgNode>) ((SvgContainer) node).getChildren()) {
                applyToTree(child, color, hasOwnColors);
            }
        }
    }

    /**
     * Walks the view and its descendants and stops at the first one holding pooling container listeners.
     */
    public static final void notifyPoolingContainer(View view) {
        // Builds a lazy sequence of views from DescendantViewsBlock and steps through it with
        // ViewSequenceIterator, which creates the next step through nextStep.
        ViewSequenceBlock block = new DescendantViewsBlock(view, null);
        ViewSequenceIterator iterator = new ViewSequenceIterator();
        iterator.nextStep = block.create(iterator, iterator);
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            // A view without a holder gets an empty one stored under the tag, so every view
            // visited before the loop stops ends up tagged.
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList listeners = holder.listeners;
            int index = ListUtils.lastIndex(listeners);
            // An index of -1 or lower means the holder's list is empty, so the walk moves on to
            // the next view.
            if (-1 < index) {
                listeners.get(index).getClass();
                ReleaseHelper.release();
                break;
            }
        }
    }

    /**
     * Checks that the bytes at the reader's position form a valid FLAC frame header for this
     * stream. It returns true with the reader positioned just after the CRC byte. The first four
     * bytes are read as one unsigned int: the upper 16 bits must equal i. Below them sit the
     * block-size code in bits 12 to 15, the sample-rate code in bits 8 to 11, the channel code in
     * bits 4 to 7, the sample-size code in bits 1 to 3, and a reserved bit 0 that must be clear.
     */
    public static boolean isFlacFrameHeader(ByteReader reader, FlacStreamInfo streamInfo, int i, LockHolder ep) {
        int i2 = reader.position;
        long l = reader.readUnsignedInt();

        long j2 = (l >>> 16);
        if (j2 != i) {
            return false;
        }
        // This is the low bit of the matched sync word. When it is set, the coded number that
        // follows is already a sample number. When it is clear, the number is a frame index.
        boolean z = (j2 & 1) == 1;
        int i3 = (int) ((l >> 12) & 15);
        int i4 = (int) ((l >> 8) & 15);
        int i5 = (int) ((l >> 4) & 15);
        int i6 = (int) ((l >> 1) & 7);
        boolean z2 = (l & 1) == 1;
        // Channel codes 0 to 7 mean code+1 independent channels and must match the stream. Codes 8
        // to 10 are stereo decorrelation modes and need a 2-channel stream. Codes 11 to 15 are
        // rejected. For example, a stereo stream accepts codes 1, 8, 9 and 10.
        if (i5 <= 7 ? i5 != streamInfo.channels - 1 : i5 > 10 || streamInfo.channels != 2) {
            return false;
        }
        // Sample-size code 0 means the size comes from the stream info, so it is always accepted.
        if (i6 != 0 && i6 != streamInfo.bitsPerSampleKey) {
            return false;
        }
        if (z2) {
            return false;
        }

        long j;
        try {
            // Reads a UTF-8 style variable-length number. Input it cannot decode throws
            // NumberFormatException, which here just rejects the candidate.
            j = reader.readUtf8EncodedLong();
        } catch (NumberFormatException e) {
            return false;
        }
        if (!z) {
            // A frame index becomes a sample number by multiplying by the fixed block size. For
            // example, frame 5 with maxBlockSize 4096 gives 20480.
            j *= (long) streamInfo.maxBlockSize;
        }
        long j4 = streamInfo.totalSamples;
        if (j4 != 0 && j > j4) {
            return false;
        }

        // Written before the block-size, sample-rate and CRC checks, so the caller sees this value
        // even when a later check returns false.
        ep.sampleNumber = j;

        // This has to come after the coded number and before the sample-rate bytes, because codes
        // 6 and 7 read their extra size bytes from here in the header.
        int flacBlockSize = getFlacBlockSize(i3, reader);
        long j5 = streamInfo.totalSamples;
        if (flacBlockSize == -1) {
            return false;
        }
        // the last frame may be shorter than the minimum block size
        if (!(j5 == 0 || j + flacBlockSize >= j5 || flacBlockSize >= streamInfo.minBlockSize)
                || flacBlockSize > streamInfo.maxBlockSize) {
            return false;
        }

        int sampleRate = streamInfo.sampleRate;
        // Code 0 takes the rate from the stream info. Codes 1 to 11 must equal the stream's own
        // rate code. Code 12 is one byte in kHz, code 13 is two bytes in Hz, and code 14 is two
        // bytes in tens of Hz, so 44100 Hz is stored as 4410. Code 15 is rejected.
        if (i4 != 0) {
            if (i4 <= 11) {
                if (i4 != streamInfo.sampleRateKey) {
                    return false;
                }
            } else if (i4 == 12) {
                if (reader.readUnsignedByte() * 1000 != sampleRate) {
                    return false;
                }
            } else {
                if (i4 > 14) {
                    return false;
                }
                int rate = reader.readUnsignedShort();
                if ((i4 == 14 ? rate * 10 : rate) != sampleRate) {
                    return false;
                }
            }
        }

        // CRC-8 over the header bytes read so far
        int expectedCrc = reader.readUnsignedByte();
        // end is the index of the CRC byte itself, so the loop covers every header byte from the
        // start position up to it, but not the CRC byte.
        int end = reader.position - 1;
        byte[] ar = reader.data;
        int crc = 0;
        for (int i8 = i2; i8 < end; i8 += 1) {
            crc = CrcTables.CRC8[crc ^ (ar[i8] & 255)];
        }
        if (expectedCrc != crc) {
            return false;
        }
        // Looks at the first subframe header without consuming it. Its top bit must be zero, and
        // bits 1 to 6 give the subframe type, where the listed ranges are reserved.
        if (reader.bytesLeft() != 0) {
            int e = reader.peekUnsignedByte();
            if ((e & 128) != 0) {
                return false;
            }
            e = (e & 126) >> 1;
            if (e >= 2 && e <= 7 || e >= 13 && e <= 31) {
                logInfo("FlacFrameReader", "Ignoring frame where first subframe has a reserved type: " + e);
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the 4-bit block-size code to a sample count. Code 3 gives 576 << 1 = 1152, code 12
     * gives 256 << 4 = 4096, and code 7 reads a 16-bit value minus one, so 0x0FFF gives 4096. Code
     * 0 and anything outside 1 to 15 give -1, which callers treat as invalid.
     */
    public static int getFlacBlockSize(int code, ByteReader reader) {
        if (code == 1) return 192;
        if (code >= 2 && code <= 5) return 576 << (code - 2);
        if (code == 6) return reader.readUnsignedByte() + 1;
        if (code == 7) return reader.readUnsignedShort() + 1;
        if (code >= 8 && code <= 15) return 256 << (code - 8);
        return -1;
    }

    /**
     * Assumes min <= max. For example, clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Closes [closeable]. If [exception] is given, a failure while closing is added to its suppressed exceptions.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable exception) {
        // With no pending exception, a failure from close propagates unchanged through
        // sneakyThrow, even a checked IOException. With a pending exception, the close failure is
        // only recorded as suppressed on it, and nothing is thrown here.
        try {
            if (closeable == null) return;
            if (exception == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (final Throwable closeException) {
                ExceptionUtils.addSuppressed(exception, closeException);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing for null. An IOException from close is swallowed; other exceptions still
     * propagate.
     */
    public static void closeQuietly(CloseableResource closeable) {
        if (closeable != null) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * The two passes first total the lengths and then copy each array in argument order. No
     * arguments give an empty array, and a null element throws.
     */
    public static byte[] concatBytes(byte[]... arrayCache) {
        int totalLength = 0;
        for (byte[] array : arrayCache) {
            // Written as a subtraction so the running total cannot wrap. For example, lengths
            // Integer.MAX_VALUE - 1 and 2 fail here, and the method returns null instead of
            // allocating.
            if (totalLength > Integer.MAX_VALUE - array.length) {
                ContextLogger.fail("exceeded size limit");
                return null;
            }
            totalLength += array.length;
        }
        byte[] mergedArray = new byte[totalLength];
        int writeIndex = 0;
        for (byte[] array : arrayCache) {
            System.arraycopy(array, 0, mergedArray, writeIndex, array.length);
            writeIndex += array.length;
        }
        return mergedArray;
    }

    /**
     * Builds a NetworkRequest that has exactly the requested capabilities and transports. A
     * capability the platform refuses is logged at warn level, when LevelLogger allows it, and
     * skipped instead of failing the build.
     */
    public static NetworkRequestHolder buildNetworkRequest(int[] capabilities, int[] transports) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        for (int capability : capabilities) {
            try {
                builder.addCapability(capability);
            } catch (IllegalArgumentException e) {
                LevelLogger logger = LevelLogger.get();
                String message = "Ignoring adding capability '" + capability + '\'';
                if (logger.minLevel <= Log.WARN) {
                    Log.w(NetworkRequestHolder.TAG, message, e);
                }
            }
        }

        // remove default capabilities that were not requested
        int[] defaults = NetworkDefaults.DEFAULT_CAPABILITIES;
        // Only the first three entries of DEFAULT_CAPABILITIES are checked, so that array must
        // hold at least three. Each of them that the caller did not request is removed from the
        // builder's defaults.
        for (int i = 0; i < 3; i++) {
            int capability = defaults[i];
            int length = capabilities.length;
            boolean ok = false;
            for (int i2 = 0; i2 < length; i2++) {
                if (capability == capabilities[i2]) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                try {
                    builder.removeCapability(capability);
                } catch (IllegalArgumentException e) {
                    LevelLogger logger2 = LevelLogger.get();
                    String message = "Ignoring removing default capability '" + capability + '\'';
                    if (logger2.minLevel <= Log.WARN) {
                        Log.w(NetworkRequestHolder.TAG, message, e);
                    }
                }
            }
        }

        // Transport types are added without a catch, so an invalid one throws out of this method.
        for (int transport : transports) {
            builder.addTransportType(transport);
        }
        return new NetworkRequestHolder(Objects.requireNonNull(builder.build()));
    }

    /**
     * Writes at debug level, with the message formatted while LOCK is held.
     */
    public static void logDebug(String TAG, String str) {
        synchronized (LOCK) {
            Log.d(TAG, formatLogMessage(str, null));
        }
    }

    /**
     * Writes at error level, with the message formatted while LOCK is held.
     */
    public static void logError(String TAG, String str) {
        synchronized (LOCK) {
            Log.e(TAG, formatLogMessage(str, null));
        }
    }

    /**
     * Error level with the throwable's formatted trace, or the no-network marker, appended below
     * the message.
     */
    public static void logErrorWithThrowable(String TAG, String str, Throwable th) {
        synchronized (LOCK) {
            Log.e(TAG, formatLogMessage(str, th));
        }
    }

    /**
     * The summary is built from primary and secondary only; any other field of the record is left
     * out.
     */
    public static final RecordSummary copy(DetailedRecord record) {
        return new RecordSummary(record.primary, record.secondary);
    }

    /**
     * Returns one manager per ReactContext, creating and storing it the first time that context is
     * asked for. The map holds its keys weakly, so an entry can go once its context is otherwise
     * unreachable.
     */
    public static final ContextScopedManager getInstance(ReactContext reactContext) {
        ContextScopedManager instance;
        WeakHashMap<ReactContext, ContextScopedManager> weakHashMap = ContextScopedManager.INSTANCES;
        instance = weakHashMap.get(reactContext);
        if (instance == null) {
            instance = new ContextScopedManager(reactContext);
            weakHashMap.put(reactContext, instance);
        }
        return instance;
    }

    /**
     * True when style or baseStyle has a non-null color, fill, stroke, lightingColor, stopColor or
     * floodColor. style is checked first, and a node with neither style is false.
     */
    public static final boolean hasStyles(SvgStyledNode node) {
        SvgStyle style = node.style;
        if (style == null && node.baseStyle == null) {
            return false;
        }
        if (style != null) {
            if (style.color != null || style.fill != null) {
                return true;
            }
            if (style.stroke != null || style.lightingColor != null || style.stopColor != null || style.floodColor != null) {
                return true;
            }
        }
        SvgStyle style2 = node.baseStyle;
        if (style2 == null) {
            return false;
        }
        return style2.color != null || style2.fill != null || style2.stroke != null || style2.lightingColor != null
                || style2.stopColor != null || style2.floodColor != null;
    }

    public static void logInfo(String TAG, String str) {
        synchronized (LOCK) {
            Log.i(TAG, formatLogMessage(str, null));
        }
    }

    /**
     * Wraps the array in an ArrayIterator for element-by-element traversal.
     */
    public static final ArrayIterator toArrayWrapper(Object[] objArr) {
        return new ArrayIterator(objArr);
    }

    /**
     * A currentColor reference is replaced by a new ColorValue. A ColorValue is changed in place,
     * unless it is the shared SHARED instance, which other styles may also point to. Any other
     * paint, including null, comes back unchanged. Callers must store the result, since it may be
     * a new object.
     */
    public static final PaintValue setValueOrNew(PaintValue paint, int color) {
        if (paint instanceof CurrentColorValue) {
            return new ColorValue(color);
        } else {
            if ((paint instanceof ColorValue) && paint != ColorValue.SHARED) {
                ((ColorValue) paint).color = color;
            }
            return paint;
        }
    }

    public static final void applyToStyle(SvgStyle style, int color) {
        if (style == null) {
            return;
        }
        setValueOrNew(style.color, color);
        // Each field is reassigned because setValueOrNew may return a new object in place of a
        // currentColor reference.
        style.fill = setValueOrNew(style.fill, color);
        style.stroke = setValueOrNew(style.stroke, color);
        style.stopColor = setValueOrNew(style.stopColor, color);
        style.floodColor = setValueOrNew(style.floodColor, color);
        style.lightingColor = setValueOrNew(style.lightingColor, color);
    }

    /**
     * Parses a JSON array of upload jobs, in array order. id, uri, name, size and status are
     * required, and getString or getLong throws JSONException when one is missing. The numeric opt
     * fields default to 0 when absent.
     */
    public static ArrayList parseFileList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        IndexRange range = MathUtils.until(0, array.length());
        int capacity = IterableUtils.collectionSizeOrDefault(range);
        ArrayList<UploadJob> result = new ArrayList(capacity);
        IndexRangeIterator rangeIterator = (IndexRangeIterator) range.iterator();
        while (rangeIterator.hasMore) {
            int i = rangeIterator.nextInt();
            JSONObject o = array.getJSONObject(i);
            o.getClass();
            Map etags = new LinkedHashMap();
            JSONObject jSONObject = o.optJSONObject("etags");
            if (jSONObject != null) {
                Iterator keys = jSONObject.keys();
                keys.getClass();
                while (keys.hasNext()) {
                    String string = (String) keys.next();
                    string.getClass();
                    // etag keys must be decimal part numbers; a non-numeric key throws
                    // NumberFormatException. serializeFiles writes them in this form.
                    etags.put(Integer.parseInt(string), jSONObject.getString(string));
                }
            }

            JobError error = null;
            JSONObject err = o.optJSONObject("error");
            if (err != null) {
                String string = err.getString("kind");
                string.getClass();
                ErrorKind[] kinds = ErrorKind.values();
                int arrayLength = kinds.length;
                ErrorKind kind = null;
                for (int i2 = 0; true; i2 += 1) {
                    if (i2 >= arrayLength) {
                        break;
                    }
                    ErrorKind candidate = kinds[i2];
                    if (candidate.value.equals(string)) {
                        kind = candidate;
                        break;
                    }
                }
                // An error kind string that matches no ErrorKind value falls back to LOCAL instead
                // of failing.
                if (kind == null) {
                    kind = ErrorKind.LOCAL;
                }

                // isNull is true both for an explicit JSON null and for a missing key, so either
                // gives a null status.
                Integer status = err.isNull("status") ? null : Integer.valueOf(err.getInt("status"));
                String body = JsonUtils.optNullableString(err, "body");

                // optString returns an empty string when the key is missing, so message is never
                // null.
                String message = err.optString("message");
                message.getClass();

                String method = JsonUtils.optNullableString(err, "method");
                String path = JsonUtils.optNullableString(err, "path");

                error = new JobError(kind, status, body, message, method, path);
            }

            String id = o.getString("id");
            id.getClass();
            String uri = o.getString("uri");
            uri.getClass();
            String name = o.getString("name");
            name.getClass();
            final long size = o.getLong("size");
            final String parentId = JsonUtils.optNullableString(o, "parentId");
            final String mimeType = JsonUtils.optNullableString(o, "mimeType");
            String string = o.getString("status");
            string.getClass();
            UploadStatus[] statuses = UploadStatus.values();
            int arrayLength = statuses.length;
            UploadStatus status = null;
            for (int i2 = 0; true; i2 += 1) {
                if (i2 >= arrayLength) {
                    break;
                }
                UploadStatus s = statuses[i2];
                if (s.value.equals(string)) {
                    status = s;
                    break;
                }
            }
            // An unknown status string falls back to QUEUED.
            if (status == null) {
                status = UploadStatus.QUEUED;
            }

            final long uploadedBytes = o.optLong("uploadedBytes");
            final String uploadId = JsonUtils.optNullableString(o, "uploadId");
            final long partSize = o.optLong("partSize");
            final int partCount = o.optInt("partCount");
            final long expiresAt = o.optLong("expiresAt");
            final String nodeId = JsonUtils.optNullableString(o, "nodeId");
            final long createdAt = o.optLong("createdAt");

            UploadJob job = new UploadJob(id, uri, name, size, parentId, mimeType, status, uploadedBytes, uploadId, partSize, partCount, expiresAt, etags, error, nodeId, createdAt);
            result.add(job);
        }
        return result;
    }

    /**
     * Writes the same keys parseFileList reads, so output from here parses back into equal jobs.
     * Nullable fields are written as JSONObject.NULL so the key is still present. error is left
     * out entirely when absent, which the parser reads back as no error.
     */
    public static String serializeFiles(List files) throws JSONException {
        files.getClass();
        JSONArray arr = new JSONArray();
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            UploadJob file = (UploadJob) iterator.next();
            file.getClass();
            JSONObject obj = new JSONObject();
            obj.put("id", file.id);
            obj.put("uri", file.uri);
            obj.put("name", file.name);
            obj.put("size", file.size);
            Object obj2 = JSONObject.NULL;
            obj.put("parentId", file.parentId == null ? obj2 : file.parentId);
            obj.put("mimeType", file.mimeType == null ? obj2 : file.mimeType);
            obj.put("status", file.status.value);
            obj.put("uploadedBytes", file.uploadedBytes);
            obj.put("uploadId", file.uploadId == null ? obj2 : file.uploadId);
            obj.put("partSize", file.partSize);
            obj.put("partCount", file.partCount);
            obj.put("expiresAt", file.expiresAt);
            JSONObject etagsJson = new JSONObject();
            Iterator iterator1 = file.etags.entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry etag = (Map.Entry) iterator1.next();
                int part = ((Number) etag.getKey()).intValue();
                String value = (String) etag.getValue();
                // Part numbers are written as decimal string keys, since JSON object keys must be
                // strings. For example, part 1 with etag "a" becomes {"1":"a"}.
                etagsJson.put(String.valueOf(part), value);
            }
            obj.put("etags", etagsJson);
            JobError error = file.error;
            if (error != null) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("kind", error.kind.value);
                errorJson.put("status", error.status == null ? obj2 : error.status);
                errorJson.put("body", error.body == null ? obj2 : error.body);
                errorJson.put("message", error.message);
                errorJson.put("method", error.method == null ? obj2 : error.method);
                errorJson.put("path", error.path == null ? obj2 : error.path);
                obj.put("error", errorJson);
            }
            obj.put("nodeId", file.nodeId == null ? obj2 : file.nodeId);
            obj.put("createdAt", file.createdAt);
            arr.put(obj);
        }
        String jsonOut = arr.toString();
        jsonOut.getClass();
        return jsonOut;
    }

    /**
     * Takes an event from the pool, or creates one when the pool is empty, and fills it from
     * motionEvent. Along the way it updates the per-gesture counter stored in cookies under
     * rawEventKey cast to int. Down starts the counter at 0, pointer down and pointer up each add
     * one, up and cancel remove it, and move reads it into coalescingKey. A call that finds no
     * counter where one is needed reports through StateErrors and returns null.
     */
    public static TouchEventRecord obtainGestureEvent(int surfaceId, int viewTag, TouchEventType gestureState, MotionEvent motionEvent, long rawEventKey, float viewX, float viewY, TouchCookieState gestureInfoReference) {
        gestureInfoReference.getClass();
        SparseIntArray cookies = gestureInfoReference.cookies;
        TouchEventRecord event = (TouchEventRecord) TouchEventRecord.POOL.acquire();
        if (event == null) {
            event = new TouchEventRecord();
        }
        EventFactory.requireEvent(motionEvent);
        event.init(surfaceId, viewTag, motionEvent.getEventTime());
        short cookie = 0;
        SoftAssertions.assertCondition(rawEventKey != Long.MIN_VALUE, "Gesture start time must be initialized");
        // Masking drops the pointer index from the action, so pointer down and up match whichever
        // pointer changed.
        int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
                        if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                            if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                                // [actionMasked] contains action type that we don't track in gesture/cookies state, so we don't
                                // perform any additional changes here
                            } else {
                                int key = (int) rawEventKey;
                                int i6 = cookies.get(key, -1);
                                if (i6 == -1) {
                                    StateErrors.fail("Tried to increment non-existent cookie");
                                    return null;
                                } else {
                                    cookies.put(key, i6 + 1);
                                }
                            }
                        } else {
                            int key = (int) rawEventKey;
                            int i6 = cookies.get(key, -1);
                            if (i6 == -1) {
                                StateErrors.fail("Tried to increment non-existent cookie");
                                return null;
                            } else {
                                cookies.put(key, i6 + 1);
                            }
                        }
                    } else {
                        cookies.delete((int) rawEventKey);
                    }
                } else {
                    int i5 = cookies.get((int) rawEventKey, -1);
                    if (i5 == -1) {
                        StateErrors.fail("Tried to get non-existent cookie");
                        return null;
                    }
                    // Only move events carry the counter; every other action leaves coalescingKey
                    // at 0. For example, down, move, pointer down, move give keys 0, 0, 0, 1. The
                    // mask keeps the low 16 bits, and the cast to short turns values above 32767
                    // negative.
                    cookie = (short) (i5 & 65535);
                }
            } else {
                cookies.delete((int) rawEventKey);
            }
        } else {
            cookies.put((int) rawEventKey, 0);
        }
        // Stores a copy of the event, so the caller may recycle its own MotionEvent after this
        // returns.
        event.motionEvent = MotionEvent.obtain(motionEvent);
        event.type = gestureState;
        event.coalescingKey = cookie;
        event.viewX = viewX;
        event.viewY = viewY;
        return event;
    }

    /**
     * Command 1 scrolls to the x, y and animated values in args, command 2 scrolls to the end with
     * args[0] as the animated flag, and command 3 flashes the indicators. A null view, or null
     * args for commands 1 and 2, is reported through Logger2 and ignored. Any other number throws
     * IllegalArgumentException.
     */
    public static void dispatchCommand(
        ScrollCommandTarget handler,
        FrameLayout nestedScrollView,
        int command,
        ReadableArray args
    ) {
        if (nestedScrollView == null) {
            Logger2.fail("Required value was null.");
            return;
        }
        if (command == 1) {
            if (args != null) {
                scrollToOffset(handler, nestedScrollView, args);
                return;
            }
            Logger2.fail("Required value was null.");
            return;
        }
        if (command == 2) {
            if (args != null) {
                boolean animated = args.getBoolean(0);
                handler.scrollToEnd(nestedScrollView, new ScrollToEndArgs(animated));
                return;
            }
            Logger2.fail("Required value was null.");
            return;
        }
        if (command == 3) {
            handler.flashScrollIndicators(nestedScrollView);
        } else {
            throw new IllegalArgumentException("Unsupported command " + command + " received by " + handler.getClass().getSimpleName() + '.');
        }
    }

    /**
     * Named form of dispatchCommand with the same three commands. An unknown name is reported
     * through ErrorLogger instead of thrown. A null command string throws NullPointerException at
     * the switch.
     */
    public static void dispatchCommandByName(
        ScrollCommandTarget viewManager,
        FrameLayout nestedScrollView,
        String command,
        ReadableArray args
    ) {
        boolean shouldThrow = false;
        if (nestedScrollView == null) {
            Logger2.fail("Required value was null.");
            return;
        }

        switch (command) {
            case "scrollTo":
                if (args != null) {
                    scrollToOffset(viewManager, nestedScrollView, args);
                } else {
                    Logger2.fail("Required value was null.");
                    return;
                }
                break;
            case "scrollToEnd":
                if (args != null) {
                    boolean animated = args.getBoolean(0);
                    viewManager.scrollToEnd(nestedScrollView, new ScrollToEndArgs(animated));
                } else {
                    Logger2.fail("Required value was null.");
                    return;
                }
                break;
            case "flashScrollIndicators":
                viewManager.flashScrollIndicators(nestedScrollView);
                break;
            default:
                shouldThrow = true;
                break;
        }
        if (shouldThrow) ErrorLogger.fail(ConcurrentModifier.concat("Unsupported command ", command, " received by ", viewManager.getClass().getSimpleName(), "."));
    }

    /**
     * Because of type erasure the cast to T is never checked, so the original throwable, checked
     * or not, is rethrown unchanged. The RuntimeException return type lets callers write throw
     * sneakyThrow(t) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
