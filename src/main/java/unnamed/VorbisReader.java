/*
 * parseHeaders is called once per header packet and collects the id, comment and setup headers in
 * that order. Once all three are in, it builds the output Format with both header byte arrays as
 * codec data. getPacketSampleCount then counts each audio packet's samples from its own block size
 * and the previous one, and appends the count to the packet as four little-endian bytes. reset and
 * seekToGranule restore the block-size state so counting restarts correctly.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

import unnamed.VorbisHeaderParser.CommentHeader;
import unnamed.VorbisHeaderParser.IdHeader;
import unnamed.VorbisHeaderParser.VorbisMode;

/** Reads Vorbis headers and audio packets from an ogg packet stream. */
public final class VorbisReader extends OggPacketReader {

  /**
   * Filled by the first and second header packets; vorbisSetup stays null until the third packet
   * is read.
   */
  @Nullable public IdHeader idHeader;
  @Nullable public CommentHeader commentHeader;
  @Nullable public VorbisSetup vorbisSetup;

  /**
   * A packet's sample count depends on its own block size and the previous one, so the last size
   * is kept here. seenFirstPacket stays false until one audio packet has been counted, so that
   * first packet counts 0.
   */
  public int previousBlockSize;
  public boolean seenFirstPacket;

  @VisibleForTesting
  public static void writeGranulePosition(PacketBuffer buffer, long granulesTo) {
    // Grows the array by exactly 4 bytes when capacity is short, otherwise just extends the limit;
    // the count then goes into the 4 bytes just below the limit.
    if (buffer.capacity() < buffer.limit() + 4) {
      buffer.replaceData(Arrays.copyOf(buffer.getData(), buffer.limit() + 4));
    } else {
      buffer.setLimit(buffer.limit() + 4);
    }
    byte[] data = buffer.getData();

    // Low byte first: e.g. 320 (0x140) writes 0x40, 0x01, 0x00, 0x00. Only the low 32 bits of the
    // long are kept.
    data[buffer.limit() - 4] = (byte) (granulesTo & 0xFF);
    data[buffer.limit() - 3] = (byte) ((granulesTo >>> 8) & 0xFF);
    data[buffer.limit() - 2] = (byte) ((granulesTo >>> 16) & 0xFF);
    data[buffer.limit() - 1] = (byte) ((granulesTo >>> 24) & 0xFF);
  }

  @VisibleForTesting
  public static int readBits(byte src, int nBits, int leastSignificantBitIdx) {
    // Shifts the field down and keeps its nBits low bits: src 6 (0b110), nBits 2, index 1 gives
    // (6>>1) & (255>>>6) = 3 & 3 = 3.
    return (src >> leastSignificantBitIdx) & (255 >>> (8 - nBits));
  }

  public static int getPacketBlockSize(byte firstByteOfAudioPacket, VorbisSetup vorbisSetup) {
    // The mode number sits just above bit 0 and is logModes bits wide; that mode's blockFlag picks
    // the long or short block size from the id header.
    int modeNumber = readBits(firstByteOfAudioPacket, vorbisSetup.logModes, 1);
    if (!vorbisSetup.modes[modeNumber].blockFlag) {
      return vorbisSetup.idHeader.blockSizeShort;
    } else {
      return vorbisSetup.idHeader.blockSizeLong;
    }
  }

  public static boolean isIdHeader(PacketBuffer data) {
    try {
      // Any ParserException is turned into false, so a malformed packet simply counts as not an id
      // header.
      return VorbisHeaderParser.checkHeader(1, data, true);
    } catch (ParserException e) {
      return false;
    }
  }

  @Override
  public long getPacketSampleCount(PacketBuffer packet) {
    byte[] data = packet.getData();
    // Bit 0 set marks a header packet rather than audio, so -1 is returned and nothing is
    // appended.
    if ((data[0] & 0x01) == 1) {
      return -1;
    }

    int packetBlockSize = getPacketBlockSize(packet.getData()[0], Preconditions.checkNotNull(vorbisSetup));
    // A quarter of the two summed sizes: e.g. previous 2048 and current 256 give (2048 + 256) / 4
    // = 576. The first audio packet gives 0.
    long samplesInPacket = seenFirstPacket ? (previousBlockSize + packetBlockSize) / 4 : 0;
    writeGranulePosition(packet, samplesInPacket);
    seenFirstPacket = true;
    previousBlockSize = packetBlockSize;
    return samplesInPacket;
  }

