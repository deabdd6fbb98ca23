#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR in target/aar: its classes into target/classes, its res/ into target/android/aar.
2. aapt (v1) packages the app's res, the stand-ins' res and every AAR's res into target/android/resources.ap_
   and writes R.java for the AAR and library packages. The R.java of the manifest package is checked against
   the committed app/main/R.java (--check-r), then deleted.
3. Rewrites aapt's package id 0x7f to --package-id in the .ap_ and the generated R.java files, and adds a
   library chunk mapping the package to itself, so the runtime resolves that package's attributes.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import argparse
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

# ---------------------------------------------------------------- package id rewrite

RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_XML_RESOURCE_MAP = 0x0180
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_LIBRARY = 0x0203
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute
NO_ENTRY = 0xFFFFFFFF
FLAG_COMPLEX = 0x0001


def _u16(b, o):
    return struct.unpack_from('<H', b, o)[0]


def _u32(b, o):
    return struct.unpack_from('<I', b, o)[0]


def _fix_id(b, o, old, new):
    v = _u32(b, o)
    if v >> 24 == old:
        struct.pack_into('<I', b, o, (new << 24) | (v & 0xFFFFFF))


def _fix_value(b, o, old, new):
    """Res_value at o: u16 size, u8 res0, u8 dataType, u32 data."""
    if b[o + 3] in REF_TYPES:
        _fix_id(b, o + 4, old, new)


def _fix_type_chunk(b, p, old, new):
    hsize = _u16(b, p + 2)
    flags = b[p + 9]
    if flags != 0:
        raise SystemExit('ResTable_type flags 0x%x (sparse/offset16) not supported' % flags)
    count = _u32(b, p + 12)
    entries = p + _u32(b, p + 16)
    for i in range(count):
        off = _u32(b, p + hsize + 4 * i)
        if off == NO_ENTRY:
            continue
        e = entries + off
        esize = _u16(b, e)
        if _u16(b, e + 2) & FLAG_COMPLEX:  # ResTable_map_entry: parent + count, then maps
            _fix_id(b, e + 8, old, new)
            for k in range(_u32(b, e + 12)):
                m = e + esize + 12 * k  # ResTable_map: u32 name, Res_value value
                _fix_id(b, m, old, new)
                _fix_value(b, m + 4, old, new)
        else:
            _fix_value(b, e + esize, old, new)


def _fix_package(chunk, old, new):
    b = bytearray(chunk)
    if _u32(b, 8) != old:
        return bytes(b)
    struct.pack_into('<I', b, 8, new)
    name_raw = bytes(b[12:12 + 256])
    hsize, size = _u16(b, 2), _u32(b, 4)
    self_mapped = False
    p = hsize
    while p < size:
        ctype, csize = _u16(b, p), _u32(b, p + 4)
        if ctype == RES_TABLE_TYPE:
            _fix_type_chunk(b, p, old, new)
        elif ctype == RES_TABLE_LIBRARY:
            for k in range(_u32(b, p + 8)):
                if _u32(b, p + _u16(b, p + 2) + 260 * k) == new:  # ResTable_lib_entry.packageId
                    self_mapped = True
        p += csize
    if not self_mapped:
        # ResTable_lib_header {chunk header, u32 count} + ResTable_lib_entry {u32 id, char16[128]}
        b += struct.pack('<HHII', RES_TABLE_LIBRARY, 12, 12 + 260, 1) + struct.pack('<I', new) + name_raw
        struct.pack_into('<I', b, 4, len(b))
    return bytes(b)


def fix_arsc(data, old, new):
    b = bytes(data)
    if _u16(b, 0) != RES_TABLE:
        raise SystemExit('resources.arsc: not a resource table')
    hsize, size = _u16(b, 2), _u32(b, 4)
    out = [bytearray(b[:hsize])]
    p = hsize
    while p < size:
        ctype, csize = _u16(b, p), _u32(b, p + 4)
        chunk = b[p:p + csize]
        out.append(_fix_package(chunk, old, new) if ctype == RES_TABLE_PACKAGE else chunk)
        p += csize
    res = b''.join(out)
    res = res[:4] + struct.pack('<I', len(res)) + res[8:]
    return res


