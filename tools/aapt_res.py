#!/usr/bin/env python3
"""Compile the app's resources plus every library AAR's resources with Debian's aapt (v1), the way
the Android Gradle plugin would for unit tests with includeAndroidResources:

  * copies each AAR's res/ (unpacked by the aar-classes module) into OUT/libres/<aar>/res and rewrites
    it so aapt v1 (Android 10 framework-res) accepts it:
      - (resource folders qualified -v30 and above are left out by aapt --max-res-version 29);
      - the rules of conv.py: <macro> inlined, <id/> -> <item type="id"/>, android: attributes unknown
        to the Android 10 framework dropped, <font> -> <item type="font">, format on android: attrs dropped;
      - @id/ -> @+id/ in library layout files;
      - material's <dimen name="m3_fab_corner_size">30%</dimen> -> a fraction item;
  * runs aapt package over app res + all library res (--auto-add-overlay), with the app's assets beside res
    (src/main/assets): the resource apk and R.txt;
  * writes R.java from that R.txt, like AGP: the app's R with every symbol, each library package's R with
    the names of that AAR's R.txt; styleable entries of android: attrs that aapt v1 had to drop are put
    back with their framework ids (the run-time framework, android-all 35, has them);
  * writes com/android/tools/test_config.properties for Robolectric (binary resources mode).

usage: aapt_res.py --manifest M --res DIR --aar-dir DIR --aars LIST --out DIR --r-dir DIR --config-dir DIR
                   [--framework framework-res.apk] [--aapt aapt]
"""
import argparse, glob, os, re, shutil, subprocess, sys, time

ap = argparse.ArgumentParser()
ap.add_argument('--manifest', required=True)
ap.add_argument('--res', required=True)
ap.add_argument('--aar-dir', required=True)
ap.add_argument('--aars', required=True)
ap.add_argument('--out', required=True)
ap.add_argument('--r-dir', required=True)
ap.add_argument('--config-dir', required=True)
ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
ap.add_argument('--aapt', default='aapt')
ap.add_argument('--app-packages', default='', help='comma-separated further app packages that get the full R')
a = ap.parse_args()
t0 = time.time()
out = os.path.abspath(a.out)
os.makedirs(out, exist_ok=True)


def die(msg):
    sys.stderr.write('aapt_res.py: ' + msg + '\n')
    sys.exit(1)


if not shutil.which(a.aapt):
    die(f'{a.aapt} not found: apt-get install -y aapt android-framework-res')
if not os.path.exists(a.framework):
    die(f'{a.framework} not found: apt-get install -y android-framework-res')

# ---- public framework attributes of the framework-res.apk aapt links against
fw_file = os.path.join(out, 'fw_attrs.txt')
if not os.path.exists(fw_file) or os.path.getmtime(fw_file) < os.path.getmtime(a.framework):
    dump = subprocess.run([a.aapt, 'dump', 'resources', a.framework], capture_output=True, text=True, check=True).stdout
    names = sorted(set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+):', dump)))
    open(fw_file, 'w').write('\n'.join(names) + '\n')
FW = set(open(fw_file).read().split())

# ---- library resources
aars = [l.strip() for l in open(a.aars) if l.strip() and not l.startswith('#')]
libs = []  # (rtxt_size, base, package, converted res dir)


