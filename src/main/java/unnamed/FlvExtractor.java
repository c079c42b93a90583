package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flv.AudioTagPayloadReader;
import com.google.android.exoplayer2.extractor.flv.VideoTagPayloadReader;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Facilitates the extraction of data from the FLV container format.
 */
public final class FlvExtractor implements Extractor {
  /** Factory for {@link FlvExtractor} instances. */
  public static final ExtractorsFactory FACTORY = () -> new Extractor[] {new FlvExtractor()};

  public static final int FLV_TAG_SIGNATURE = 0x464C56; // "FLV"
  public static final int TAG_TYPE_AUDIO = 8;
  public static final int TAG_TYPE_VIDEO = 9;
  public static final int TAG_TYPE_SCRIPT = 18;

  /** States to parse the FLV container. */
  public static final int STATE_READ_FLV_HEADER = 1;
  public static final int STATE_SKIP_HEADER = 2;
  public static final int STATE_READ_TAG_HEADER = 3;
  public static final int STATE_READ_TAG_DATA = 4;

  /** Number of bytes read for the FLV file header. */
  public static final int FLV_HEADER_SIZE = 9;

  /** FLV tag header is 11 bytes [8 bit type, 24 bit data size, 4 bytes time stamp, 3 bytes reserved]. */
  public static final int TAG_HEADER_SIZE = 11;

  public final PacketBuffer flvHeaderScratch;
  public final PacketBuffer tagHeaderScratch;
  public final PacketBuffer tagHeaderBuffer;
  public final PacketBuffer tagDataBuffer;
  public final ScriptTagReader metadataReader;

  public int state;
  public int pendingSkipBytes;

  public ExtractorOutput extractorOutput;
  public AudioTagPayloadReader audioReader;
  public VideoTagPayloadReader videoReader;

  public boolean hasOutputSeekMap;
  public boolean hasOutputFirstSample;

  // Tag data
  public int tagType;
  public int tagDataSize;
  public long tagTimestampUs;
  public long timestampOffsetUs;

  /** Creates a new extractor for unfragmented FLV streams. */
  public FlvExtractor() {
    // Four bytes covers the largest peek in sniff().
    flvHeaderScratch = new PacketBuffer(4);
    tagHeaderScratch = new PacketBuffer(FLV_HEADER_SIZE);
    tagHeaderBuffer = new PacketBuffer(TAG_HEADER_SIZE);
    tagDataBuffer = new PacketBuffer();
    metadataReader = new ScriptTagReader();
    state = STATE_READ_FLV_HEADER;
  }

  @Override
 public boolean sniff(final ExtractorInput input) throws IOException {
    input.peekFully(flvHeaderScratch.getData(), /* offset= */ 0, /* length= */ 3);
    flvHeaderScratch.setPosition(0);
    if (flvHeaderScratch.readUnsignedInt24() != FLV_TAG_SIGNATURE) {
      return false;
    }
    // Peeking continues after the 3-byte signature, so these two bytes are the version and the
    // flags. The 0xFA mask lets only the audio (0x04) and video (0x01) bits through, and the
    // version byte is not checked.
    input.peekFully(flvHeaderScratch.getData(), /* offset= */ 0, /* length= */ 2);
    flvHeaderScratch.setPosition(0);
    if ((flvHeaderScratch.readUnsignedShort() & 0xFA) != 0) {
      return false;
    }
    input.peekFully(flvHeaderScratch.getData(), /* offset= */ 0, /* length= */ 4);
    flvHeaderScratch.setPosition(0);

    // This is the header size from the header. The four bytes at that offset, the first
    // previous-tag-size field, must be zero.
    int dataOffset = flvHeaderScratch.readInt();
    input.resetPeekPosition();
    input.advancePeekPosition(dataOffset);

    input.peekFully(flvHeaderScratch.getData(), /* offset= */ 0, /* length= */ 4);
    flvHeaderScratch.setPosition(0);
    return flvHeaderScratch.readInt() == 0;
  }

  @Override
 public void init(final ExtractorOutput output) {
    extractorOutput = output;
  }