  @Nullable
  @VisibleForTesting
  public VorbisSetup readSetupHeaders(PacketBuffer scratch) throws IOException {
    // Each call takes one header packet. The first stores the id header and the second the comment
    // header, each returning null; the third is read as the setup packet.
    if (idHeader == null) {
      idHeader = VorbisHeaderParser.readIdHeader(scratch);
      return null;
    }

    if (commentHeader == null) {
      commentHeader = VorbisHeaderParser.readCommentHeader(scratch);
      return null;
    }

    IdHeader idHeader = this.idHeader;
    CommentHeader commentHeader = this.commentHeader;

    // The setup bytes up to the limit are copied before readVorbisModes reads from scratch, so the
    // codec data keeps an untouched copy.
    byte[] setupHeaderData = new byte[scratch.limit()];
    System.arraycopy(scratch.getData(), 0, setupHeaderData, 0, scratch.limit());

    VorbisMode[] modes = VorbisHeaderParser.readVorbisModes(scratch, idHeader.channels);
    // logModes is the bit width of the mode number, derived from the highest mode index.
    int logModes = VorbisHeaderParser.ilog(modes.length - 1);
    return new VorbisSetup(idHeader, commentHeader, setupHeaderData, modes, logModes);
  }

  @Override
  public void reset(boolean headerData) {
    super.reset(headerData);
    // A header reset drops every parsed header so the next packets are parsed as headers again.
    // Any reset makes the next audio packet count 0.
    if (headerData) {
      this.vorbisSetup = null;
      this.idHeader = null;
      this.commentHeader = null;
    }
    previousBlockSize = 0;
    seenFirstPacket = false;
  }

  @Override
  public void seekToGranule(long granule) {
    super.seekToGranule(granule);
    // After a seek to a nonzero granule, the next packet is counted as a follower, with the short
    // block size assumed as the previous size. A seek to 0 makes it count 0.
    seenFirstPacket = granule != 0;
    previousBlockSize = idHeader != null ? idHeader.blockSizeShort : 0;
  }

  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public boolean parseHeaders(
      PacketBuffer packet, long currentGranule, SetupData setupData) throws IOException {
    // Once setup exists, returning false signals that headers are done; the format must already be
    // set by then.
    if (vorbisSetup != null) {
      Preconditions.checkState(setupData.format);
      return false;
    }

    vorbisSetup = readSetupHeaders(packet);
    // true asks for more header packets; only the third packet leads on to building the Format.
    if (vorbisSetup == null) {
      return true;
    }

    VorbisSetup vorbisSetup = this.vorbisSetup;
    IdHeader idHeader = vorbisSetup.idHeader;
    ArrayList<byte[]> codecInitialisationData = new ArrayList<>();
    // Codec data holds the id header bytes first and the setup header bytes second.
    codecInitialisationData.add(idHeader.setupHeaderData);
    codecInitialisationData.add(vorbisSetup.setupHeaderData);

    // The builder gets the "audio/vorbis" mime type, the id header's maximum bitrate, sample rate,
    // channel count and nominal bitrate, and the codec data list.
    Format format =
        new Format.Builder()
            .ooo〇0("audio/vorbis")
            .O〇oO(idHeader.bitrateMax)
            .O8O〇(idHeader.sampleRate)
            .〇OO〇〇〇0(idHeader.channels)
            .Ooo(idHeader.bitrateNominal)
            .〇o0(codecInitialisationData)
            .O8();
    setupData.format = format;
    // Returns true once more with the format set; the next call takes the vorbisSetup branch above
    // and returns false.
    return true;
  }

  /**
   * Holds all three headers' results, plus the mode table and mode-number width that
   * getPacketBlockSize reads for every audio packet.
   */
  public static final class VorbisSetup {

    public final IdHeader idHeader;
    public final CommentHeader commentHeader;
    public final byte[] setupHeaderData;
    public final VorbisMode[] modes;
    public final int logModes;

    public VorbisSetup(
        IdHeader idHeader,
        CommentHeader commentHeader,
        byte[] setupHeaderData,
        VorbisMode[] modes,
        int logModes) {
      this.idHeader = idHeader;
      this.commentHeader = commentHeader;
      this.setupHeaderData = setupHeaderData;
      this.modes = modes;
      this.logModes = logModes;
    }
  }
}
