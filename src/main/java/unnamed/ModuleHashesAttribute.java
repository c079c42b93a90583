/*
 * ASM attribute that reads and writes a class file's ModuleHashes attribute: one module name, then
 * a list of module names, each paired with a hash byte array. read parses the raw bytes into a new
 * instance, and write serializes the fields back through the constant pool. moduleNames and
 * moduleHashes are parallel lists indexed together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ByteVector;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;

/**
 * 一个ModuleHashes属性。
 * A {@code ModuleHashes} attribute.
 */
public final class ModuleHashesAttribute extends Attribute {
	public String moduleName;
	public List<String> moduleNames;

	public ModuleHashesAttribute(String moduleName, List<String> moduleNames,
	                             List<byte[]> moduleHashes) {
		super("ModuleHashes");
		this.moduleName = moduleName;
		this.moduleNames = moduleNames;
		this.moduleHashes = moduleHashes;
	}

	/**
	 * An empty instance like this can be passed to ClassReader as a prototype; its read method
	 * then builds the filled instances.
	 */
	public ModuleHashesAttribute() {
		this(null, null, null);
	}

	public List<byte[]> moduleHashes;

	@Override
	public Attribute read(
			ClassReader classReader,
			int offset,
			int length,
			char[] charBuffer,
			int codeOffset,
			Label[] labels) {
		String moduleName = classReader.readUTF8(offset, charBuffer);
		// Layout: a u2 name index at offset and a u2 entry count at offset+2, so the header takes
		// 4 bytes.
		int moduleNameCount = classReader.readUnsignedShort(offset + 2);
		offset += 4;

		List<String> moduleNames = new ArrayList<>(moduleNameCount);
		List<byte[]> moduleHashes = new ArrayList<>(moduleNameCount);
		for (int i = 0; i < moduleNameCount; ++i) {
			moduleNames.add(classReader.readModule(offset, charBuffer));
			// Each entry is a u2 module index, a u2 hash length, then the hash bytes; a 32-byte
			// hash moves offset by 4+32=36.
			int hashLength = classReader.readUnsignedShort(offset + 2);
			offset += 4;
			byte[] hash = new byte[hashLength];
			for (int j = 0; j < hashLength; ++j) {
				hash[j] = (byte) (classReader.readByte(offset) & 0xFF);
				offset++;
			}
			moduleHashes.add(hash);
		}
		return new ModuleHashesAttribute(moduleName, moduleNames, moduleHashes);
	}

	@Override
	public ByteVector write(
			ClassWriter classWriter, byte[] code, int codeLength, int maxStack, int maxLocals) {
		final ByteVector result = new ByteVector();
		result.putShort(classWriter.newUTF8(moduleName));
		// A null name list is written as a zero count, with no entries.
		if (moduleNames == null) {
			result.putShort(0);
			return result;
		}
		int num = moduleNames.size();
		result.putShort(num);
		for (int i = 0; i < num; i++) {
			String dependant = moduleNames.get(i);
			// moduleHashes needs at least as many entries as moduleNames, since both are read by
			// the same index.
			byte[] hash = moduleHashes.get(i);
			result.putShort(classWriter.newModule(dependant)).putShort(hash.length).putByteArray(hash, 0, hash.length);
		}
		return result;
	}
}
