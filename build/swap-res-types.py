#!/usr/bin/env python3
# Swaps resource type ids 0x01 and 0x02 of package 0x7f after aapt has linked (called by
# build/android-resources.sh), so that anim becomes type 0x01 and attr type 0x02.
# Why: src/main/java/com/torrerix/wdtzs/R.java fixes its anims at 0x7f0100xx, but Debian's aapt
# (v1) only accepts attr as type 0x01 ("First type is not attr!"); public.xml pins the anims at
# 0x7f0200xx instead and this script renumbers the result. The runtime doesn't mind which type
# has which id (aapt2 puts attr at 0x04).
# What it rewrites, parsing the chunk structure (ResChunk_header: u16 type, u16 headerSize,
# u32 size, little-endian):
#   target/resources.ap_  resources.arsc: the package's type string pool (first two offsets),
#                         typeSpec/type ids, reference/attribute Res_values, map parents/names;
#                         compiled XML (AndroidManifest.xml, res/**.xml): resource map ids and
#                         attribute/cdata Res_values. Each zip entry keeps its compression.
#   target/generated-sources/r/**/R.java: hex literals 0x7f01xxxx <-> 0x7f02xxxx.
# Safe to run twice: what is already swapped (type pool, R.java's attr class) is left alone.
import os, re, struct, sys, zipfile
from pathlib import Path

REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference/attribute
TYPE_SWAP = {1: 2, 2: 1}


def swap_id(v):  # 0x7f01xxxx <-> 0x7f02xxxx, anything else unchanged
    t = (v >> 16) & 0xff
    return (v & 0xff00ffff) | (TYPE_SWAP[t] << 16) if v >> 24 == 0x7f and t in TYPE_SWAP else v


def u16(b, o): return struct.unpack_from('<H', b, o)[0]
def u32(b, o): return struct.unpack_from('<I', b, o)[0]


def patch_u32(b, o):
    struct.pack_into('<I', b, o, swap_id(u32(b, o)))


def patch_value(b, o):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    if b[o + 3] in REF_TYPES:
        patch_u32(b, o + 4)


def chunks(b, start, end):  # yields (offset, type, headerSize, size) of the chunks in [start, end)
    while start < end:
        t, hs, size = struct.unpack_from('<HHI', b, start)
        if size < 8 or start + size > end:
            sys.exit(f'swap-res-types: bad chunk 0x{t:04x} at {start}')
        yield start, t, hs, size
        start += size


def pool_string(b, pool, i):  # string i of a ResStringPool (UTF-8 or UTF-16)
    hs, flags, strings = u16(b, pool + 2), u32(b, pool + 16), u32(b, pool + 20)
    o = pool + strings + u32(b, pool + hs + 4 * i)
    if flags & 0x100:  # UTF8_FLAG: char length, then byte length (each 1 or 2 bytes)
        o += 2 if b[o] & 0x80 else 1
        n = (b[o] & 0x7f) << 8 | b[o + 1] if b[o] & 0x80 else b[o]
        o += 2 if b[o] & 0x80 else 1
        return bytes(b[o:o + n]).decode('utf-8')
    n = u16(b, o)
    if n & 0x8000:
        n, o = (n & 0x7fff) << 16 | u16(b, o + 2), o + 2
    return bytes(b[o + 2:o + 2 + 2 * n]).decode('utf-16-le')


def patch_type(b, c, hs):  # ResTable_type: entries and their values
    flags, count, entries = b[c + 9], u32(b, c + 12), c + u32(b, c + 16)
    if flags & 0x01:  # FLAG_SPARSE: u16 index, u16 offset / 4
        offs = [u16(b, c + hs + 4 * i + 2) * 4 for i in range(count)]
    elif flags & 0x02:  # FLAG_OFFSET16: u16 offset / 4, 0xffff = none
        offs = [u16(b, c + hs + 2 * i) * 4 for i in range(count) if u16(b, c + hs + 2 * i) != 0xffff]
    else:
        offs = [o for o in (u32(b, c + hs + 4 * i) for i in range(count)) if o != 0xffffffff]
    for off in offs:
        e = entries + off
        size, eflags = u16(b, e), u16(b, e + 2)
        if eflags & 0x08:
            sys.exit('swap-res-types: compact entries are not supported')
        if not eflags & 0x01:  # simple entry: one Res_value after the entry
            patch_value(b, e + size)
            continue
        patch_u32(b, e + 8)  # ResTable_map_entry parent
        maps = range(e + size, e + size + 12 * u32(b, e + 12), 12)  # ResTable_map: name, value
        was_sorted = [u32(b, m) for m in maps] == sorted(u32(b, m) for m in maps)
        for m in maps:
            patch_u32(b, m)
            patch_value(b, m + 4)
        if was_sorted and [u32(b, m) for m in maps] != sorted(u32(b, m) for m in maps):
            sys.exit(f'swap-res-types: bag at {e} no longer sorted by attr id')


