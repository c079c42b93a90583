/*
 * Writes a minimal APK file, points the test application's sourceDir at it, and expects
 * CommonUtil.getApkChannel to return the channel stored in the file's signing block, or the given
 * default when the file has no block.
 */
package unnamed

import com.branevan.game.business.util.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The app's channel is read from the APK signing block of its installed file. */
@RunWith(RobolectricTestRunner::class)
class ApkChannelTest {

    /** A zip with one entry; with a value, an APK signing block holding it under the channel id. */
    private fun apk(channelJson: String?): File {
        // A zip with one 10-byte entry and no archive comment, so its end-of-central-directory
        // record is exactly the last 22 bytes.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(10)) }
        }.toByteArray()
        val file = File.createTempFile("app", ".apk").apply { deleteOnExit() }
        if (channelJson == null) return file.apply { writeBytes(zip) }
        val le = { n: Int -> ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN) }
        val value = channelJson.toByteArray()
        // One ID-value pair: an 8-byte length that covers the 4-byte id plus the value, then the
        // id, then the JSON bytes. For example, a 30-byte value gives the length 34 and a 42-byte
        // pair.
        val pair = le(12 + value.size).putLong(4L + value.size).putInt(0x71777777).put(value).array()
        // The block's size field counts the pairs plus the trailing size copy (8) and the 16-byte
        // magic, but not the leading size field itself, hence pair + 24.
        val size = pair.size + 24L
        // Layout: size, pairs, size again, then the "APK Sig Block 42" magic; the total length is
        // size + 8 for the leading field.
        val block = le(size.toInt() + 8).putLong(size).put(pair).putLong(size).put("APK Sig Block 42".toByteArray()).array()
        val eocd = zip.size - 22
        // The central directory's start offset is the 4-byte field at offset 16 of the
        // end-of-central-directory record.
        val cdOffset = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16)
        // The block is inserted directly before the central directory, where the signing-block
        // format places it.
        val out = zip.copyOfRange(0, cdOffset) + block + zip.copyOfRange(cdOffset, zip.size)
        // The end record has moved by block.size, so its central directory offset is rewritten to
        // point past the inserted block.
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.size + 16, cdOffset + block.size)
        return file.apply { writeBytes(out) }
    }

    @Test
    fun channelFromTheSigningBlockElseTheDefault() {
        val app = RuntimeEnvironment.getApplication()
        // The JSON also carries a "from" key; only the channel value is expected back.
        app.applicationInfo.sourceDir = apk("""{"channel":"huawei","from":"x"}""").path
        assertEquals("huawei", CommonUtil.getApkChannel(app, "default"))
        app.applicationInfo.sourceDir = apk(null).path
        assertEquals("default", CommonUtil.getApkChannel(app, "default"))
    }
}