def convert(res):
    # 1. resource folders for API 30+ (aapt v1 / Android 10 framework cannot link them) are skipped by
    #    aapt itself: --max-res-version 29 below
    # 2. conv.py rules
    macros = {}
    for f in glob.glob(res + '/values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
    bad = lambda n: n not in FW
    for f in glob.glob(res + '/**/*.xml', recursive=True):
        s = open(f, encoding='utf-8').read(); o = s
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', s)
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), '@null'), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'\s*<attr name="android:([A-Za-z]+)"\s*/>', lambda m: '' if bad(m.group(1)) else m.group(0), s)
        s = re.sub(r'\s*<item name="android:([A-Za-z]+)"[^>]*>[^<]*</item>', lambda m: '' if bad(m.group(1)) else m.group(0), s)
        s = re.sub(r'\s+android:([A-Za-z]+)="[^"]*"', lambda m: '' if bad(m.group(1)) else m.group(0), s)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z]+)"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<attr name="(android:[A-Za-z]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
            # 4. a percentage dimen (material 1.12.0): aapt v1 wants it as a fraction
            s = re.sub(r'<dimen name="([^"]+)">(\d+(?:\.\d+)?%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        # 3. library layouts refer to ids declared elsewhere with @id/: aapt v1 wants @+id/
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


for base in aars:
    src = os.path.join(a.aar_dir, base)
    res = os.path.join(src, 'res')
    if not os.path.isdir(res) or not any(os.scandir(res)):
        continue
    man = open(os.path.join(src, 'AndroidManifest.xml'), encoding='utf-8').read()
    pkg = re.search(r'\spackage="([^"]+)"', man).group(1)
    rtxt = os.path.join(src, 'R.txt')
    size = sum(1 for _ in open(rtxt)) if os.path.exists(rtxt) else 0
    dst = os.path.join(out, 'libres', base)
    stamp = os.path.join(dst, '.converted')
    src_time = max(os.path.getmtime(p) for p in glob.glob(res + '/**', recursive=True))
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= src_time):
        shutil.rmtree(dst, ignore_errors=True)
        shutil.copytree(res, os.path.join(dst, 'res'))
        convert(os.path.join(dst, 'res'))
        open(stamp, 'w').close()
    libs.append((size, base, pkg, os.path.join(dst, 'res')))

# A library's R.txt lists its own and its dependencies' symbols, so a bigger R.txt means "higher in the
# graph": list those first (aapt: the first -S that has a resource wins), like AGP's merge order.
libs.sort(key=lambda x: (-x[0], x[1]))
app_pkg = re.search(r'\spackage="([^"]+)"', open(a.manifest, encoding='utf-8').read()).group(1)

# ---- aapt package (its own R.java goes to a scratch dir; the real R classes are written below from R.txt)
apk = os.path.join(out, 'resources.ap_')
scratch = os.path.join(out, 'rjava')
shutil.rmtree(scratch, ignore_errors=True)
os.makedirs(scratch)
cmd = [a.aapt, 'package', '-f', '--auto-add-overlay', '-m', '-J', scratch, '-M', a.manifest,
       '-I', a.framework, '-F', apk, '--output-text-symbols', out, '--max-res-version', '29', '-S', a.res]
for _, _, _, res in libs:
    cmd += ['-S', res]
assets = os.path.join(os.path.dirname(a.res), 'assets')  # the app's assets (src/main/assets) go into the apk
if os.path.isdir(assets):
    cmd += ['-A', assets]
open(os.path.join(out, 'aapt.cmd'), 'w').write(' '.join(cmd) + '\n')
r = subprocess.run(cmd, capture_output=True, text=True)
open(os.path.join(out, 'aapt.log'), 'w').write(r.stdout + r.stderr)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    die(f'aapt package failed (exit {r.returncode}); command in {out}/aapt.cmd')


# ---- R classes, like AGP: the app's R has every symbol; each library's R has the names of its own R.txt,
# with the merged (final) values.
def read_rtxt(path):
    """-> (dict (type, name) -> int | list[int], dict styleable -> [its index fields]). R.txt lists each
    'int[] styleable X' followed by its 'int styleable X_attr' index fields (aapt and AAR R.txt alike)."""
    d, groups, cur = {}, {}, None
    for line in open(path):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        if p[0] == 'int[]':
            d[(p[1], p[2])] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', p[3])]
            cur = p[2] if p[1] == 'styleable' else None
            if cur:
                groups[cur] = []
        else:
            d[(p[1], p[2])] = int(p[3], 0)
            if p[1] == 'styleable':
                if cur is None or not p[2].startswith(cur + '_'):
                    raise SystemExit(f'aapt_res.py: {path}: styleable field {p[2]} not after its array')
                groups[cur].append(p[2])
    return d, groups


merged, merged_groups = read_rtxt(os.path.join(out, 'R.txt'))
lib_syms, lib_groups = {}, {}  # package -> dict
for base in aars:
    src = os.path.join(a.aar_dir, base)
    rtxt = os.path.join(src, 'R.txt')
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'\spackage="([^"]+)"', open(os.path.join(src, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    if pkg == app_pkg or pkg in a.app_packages.split(','):
        continue
    syms, groups = read_rtxt(rtxt)
    lib_syms.setdefault(pkg, {}).update(syms)
    lib_groups.setdefault(pkg, {}).update(groups)

# Styleable entries for android: attributes that the Android 10 framework-res lacks (conv dropped them from
# the declare-styleables, e.g. ColorStateListItem_android_lStar): put the framework attribute id (from the
# library's R.txt; framework ids are fixed) back into the array, keep the array sorted as aapt does, and
# renumber the styleable's index fields. The run-time framework (android-all 35) knows these attributes.
fields_of = {s: {f: merged[('styleable', s)][merged[('styleable', f)]] for f in fs} for s, fs in merged_groups.items()}
added = []
for pkg, groups in lib_groups.items():
    syms = lib_syms[pkg]
    for sname, fs in groups.items():
        if sname not in fields_of:
            continue
        lib_arr = syms[('styleable', sname)]
        for f in fs:
            idx = syms[('styleable', f)]
            if f in fields_of[sname] or not f[len(sname) + 1:].startswith('android_') or idx >= len(lib_arr):
                continue
            if lib_arr[idx] >> 16 == 0x0101:
                fields_of[sname][f] = lib_arr[idx]
                added.append(f'{sname}.{f[len(sname) + 1:]} 0x{lib_arr[idx]:08x}')
for sname, fields in fields_of.items():
    arr = sorted(set(merged[('styleable', sname)]) | set(fields.values()))
    merged[('styleable', sname)] = arr
    for fn, attr_id in fields.items():
        merged[('styleable', fn)] = arr.index(attr_id)

# names a library's R.txt has that the merged table lacks (resources of the deleted -v30+ folders, ...):
# emitted as 0 so the R class links; using one fails loudly (Resources$NotFoundException) at run time
missing = sorted({(t, n) for syms in lib_syms.values() for (t, n) in syms if (t, n) not in merged})
with open(os.path.join(out, 'symbols-fixed.txt'), 'w') as f:
    f.write('# styleable entries put back (android: attrs missing from the Android 10 framework-res)\n')
    f.write(''.join(x + '\n' for x in sorted(set(added))))
    f.write('# library R.txt names not in the merged table (emitted as 0)\n')
    f.write(''.join(f'{t} {n}\n' for t, n in missing))


def write_r(pkg, names, own=None):
    by_type = {}
    for (t, n) in names:
        by_type.setdefault(t, []).append(n)
    d = os.path.join(a.r_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    w = ['/* generated by tools/aapt_res.py from aapt R.txt; do not edit */', f'package {pkg};', '',
         'public final class R {']
    for t in sorted(by_type):
        w.append(f'  public static final class {t} {{')
        for n in by_type[t]:
            v = merged.get((t, n), [] if own and isinstance(own.get((t, n)), list) else 0)
            if isinstance(v, list):
                w.append(f'    public static final int[] {n} = {{ ' + ', '.join(f'0x{x:08x}' for x in v) + ' };')
            else:
                w.append(f'    public static final int {n} = 0x{v:08x};')
        w.append('  }')
    w.append('}')
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(w) + '\n')


shutil.rmtree(a.r_dir, ignore_errors=True)
os.makedirs(a.r_dir)
for p_ in [app_pkg] + [x for x in a.app_packages.split(',') if x]:
    write_r(p_, [k for k in merged])
for pkg, syms in sorted(lib_syms.items()):
    write_r(pkg, [k for k in syms], syms)
extra = sorted(lib_syms)

# ---- Robolectric build-system API file (binary resources mode)
cfg = os.path.join(a.config_dir, 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('# written by tools/aapt_res.py; read by Robolectric (DefaultManifestFactory)\n')
    f.write(f'android_merged_manifest={os.path.abspath(a.manifest)}\n')
    f.write(f'android_resource_apk={apk}\n')
    f.write(f'android_custom_package={app_pkg}\n')
nr = sum(1 for _ in glob.glob(a.r_dir + '/**/R.java', recursive=True))
print(f'aapt_res.py: {len(libs)} library res dirs, {nr} R.java ({len(added)} styleable attrs put back, '
      f'{len(missing)} library symbols missing -> 0, see {out}/symbols-fixed.txt), {os.path.getsize(apk)} byte apk, '
      f'{time.time() - t0:.1f} s')