def swap_arsc(b):  # -> False if the table was already swapped
    for p, t, hs, size in chunks(b, u16(b, 2), len(b)):
        if t != 0x0200 or u32(b, p + 8) != 0x7f:  # only ResTable_package 0x7f
            continue
        pool = p + u32(b, p + 268)  # typeStrings
        first = pool_string(b, pool, 0)
        if first == 'anim' and pool_string(b, pool, 1) == 'attr':
            return False
        if first != 'attr' or pool_string(b, pool, 1) != 'anim':
            sys.exit(f'swap-res-types: types 1 and 2 are {first!r}, not attr and anim')
        if u32(b, pool + 16) & 0x01:
            sys.exit('swap-res-types: sorted type string pool')
        o = pool + u16(b, pool + 2)
        b[o:o + 8] = b[o + 4:o + 8] + b[o:o + 4]  # so that type N is still typeStrings[N-1]
        for c, ct, chs, _ in chunks(b, p + hs, p + size):
            if ct in (0x0201, 0x0202):  # ResTable_type / ResTable_typeSpec: u8 id at offset 8
                b[c + 8] = TYPE_SWAP.get(b[c + 8], b[c + 8])
                if ct == 0x0201:
                    patch_type(b, c, chs)
            elif ct not in (0x0001, 0x0203):  # string pools, library chunk: no ids to move
                sys.exit(f'swap-res-types: unknown package chunk 0x{ct:04x}')
        return True
    sys.exit('swap-res-types: no package 0x7f in resources.arsc')


def swap_xml(b):  # compiled XML (ResXMLTree)
    for c, t, hs, size in chunks(b, u16(b, 2), u32(b, 4)):
        if t == 0x0180:  # resource map: u32 ids
            for o in range(c + hs, c + size, 4):
                patch_u32(b, o)
        elif t == 0x0102:  # start element: ResXMLTree_attrExt after the node header
            ext = c + hs
            start, asize, count = struct.unpack_from('<HHH', b, ext + 8)
            for a in range(ext + start, ext + start + asize * count, asize):
                patch_value(b, a + 12)  # ns, name, rawValue, typedValue
        elif t == 0x0104:  # CDATA: data, typedValue
            patch_value(b, c + hs + 4)


def swap_apk(path):
    tmp = path.with_suffix('.tmp')
    with zipfile.ZipFile(path) as zin:
        arsc = bytearray(zin.read('resources.arsc'))
        if not swap_arsc(arsc):
            return False
        with zipfile.ZipFile(tmp, 'w') as zout:
            for info in zin.infolist():
                data = arsc if info.filename == 'resources.arsc' else zin.read(info)
                if (info.filename == 'AndroidManifest.xml' or info.filename.startswith('res/')
                        and info.filename.endswith('.xml')) and data[:2] == b'\x03\x00':
                    data = bytearray(data)
                    swap_xml(data)
                zout.writestr(info, bytes(data))  # info keeps the entry's compress_type
    os.replace(tmp, path)
    return True


HEX = re.compile(r'\b(0[xX]7[fF]0)([12])([0-9a-fA-F]{4})\b')


def swap_r(path):  # -> False if its attr class already holds 0x7f02xxxx
    text = path.read_text()
    attr = re.search(r'class attr\b.*?\bint\s+\w+\s*=\s*0[xX]7[fF]0([12])', text, re.S)
    if attr and attr.group(1) == '2':
        return False
    tmp = path.with_suffix('.tmp')
    tmp.write_text(HEX.sub(lambda m: m[1] + {'1': '2', '2': '1'}[m[2]] + m[3], text))
    os.replace(tmp, path)  # a concurrent compile sees the old or the new file, never half of one
    return True


if __name__ == '__main__':
    target = Path(sys.argv[1] if len(sys.argv) > 1 else 'target')
    print('swap-res-types: resources.ap_', 'swapped' if swap_apk(target / 'resources.ap_') else 'already swapped')
    n = sum(swap_r(r) for r in sorted((target / 'generated-sources/r').rglob('R.java')))
    print(f'swap-res-types: {n} R.java swapped')
