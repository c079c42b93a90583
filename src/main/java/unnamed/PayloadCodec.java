/*
 * Encodes a key/value pair into a length-prefixed byte layout and reads it back, optionally
 * gzip-compressing and DES-encrypting the value. Each field is written as five ASCII digits giving
 * its length, then its bytes: unencrypted gives key and value; encrypted gives key, a hash of the
 * token, and the encrypted value. The per-instance token is the key passed to encrypt, decrypt and
 * hash, so decode must run with the same token value and encrypted flag that encode used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PayloadCodec {
    public String token;
    public boolean encrypted;

    public PayloadCodec(boolean z) {
        this.encrypted = z;
        // A 24-character string is generated for each instance, so two codecs share a token only
        // if the field is assigned.
        this.token = RandomUtil.randomString(24);
    }

    public static byte[] encrypt(String str, byte[] bArr, String str2) {
        return DesCipherUtil.encryptBytes(str, bArr, str2);
    }

    public static byte[] decrypt(String str, byte[] bArr, String str2) {
        return DesCipherUtil.decryptBytes(str, bArr, str2);
    }

    /**
     * Zero-pads to five digits, e.g. 3 becomes "00003"; fields must stay under 100000 bytes for
     * the fixed-width prefix to hold.
     */
    public static String formatLength(int i) {
        return String.format(Locale.US, "%05d", Integer.valueOf(i));
    }

    public static byte[] hash(String str, String str2) {
        return Hasher.digest(str, str2);
    }

    // Writes each field as a five-digit length prefix followed by its bytes
    public static byte[] packFields(byte[]... bArr) {
        if (bArr == null || bArr.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] bArr2 = null;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                for (byte[] bArr3 : bArr) {
                    dataOutputStream.write(formatLength(bArr3.length).getBytes());
                    dataOutputStream.write(bArr3);
                }
                dataOutputStream.flush();
                bArr2 = byteArrayOutputStream.toByteArray();
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                LogUtil.logError(e3);
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e4) {
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (Exception e5) {
                    }
                }
            }
            return bArr2;
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e6) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    public KeyValue decode(EncodedPayload encodedPayload, String str) {
        KeyValue keyValue;
        ByteArrayInputStream byteArrayInputStream = null;
        String str2 = null;
        String str3 = null;
        try {
            try {
                byteArrayInputStream = new ByteArrayInputStream(encodedPayload.getBytes());
                // Reads the five-digit key length, then that many bytes as the key.
                byte[] bArr = new byte[5];
                byteArrayInputStream.read(bArr);
                byte[] bArr2 = new byte[parseLength(new String(bArr))];
                byteArrayInputStream.read(bArr2);
                str2 = new String(bArr2);
                byte[] bArr3 = new byte[5];
                byteArrayInputStream.read(bArr3);
                if (this.encrypted) {
                    // When encrypted, the middle field holds the token hash; it is skipped
                    // unchecked, and the next prefix is read into the same buffer as the value
                    // length.
                    byteArrayInputStream.skip(parseLength(new String(bArr3)));
                    byteArrayInputStream.read(bArr3);
                }
                int parseLength = parseLength(new String(bArr3));
                // A zero length leaves the value null; the value is decrypted before it is
                // decompressed, the reverse of encode.
                if (parseLength > 0) {
                    byte[] bArr4 = new byte[parseLength];
                    byteArrayInputStream.read(bArr4);
                    if (this.encrypted) {
                        bArr4 = decrypt(this.token, bArr4, str);
                    }
                    if (encodedPayload.isCompressed()) {
                        bArr4 = GzipCodec.decompress(bArr4);
                    }
                    str3 = new String(bArr4);
                }
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception e) {
                    }
                }
                // Returns null only when neither string was read; a failure after the key is read
                // still returns the key with a null value.
                keyValue = (str2 == null && str3 == null) ? null : new KeyValue(str2, str3);
            } catch (Exception e2) {
                LogUtil.logError(e2);
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception e3) {
                    }
                }
                keyValue = (str2 == null && str3 == null) ? null : new KeyValue(str2, str3);
            }
            return keyValue;
        } catch (Throwable th) {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    public EncodedPayload encode(KeyValue keyValue, boolean z, String str) {
        byte[] bytes;
        if (keyValue == null) {
            return null;
        }
        byte[] bytes2 = keyValue.getKey().getBytes();
        byte[] bytes3 = keyValue.getValue().getBytes();
        // If compression throws, z is cleared so the returned flag matches the bytes that were
        // actually stored.
        if (z) {
            try {
                bytes3 = GzipCodec.compress(bytes3);
            } catch (Exception e) {
                z = false;
            }
        }
        if (this.encrypted) {
            bytes = packFields(bytes2, hash(this.token, CryptoConstants.KEY), encrypt(this.token, bytes3, str));
        } else {
            bytes = packFields(bytes2, bytes3);
        }
        return new EncodedPayload(z, bytes);
    }
}