  @Override
 public void seek(final long position, final long timeUs) {
    // Position 0 means the file header is read again. Any other position is taken as the start of
    // a tag.
    if (position == 0) {
      state = STATE_READ_FLV_HEADER;
      hasOutputFirstSample = false;
    } else {
      state = STATE_READ_TAG_HEADER;
    }
    pendingSkipBytes = 0;
  }

  @Override
 public int read(final ExtractorInput input, final PositionHolder seekPosition) throws IOException {
    Preconditions.checkNotNull(extractorOutput);
    // The loop runs until a tag is handed to a reader (returns 0) or input ends (-1). Skipped tags
    // never return from here.
    while (true) {
      switch (state) {
        case STATE_READ_FLV_HEADER:
          if (!readFlvHeader(input)) {
            return -1; // end of input
          }
          break;
        case STATE_SKIP_HEADER:
          skipData(input);
          break;
        case STATE_READ_TAG_HEADER:
          if (!readTagHeader(input)) {
            return -1; // end of input
          }
          break;
        case STATE_READ_TAG_DATA:
          if (readTagData(input)) {
            return 0; // continue
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  @Override
 public void release() {
    // Do nothing
  }

  /**
   * Skips the pending bytes and continues with the next tag header.
   *
   * @param input The {@link ExtractorInput} to consume the data from
   * @throws IOException If reading data fails
   */
  public final void skipData(final ExtractorInput input) throws IOException {
    input.skipFully(pendingSkipBytes);
    pendingSkipBytes = 0;
    state = STATE_READ_TAG_HEADER;
  }

  /**
   * Reads the FLV Header and creates the sub-readers. This contains an indicator whether there
   * is audio or video or both and the size of the header.
   *
   * @param input The {@link ExtractorInput} to consume the data from
   * @throws IOException If reading data fails
   */
  @RequiresNonNull("extractorOutput")
  public final boolean readFlvHeader(final ExtractorInput input) throws IOException {
    if (!input.tryReadFully(tagHeaderScratch.getData(), 0, FLV_HEADER_SIZE, true)) {
      // We've reached the end of the stream.
      return false;
    }

    tagHeaderScratch.setPosition(0);
    tagHeaderScratch.skipBytes(4);
    int flags = tagHeaderScratch.readUnsignedByte();
    boolean hasAudio = (flags & 0x04) != 0;
    boolean hasVideo = (flags & 0x01) != 0;

    // Readers and their tracks are created once. Re-reading the header after a seek to 0 reuses
    // them.
    if (hasAudio && audioReader == null) {
      audioReader = new AudioTagPayloadReader(extractorOutput.track(TAG_TYPE_AUDIO, /* audio track type */ 1));
    }
    if (hasVideo && videoReader == null) {
      videoReader = new VideoTagPayloadReader(extractorOutput.track(TAG_TYPE_VIDEO, /* video track type */ 2));
    }

    extractorOutput.endTracks();

    // This skips the rest of the header plus the 4-byte previous tag size, which is dataOffset - 9
    // + 4. A 9-byte header gives 4.
    pendingSkipBytes =
        // Rest of the header after the bytes already read, plus the 4 bytes previous tag size.
        (tagHeaderScratch.readInt()) - 5;
    state = STATE_SKIP_HEADER;
    return true;
  }

  /**
   * Reads a Tag header.
   *
   * The structure of the FLV tag header is: - Tag type (1 byte) - Tag data size (3 bytes) -
   * Timestamp (4 bytes) - Reserved (3 bytes) - Tag Data (variable length) - Previous Size (4
   * bytes)
   *
   * @param input The {@link ExtractorInput} to consume the data from
   * @throws IOException If reading data fails
   */
  public final boolean readTagHeader(final ExtractorInput input) throws IOException {
    if (!input.tryReadFully(tagHeaderBuffer.getData(), 0, TAG_HEADER_SIZE, true)) {
      // We've reached the end of the stream.
      return false;
    }

    tagHeaderBuffer.setPosition(0);
    tagType = tagHeaderBuffer.readUnsignedByte();
    tagDataSize = tagHeaderBuffer.readUnsignedInt24();
    tagTimestampUs = tagHeaderBuffer.readUnsignedInt24();
    // The extended byte forms the top 8 bits above the lower 24, in milliseconds. For example,
    // 0x000010 with extended byte 0 gives 16 ms, or 16000 us.
    tagTimestampUs =
        ((tagHeaderBuffer.readUnsignedByte() << 24) | tagTimestampUs) * 1000L;
    tagHeaderBuffer.skipBytes(3); // reserved (3 bytes)
    state = STATE_READ_TAG_DATA;
    return true;
  }

  /**
   * Reads Tag data from the FLV container and writes to an output sample. This will output samples
   * to the the {@link #extractorOutput}.
   *
   * @param input The {@link ExtractorInput} to consume the data from
   * @throws IOException If reading data fails
   */
  @RequiresNonNull("extractorOutput")
  public final boolean readTagData(final ExtractorInput input) throws IOException {
    boolean wasConsumed = true;
    final long timeUs = getCurrentTimestampUs();
    boolean isKeyFrame = false;

    // An audio or video tag fixes the seek map first. After that, script tags are skipped.
    if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
      outputSeekMapIfNeeded();
      isKeyFrame = audioReader.consume(readTagPayload(input), timeUs);
    } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
      outputSeekMapIfNeeded();
      isKeyFrame = videoReader.consume(readTagPayload(input), timeUs);
    } else if (tagType == TAG_TYPE_SCRIPT && !hasOutputSeekMap) {
      isKeyFrame = metadataReader.consume(readTagPayload(input), timeUs);
      long durationUs = metadataReader.getDurationUs();
      // -9223372036854775807 marks an unknown duration. An index seek map is output only when a
      // duration was read.
      if (durationUs != -9223372036854775807L) {
        extractorOutput.seekMap(
            new IndexSeekMap(metadataReader.getKeyFramePositions(), metadataReader.getKeyFrameTimesUs(), durationUs));
        hasOutputSeekMap = true;
      }
    } else {
      wasConsumed = false;
      input.skipFully(tagDataSize);
    }

    // With no known duration, the first key frame's time becomes zero. A first key frame at
    // 5000000 us gets offset -5000000.
    if (!hasOutputFirstSample && isKeyFrame) {
      hasOutputFirstSample = true;
      long durationUs = metadataReader.getDurationUs();
      timestampOffsetUs = durationUs == -9223372036854775807L ? -tagTimestampUs : 0L;
    }

    pendingSkipBytes = 4; // There is ALWAYS a four bytes trailer at the end of a FLV body
    state = STATE_SKIP_HEADER;
    return wasConsumed;
  }

  @RequiresNonNull("extractorOutput")
  public final void outputSeekMapIfNeeded() {
    // If no script tag gave a duration before the first audio or video tag, the stream is declared
    // unseekable with unknown duration.
    if (!hasOutputSeekMap) {
      extractorOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
      hasOutputSeekMap = true;
    }
  }

  /**
   * Before the first key frame, times are 0 when no duration is known; otherwise they are used as
   * read.
   */
  public final long getCurrentTimestampUs() {
    return hasOutputFirstSample
        ? (tagTimestampUs + timestampOffsetUs)
        : metadataReader.getDurationUs() == -9223372036854775807L ? 0 : tagTimestampUs;
  }

  public final PacketBuffer readTagPayload(final ExtractorInput input) throws IOException {
    // The buffer grows to at least double its capacity, so a 1500-byte tag on a 1000-byte buffer
    // allocates 2000. Smaller tags reuse the array, and the limit keeps readers inside this tag.
    if (tagDataSize > tagDataBuffer.capacity()) {
      tagDataBuffer.reset(new byte[Math.max(tagDataBuffer.capacity() * 2, tagDataSize)], 0);
    } else {
      tagDataBuffer.setPosition(0);
    }
    tagDataBuffer.setLimit(tagDataSize);
    input.readFully(tagDataBuffer.getData(), 0, tagDataSize);
    return tagDataBuffer;
  }
}