def fix_xml(data, old, new):
    b = bytearray(data)
    size = _u32(b, 4)
    p = _u16(b, 2)
    while p < size:
        ctype, chs, csize = _u16(b, p), _u16(b, p + 2), _u32(b, p + 4)
        if ctype == RES_XML_RESOURCE_MAP:
            for o in range(p + chs, p + csize, 4):
                _fix_id(b, o, old, new)
        elif ctype == RES_XML_START_ELEMENT:
            ext = p + chs  # ResXMLTree_attrExt
            start, asize, count = _u16(b, ext + 8), _u16(b, ext + 10), _u16(b, ext + 12)
            for k in range(count):
                _fix_value(b, ext + start + asize * k + 12, old, new)  # ResXMLTree_attribute.typedValue
        elif ctype == RES_XML_CDATA:
            _fix_value(b, p + chs + 4, old, new)
        p += csize
    return bytes(b)


def _is_binary_xml(data):
    return len(data) >= 8 and _u16(data, 0) == RES_XML and _u16(data, 2) == 8


def fix_apk(path, old, new):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            n = info.filename
            if n == 'resources.arsc':
                data = fix_arsc(data, old, new)
            elif (n == 'AndroidManifest.xml' or (n.startswith('res/') and not n.startswith('res/raw'))) \
                    and _is_binary_xml(data):
                data = fix_xml(data, old, new)
            zout.writestr(info, data)  # keeps each entry's compression method
    os.replace(tmp, path)


def fix_r_java(gen_dir, new):
    pat = re.compile(r'\b0x7f([0-9a-fA-F]{6})\b')
    for root, _, files in os.walk(gen_dir):
        for f in files:
            if f.endswith('.java'):
                p = os.path.join(root, f)
                with open(p, encoding='utf-8') as fh:
                    src = fh.read()
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(pat.sub(lambda m: '0x%02x%s' % (new, m.group(1)), src))


def parse_r(path):
    """{(inner class, field): int or tuple} from an R.java (committed or generated)."""
    with open(path, encoding='utf-8') as fh:
        src = re.sub(r'//[^\n]*|/\*.*?\*/', '', fh.read(), flags=re.S)
    fields, cls = {}, None
    for m in re.finditer(r'\bclass\s+(\w+)|\bint\s*(\[\])?\s+(\w+)\s*=\s*([^;]+);', src):
        if m.group(1):
            cls = m.group(1)
        elif m.group(2):
            fields[(cls, m.group(3))] = tuple(int(x, 0) for x in re.findall(r'\w+', m.group(4)))
        else:
            fields[(cls, m.group(3))] = int(m.group(4).strip(), 0)
    return fields


def check_committed_r(committed, generated, package_id):
    """Every field of the committed R that the build holds must equal what aapt assigned (after the
    rewrite). Entries with no resource are left out, and so is a styleable (with its index fields)
    whose committed values do not all carry the bundle's package byte."""
    want, got = parse_r(committed), parse_r(generated)
    foreign = {k[1] for k, v in want.items()
               if k[0] == 'styleable' and isinstance(v, tuple) and any(x >> 24 != package_id for x in v)}
    bad = []
    for k, v in sorted(want.items()):
        if k not in got or (k[0] == 'styleable' and (k[1] in foreign or k[1].rsplit('_', 1)[0] in foreign)):
            continue
        if got[k] != v:
            g = got[k]
            fmt = lambda x: hex(x) if isinstance(x, int) else '{%s}' % ', '.join(map(hex, x))
            bad.append('R.%s.%s: committed %s, built %s' % (k[0], k[1], fmt(v), fmt(g)))
    if bad:
        raise SystemExit('committed %s disagrees with the compiled resources '
                         '(pin them in res/values/public.xml):\n  %s' % (committed, '\n  '.join(bad)))

