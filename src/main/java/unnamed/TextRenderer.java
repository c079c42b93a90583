/*
 * Renders subtitle cues for ExoPlayer. Each render call reads samples from the stream into a
 * SubtitleDecoder, takes decoded SubtitleOutputBuffers back, and sends the cues active at the
 * playback position to a TextOutput, either directly or through a Handler on the output looper.
 * Across calls the renderer keeps the current subtitle, the next decoded one, the index of the
 * next event time and a replacement state. When the format changes, that state drains the old
 * decoder with an end-of-stream buffer before a new decoder is built. onStreamChanged must run
 * before render, because render asserts that a decoder exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

public final class TextRenderer extends BaseRenderer implements android.os.Handler.Callback {
    /**
     * The what code that dispatchCues posts and handleMessage accepts.
     */
    public static final int MSG_UPDATE_OUTPUT = 0;
    public static final String TAG = "TextRenderer";
    // Decoder replacement states.
    public static final int STATE_END_OF_STREAM = 2;
    /**
     * render compares decoderReplacementState with the literals 0, 1 and 2. State 1 means an
     * end-of-stream buffer still has to be queued, and state 2 means it was queued and the old
     * decoder is draining.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING_FOR_FLUSH = 1;
    @Nullable
    public SubtitleDecoder decoder;
    public final FormatHolder formatHolder;
    @Nullable
    public final Handler handler;
    public boolean inputStreamEnded;
    @Nullable
    public SubtitleOutputBuffer nextSubtitle;
    @Nullable
    public SubtitleOutputBuffer subtitle;
    @Nullable
    public SubtitleInputBuffer nextInputBuffer;
    /**
     * Set whenever a decoder is created. Samples are read but not queued until a key frame or the
     * end of the stream arrives.
     */
    public boolean waitingForKeyframe;
    public final TextOutput output;
    public final SubtitleDecoderFactory decoderFactory;
    public int decoderReplacementState;
    /**
     * Index into the current subtitle's event times for the next time the cues change. A value of
     * -1 means there is no current subtitle.
     */
    public int nextSubtitleEventIndex;
    /**
     * -9223372036854775807L (Long.MIN_VALUE + 1) marks the end position as unset. render ends
     * output by position only after a real value is set.
     */
    public long streamEndPositionUs;
    @Nullable
    public Format streamFormat;
    public boolean outputStreamEnded;

    public TextRenderer(TextOutput output, @Nullable Looper outputLooper) {
        this(output, outputLooper, SubtitleDecoderFactory.DEFAULT);
    }

    public TextRenderer(TextOutput output, @Nullable Looper outputLooper, SubtitleDecoderFactory decoderFactory) {
        super(3);
        this.output = Assertions.checkNotNull(output);
        // With no looper the handler stays null, and cues go to output synchronously on the
        // calling thread.
        this.handler = (outputLooper == null ? null : Util.createHandler(outputLooper, this));
        this.decoderFactory = decoderFactory;
        this.formatHolder = new FormatHolder();
        this.streamEndPositionUs = -9223372036854775807L;
    }

    /**
     * Releases the held buffers and the decoder, then clears the replacement state. It throws if
     * there is no decoder, so a decoder must have been created first.
     */
    private void resetDecoder() {
        releaseSubtitles();
        Assertions.checkNotNull(decoder).release();
        decoder = null;
        decoderReplacementState = 0;
    }

    public final void updateOutput(List<Cue> list) {
        output.onCues(list);
    }

    public final void dispatchCues(List<Cue> list) {
        if (handler != null) {
            handler.obtainMessage(MSG_UPDATE_OUTPUT, list).sendToTarget();
        }
        else {
            updateOutput(list);
        }
    }

    /**
     * Used after decode errors, after draining for a format change, and on position resets during
     * a replacement. It needs both an existing decoder and a non-null streamFormat.
     */
    public final void reinitializeDecoder() {
        resetDecoder();
        createDecoder();
    }

    public final void createDecoder() {
        waitingForKeyframe = true;
        decoder = decoderFactory.createDecoder(Assertions.checkNotNull(streamFormat));
    }

    @Override
    public int supportsFormat(Format format) {
        if (decoderFactory.supportsFormat(format)) {
            // Returns 4 when the factory supports the format and exoMediaCryptoType is null, otherwise 2.
            return RendererCapabilities.create((format.exoMediaCryptoType == null) ? 4 : 2);
        }
        // A text MIME type the factory cannot decode still gets a nonzero capability, 1, unlike
        // the 0 returned for formats that are not text.
        if (MimeTypes.isText(format.sampleMimeType)) {
            return RendererCapabilities.create(1);
        }
        return RendererCapabilities.create(STATE_NONE);
    }

    @Override
    public void onDisabled() {
        // Cues are cleared before resetDecoder, which asserts that a decoder exists. Nulling
        // streamFormat makes createDecoder fail until onStreamChanged sets a format again.
        streamFormat = null;
        streamEndPositionUs = -9223372036854775807L;
        clearCues();
        resetDecoder();
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Once hasReadStreamToEnd() is true and playback reaches the final end position, output ends even if
        // the decoder has more.
        if (hasReadStreamToEnd()) {
            final long streamEndPositionUs = this.streamEndPositionUs;
            if (streamEndPositionUs != -9223372036854775807L && positionUs >= streamEndPositionUs) {
                this.releaseSubtitles();
                this.outputStreamEnded = true;
            }
        }
        if (this.outputStreamEnded) {
            return;
        }
        // A new decoded buffer is requested only when none is pending, after the decoder is given
        // the current position. A decode error resets the decoder and ends this call.
        if (this.nextSubtitle == null) {
            Assertions.checkNotNull(this.decoder).setPositionUs(positionUs);
            try {
                this.nextSubtitle = Assertions.checkNotNull(this.decoder).dequeueOutputBuffer();
            }
            catch (SubtitleDecoderException e) {
                this.handleDecodeError(e);
                return;
            }
        }
        // Outside state 2 the decoded buffer above is still fetched, but cues are not updated and
        // no input is read.
        if (this.getState() != 2) {
            return;
        }
        boolean cuesChanged = false;
        // Steps past every event time already reached. With event times 0, 1000 and 2000, index 0
        // and positionUs 1500, the index moves to 2 and the cues are marked changed.
        if (this.subtitle != null) {
            long nextEventTime = this.getNextEventTime();
            while (nextEventTime <= positionUs) {
                ++this.nextSubtitleEventIndex;
                nextEventTime = this.getNextEventTime();
                cuesChanged = true;
            }
        }
        final SubtitleOutputBuffer nextSubtitle = this.nextSubtitle;
        if (nextSubtitle != null) {
            // An end-of-stream buffer ends output only when nothing changed in this call and the
            // current subtitle has no later events. While the old decoder is draining for
            // replacement, it creates a new decoder instead.
            if (nextSubtitle.isEndOfStream()) {
                if (!cuesChanged && this.getNextEventTime() == Long.MAX_VALUE) {
                    if (this.decoderReplacementState == 2) {
                        this.reinitializeDecoder();
                    }
                    else {
                        this.releaseSubtitles();
                        this.outputStreamEnded = true;
                    }
                }
            }
            else if (nextSubtitle.timeUs <= positionUs) {
                final SubtitleOutputBuffer subtitle = this.subtitle;
                if (subtitle != null) {
                    subtitle.release();
                }
                this.nextSubtitleEventIndex = nextSubtitle.getNextEventTimeIndex(positionUs);
                this.subtitle = nextSubtitle;
                this.nextSubtitle = null;
                cuesChanged = true;
            }
        }
        // subtitle is non-null here, because cuesChanged is set only when a current subtitle
        // existed or one was just installed.
        if (cuesChanged) {
            Assertions.checkNotNull(this.subtitle);
            this.dispatchCues(this.subtitle.getCues(positionUs));
        }
        // While the old decoder drains, no input is fed. Input resumes after reinitializeDecoder
        // sets the state back to 0.
        if (this.decoderReplacementState == 2) {
            return;
        }
        try {
            // Feeds samples until input ends, the decoder has no free input buffer, or the read
            // result is -3. Any result other than -4 and -3 loops again without queueing.
            // nextInputBuffer keeps a dequeued but unqueued buffer across calls.
            while (!this.inputStreamEnded) {
                SubtitleInputBuffer inputBuffer = this.nextInputBuffer;
                if (inputBuffer == null) {
                    inputBuffer = Assertions.checkNotNull(this.decoder).dequeueInputBuffer();
                    if (inputBuffer == null) {
                        return;
                    }
                    this.nextInputBuffer = inputBuffer;
                }
                if (this.decoderReplacementState == 1) {
                    // Signal end of stream so the old decoder can be replaced once drained.
                    inputBuffer.setFlags(4);
                    Assertions.checkNotNull(this.decoder).queueInputBuffer(inputBuffer);
                    this.nextInputBuffer = null;
                    this.decoderReplacementState = 2;
                    return;
                }
                int result = this.readSource(this.formatHolder, inputBuffer, 0);
                if (result == -4) {
                    if (inputBuffer.isEndOfStream()) {
                        this.inputStreamEnded = true;
                        this.waitingForKeyframe = false;
                    }
                    else {
                        final Format format = this.formatHolder.format;
                        // When no format is known, the filled buffer stays in nextInputBuffer and
                        // reading stops until the next call.
                        if (format == null) {
                            return;
                        }
                        inputBuffer.subsampleOffsetUs = format.subsampleOffsetUs;
                        inputBuffer.flip();
                        // Once a key frame is seen the flag stays false. Before that, samples that
                        // are not key frames are never queued, so the next read overwrites them in
                        // the same reused buffer.
                        this.waitingForKeyframe &= !inputBuffer.isKeyFrame();
                    }
                    if (!this.waitingForKeyframe) {
                        Assertions.checkNotNull(this.decoder).queueInputBuffer(inputBuffer);
                        this.nextInputBuffer = null;
                    }
                    continue;
                }
                if (result == -3) {
                    return;
                }
            }
        }
        catch (SubtitleDecoderException e) {
            this.handleDecodeError(e);
        }
    }

    @Override
    public String getName() {
        return "TextRenderer";
    }

    /**
     * Runs on the output looper. Any code other than MSG_UPDATE_OUTPUT throws.
     */
    @Override
    public boolean handleMessage(final Message message) {
        if (message.what == TextRenderer.MSG_UPDATE_OUTPUT) {
            updateOutput((List<Cue>)message.obj);
            return true;
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Discards the current cues and the end flags. If a replacement is pending or draining, a new
     * decoder replaces the old one instead of flushing it.
     */
    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        this.clearCues();
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
        this.streamEndPositionUs = -9223372036854775807L;
        if (this.decoderReplacementState != 0) {
            this.reinitializeDecoder();
        }
        else {
            this.releaseSubtitles();
            Assertions.checkNotNull(this.decoder).flush();
        }
    }

    public void setFinalStreamEndPositionUs(final long streamEndPositionUs) {
        // Throws unless hasReadStreamToEnd() is true.
        Assertions.checkState(this.hasReadStreamToEnd());
        this.streamEndPositionUs = streamEndPositionUs;
    }

    @Override
    public void onStreamChanged(final Format[] formats, final long startPositionUs, final long offsetUs) {
        this.streamFormat = formats[0];
        if (this.decoder != null) {
            this.decoderReplacementState = 1;
        }
        else {
            this.createDecoder();
        }
    }

    @Override
    public boolean isEnded() {
        return this.outputStreamEnded;
    }

    public final void clearCues() {
        this.dispatchCues(Collections.EMPTY_LIST);
    }

    /**
     * Long.MAX_VALUE means the cues will not change again: either there is no subtitle (index -1)
     * or the index is past the last event. render relies on this to detect the end.
     */
    public final long getNextEventTime() {
        if (this.nextSubtitleEventIndex == -1) {
            return Long.MAX_VALUE;
        }
        Assertions.checkNotNull(subtitle);
        if (this.nextSubtitleEventIndex >= subtitle.getEventTimeCount()) {
            return Long.MAX_VALUE;
        }
        return this.subtitle.getEventTime(this.nextSubtitleEventIndex);
    }

    /**
     * Drops a pending input buffer without queueing it, sets the index to -1 and releases both
     * output buffers.
     */
    public final void releaseSubtitles() {
        nextInputBuffer = null;
        nextSubtitleEventIndex = -1;
        if (subtitle != null) {
            subtitle.release();
            subtitle = null;
        }
        if (nextSubtitle != null) {
            nextSubtitle.release();
            nextSubtitle = null;
        }
    }

    /**
     * Logs the error with the stream format, clears the cues and starts a new decoder instead of
     * rethrowing. 39 is the length of the fixed message prefix and is used to size the builder.
     */
    public final void handleDecodeError(final SubtitleDecoderException ex) {
        final String formatString = String.valueOf(this.streamFormat);
        final int length = formatString.length();
        AppLog.errorWithThrowable("TextRenderer", new StringBuilder(length + 39).append("Subtitle decoding failed. streamFormat=").append(formatString).toString(), ex);
        this.clearCues();
        this.reinitializeDecoder();
    }
}
