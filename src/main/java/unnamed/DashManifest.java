/*
 * Holds a parsed DASH manifest: timing values, optional metadata and its ordered periods, all
 * fixed at construction. A period's length comes from the start of the next period, or from the
 * total duration for the last one. copy builds a filtered manifest from stream keys: it sorts them
 * into one shared queue, keeps only periods that have keys, lets filterAdaptationSets consume each
 * period's keys from the head of that queue, and pulls start times and total duration back by the
 * length of every dropped period.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DashManifest implements FilterableManifest<DashManifest> {
    public final long availabilityStartTimeMs;
    public final long durationMs;
    public final long minBufferTimeMs;
    public final long minUpdatePeriodMs;
    public final List<Period> periods;
    @Nullable
    public final ProgramInformation programInformation;
    public final long publishTimeMs;
    public final long suggestedPresentationDelayMs;
    public final long timeShiftBufferDepthMs;
    @Nullable
    public final ServiceDescriptionElement serviceDescription;
    @Nullable
    public final Uri location;
    @Nullable
    public final UtcTimingElement utcTiming;
    public final boolean dynamic;

    public DashManifest(long availabilityStartTimeMs, long durationMs,
                        long minBufferTimeMs, boolean dynamic, long minUpdatePeriodMs,
                        long timeShiftBufferDepthMs, long suggestedPresentationDelayMs, long publishTimeMs,
                        @Nullable ProgramInformation programInformation, @Nullable UtcTimingElement utcTiming, @Nullable ServiceDescriptionElement serviceDescription,
                        @Nullable Uri location, List<Period> periods) {
        this.availabilityStartTimeMs = availabilityStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferTimeMs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.programInformation = programInformation;
        this.utcTiming = utcTiming;
        this.location = location;
        this.serviceDescription = serviceDescription;
        // A null list becomes empty, so getPeriodCount is 0 and copy yields a manifest with no
        // periods.
        this.periods = periods == null ? Collections.EMPTY_LIST : periods;
    }

    // The last period runs until the end of the manifest; an unset duration stays unset.
    public final long getPeriodDuration(int i) {
        long j;
        long j2;
        // For periods starting at 0, 10000 and 25000 ms with durationMs 40000, period 0 lasts
        // 10000, period 1 lasts 15000 and the last one 40000 - 25000 = 15000.
        if (i != this.periods.size() - 1) {
            j = this.periods.get(i + 1).startMs;
            j2 = this.periods.get(i).startMs;
        } else {
            long j3 = this.durationMs;
            if (j3 == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            j = j3;
            j2 = this.periods.get(i).startMs;
        }
        return j - j2;
    }

    public final long getPeriodDurationUs(int i) {
        return C.msToUs(getPeriodDuration(i));
    }

    /**
     * Takes keys from the head of the queue while their periodIndex matches the first key's. Each
     * adaptation set named by groupIndex is rebuilt with only the representations named by groupIndex0, and sets
     * with no key are dropped. The queue must hold a later key with a different periodIndex, such as the -1
     * key added by copy, because that key ends both loops.
     */
    public static ArrayList<AdaptationSet> filterAdaptationSets(List<AdaptationSet> list, LinkedList<StreamKey> linkedList) {
        // The head key fixes which period is being filtered; copy only calls this when the head
        // matches the current period.
        StreamKey poll = linkedList.poll();
        int i = poll.periodIndex;
        ArrayList<AdaptationSet> arrayList = new ArrayList<>();
        do {
            int i2 = poll.groupIndex;
            AdaptationSet adaptationSet2 = list.get(i2);
            List<Representation> list2 = adaptationSet2.representations;
            ArrayList arrayList2 = new ArrayList();
            do {
                // trackIndex picks one representation of the current adaptation set, so
                // consecutive keys with equal groupIndex collect into one rebuilt set.
                arrayList2.add(list2.get(poll.trackIndex));
                poll = linkedList.poll();
                // A key from another period ends the inner loop here, and the outer condition then
                // ends the outer loop as well.
                if (poll.periodIndex != i) {
                    break;
                }
            } while (poll.groupIndex == i2);
            // Only the representation list is replaced; id, type and descriptor lists are carried
            // over from the source set.
            arrayList.add(new AdaptationSet(adaptationSet2.id, adaptationSet2.type, arrayList2, adaptationSet2.accessibilityDescriptors, adaptationSet2.essentialProperties, adaptationSet2.supplementalProperties));
        } while (poll.periodIndex == i);
        // The key that stopped both loops belongs to a later period or is the -1 terminator, so it
        // goes back to the head for copy to peek at.
        linkedList.addFirst(poll);
        return arrayList;
    }

    @Override
    public final DashManifest copy(List<StreamKey> list) {
        LinkedList linkedList = new LinkedList(list);
        // Sorting by StreamKey's natural order keeps keys with equal periodIndex, and within them equal
        // groupIndex, next to each other. The grouping loops in filterAdaptationSets rely on this.
        Collections.sort(linkedList);
        // The -1 terminator never equals a real period index, so it stops the loops in
        // filterAdaptationSets and keeps the queue from being empty when copy peeks.
        linkedList.add(new StreamKey(-1, -1, -1));
        ArrayList<Period> arrayList = new ArrayList<>();
        // Running total of the lengths of dropped periods, used to pull later start times and the
        // total duration back.
        long j = 0;
        for (int i = 0; i < getPeriodCount(); i++) {
            // Example: periods at 0, 10000 and 25000 ms with keys only for period 2; periods 0 and
            // 1 are skipped, j becomes 25000, and the kept period starts at 25000 - 25000 = 0.
            if (((StreamKey) linkedList.peek()).periodIndex != i) {
                long periodDuration = getPeriodDuration(i);
                // An unset length, which getPeriodDuration gives only for the last period when
                // durationMs is unset, adds nothing.
                if (periodDuration != -9223372036854775807L) {
                    j += periodDuration;
                }
            } else {
                Period period = getPeriod(i);
                arrayList.add(new Period(period.periodId, period.startMs - j, filterAdaptationSets(period.adaptationSets, (LinkedList<StreamKey>) linkedList), period.eventStreams));
            }
        }
        long j2 = this.durationMs;
        // With durationMs 40000 and 25000 ms dropped, the copy lasts 15000; an unset duration
        // stays unset.
        return new DashManifest(this.availabilityStartTimeMs, j2 != -9223372036854775807L ? j2 - j : -9223372036854775807L, this.minBufferTimeMs, this.dynamic, this.minUpdatePeriodMs, this.timeShiftBufferDepthMs, this.suggestedPresentationDelayMs, this.publishTimeMs, this.programInformation, this.utcTiming, this.serviceDescription, this.location, arrayList);
    }

    public final Period getPeriod(int i) {
        return this.periods.get(i);
    }

    public final int getPeriodCount() {
        return this.periods.size();
    }
}
