/*
 * Tracks a media position in microseconds that advances with the supplied clock while started and
 * stays fixed while stopped. The position is kept as a base plus the real time elapsed since
 * startTimeMs, scaled by the playback speed. Changing parameters or stopping first folds the
 * elapsed time into the base, so the old speed applies only to time played before the change.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;

public final class PlaybackPositionTracker implements MediaClock {
    public boolean started;
    public long basePositionUs;
    public long startTimeMs;
    public final Clock clock;
    public PlaybackParameters playbackParameters;

    public PlaybackPositionTracker(Clock clock) {
        this.clock = clock;
        playbackParameters = PlaybackParameters.DEFAULT;
    }

    public void resetPosition(long positionUs) {
        basePositionUs = positionUs;

        // Restarting the elapsed count keeps time from before the reset from being added on top of
        // the new base.
        if (started) {
            startTimeMs = clock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = basePositionUs;

        if (started) {
            // E.g. with base 1,000,000 µs, started 500 ms ago at speed 1, the position is
            // 1,000,000 + 500,000 = 1,500,000 µs.
            long elapsedMs = clock.elapsedRealtime() - startTimeMs;
            PlaybackParameters parameters = playbackParameters;
            // At normal speed the elapsed time is converted directly, otherwise it is scaled
            return positionUs + (parameters.speed == 1.0F
                    ? C.msToUs(elapsedMs)
                    : parameters.getMediaTimeUsForPlayoutTimeMs(elapsedMs));
        }

        return positionUs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        // Folding first makes the time already played count at the old speed; only later time uses
        // the new one.
        if (started) {
            resetPosition(getPositionUs());
        }

        playbackParameters = parameters;
    }

    public void start() {
        if (!started) {
            startTimeMs = clock.elapsedRealtime();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            // Freezes the position at its current value so that a later start resumes from there.
            resetPosition(getPositionUs());
            started = false;
        }
    }
}