# ---------------------------------------------------------------- AARs


def _extract_jar(data, classes_dir):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            n = info.filename
            if info.is_dir() or n.upper() == 'META-INF/MANIFEST.MF' \
                    or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', n, re.I):
                continue
            jar.extract(info, classes_dir)


def unpack_aars(aar_dir, work, classes_dir):
    """Returns [(package, res_dir or None, has_symbols)] in file name order."""
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for fn in sorted(os.listdir(aar_dir)):
        if not fn.endswith('.aar'):
            continue
        res_dir = os.path.join(work, 'aar', fn[:-4], 'res')
        shutil.rmtree(os.path.dirname(res_dir), ignore_errors=True)
        has_res = False
        with zipfile.ZipFile(os.path.join(aar_dir, fn)) as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'\bpackage\s*=\s*"([^"]+)"', manifest).group(1)
            names = aar.namelist()
            has_symbols = 'R.txt' in names and aar.getinfo('R.txt').file_size > 0
            for n in names:
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    _extract_jar(aar.read(n), classes_dir)
                elif n.startswith('res/') and not n.endswith('/'):
                    aar.extract(n, os.path.dirname(res_dir))
                    has_res = True
        libs.append((package, res_dir if has_res else None, has_symbols))
    return libs

# ---------------------------------------------------------------- main


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--manifest', default='src/main/AndroidManifest.xml')
    ap.add_argument('--res', default='src/main/res', help='resource folders, first wins, joined by :')
    ap.add_argument('--assets', default='src/main/assets')
    ap.add_argument('--target', default='target', help='the build folder the paths below are in')
    ap.add_argument('--extra-packages', default='', help='more packages to write R for, joined by :')
    ap.add_argument('--package-id', default='0x7f')
    ap.add_argument('--check-r', help='committed R.java whose values must match the build')
    a = ap.parse_args()
    new_id = int(a.package_id, 0)
    a.aar_dir = os.path.join(a.target, 'aar')
    a.work = os.path.join(a.target, 'android')
    a.gen_dir = os.path.join(a.target, 'generated-sources', 'r')
    a.classes_dir = os.path.join(a.target, 'classes')
    a.test_config = os.path.join(a.target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')

    os.makedirs(a.work, exist_ok=True)
    os.makedirs(a.classes_dir, exist_ok=True)
    libs = unpack_aars(a.aar_dir, a.work, a.classes_dir)

    shutil.rmtree(a.gen_dir, ignore_errors=True)
    os.makedirs(a.gen_dir)
    apk = os.path.join(a.work, 'resources.ap_')
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', a.manifest, '-I', a.framework, '-F', apk, '-J', a.gen_dir]
    for d in a.res.split(':') + [r for _, r, _ in libs if r]:
        if os.path.isdir(d):
            cmd += ['-S', d]
    if os.path.isdir(a.assets):
        cmd += ['-A', a.assets]
    extra = sorted({p for p, _, sym in libs if sym} | set(filter(None, a.extra_packages.split(':'))))
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        raise SystemExit('aapt failed (%d): %s' % (r.returncode, ' '.join(cmd)))

    if new_id != 0x7F:
        fix_apk(apk, 0x7F, new_id)
        fix_r_java(a.gen_dir, new_id)

    with open(a.manifest, encoding='utf-8') as fh:
        app_package = re.search(r'\bpackage\s*=\s*"([^"]+)"', fh.read()).group(1)
    app_r = os.path.join(a.gen_dir, *app_package.split('.'), 'R.java')
    if a.check_r:
        check_committed_r(a.check_r, app_r, new_id)
    if app_package not in extra:  # the app compiles against its committed R, not this one
        os.remove(app_r)

    os.makedirs(os.path.dirname(a.test_config), exist_ok=True)
    with open(a.test_config, 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\n' % os.path.abspath(a.manifest).replace('\\', '/'))
        fh.write('android_resource_apk=%s\n' % os.path.abspath(apk).replace('\\', '/'))


if __name__ == '__main__':
    main()
