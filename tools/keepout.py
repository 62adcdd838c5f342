#!/usr/bin/env python3
"""Finds the files that do not compile yet and lists them in tools/kept-out.txt (the procedure of the
README): compile the build's sources (src/main/java less kept-out.txt) with kotlinc, add each file with an
error to the list, again until kotlinc is clean; then javac over the Java files, the same; repeat both until
neither reports an error. With --retry, first takes back into the build the kept-out files given on
stdin (one path a line; '-' alone = all of them) and lets the procedure throw out again what still fails.
Needs a Maven build first (app/target/classpath.txt and the generated R in app/target/generated-sources/r).

usage: tools/keepout.py [--retry < candidates]
"""
import os, re, subprocess, sys, tempfile, time

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src', 'main', 'java')
kept = os.path.join(root, 'tools', 'kept-out.txt')
view = os.path.join(root, 'app', 'target', 'src-view')
rdir = os.path.join(root, 'app', 'target', 'generated-sources', 'r')
m2 = os.path.expanduser('~/.m2/repository')
KJARS = ['org/jetbrains/kotlin/kotlin-compiler/2.0.21/kotlin-compiler-2.0.21.jar',
         'org/jetbrains/kotlin/kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar',
         'org/jetbrains/kotlin/kotlin-script-runtime/2.0.21/kotlin-script-runtime-2.0.21.jar',
         'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
         'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
         'org/jetbrains/annotations/13.0/annotations-13.0.jar',
         'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar']
PLUGIN = m2 + '/org/jetbrains/kotlin/kotlin-compose-compiler-plugin/2.0.21/kotlin-compose-compiler-plugin-2.0.21.jar'
PARCELIZE = m2 + '/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.0.21/kotlin-parcelize-compiler-2.0.21.jar'
cp = open(os.path.join(root, 'app', 'target', 'classpath.txt')).read().strip()
# as app/pom.xml: the decompiled Compose output reaches the inlined internals of these libraries
FRIENDS = ','.join(j for j in cp.split(':') if re.search(r'compose\.(ui|foundation|runtime|animation|material3|material)__|constraintlayout-compose-android', j))


def read_kept():
    if not os.path.exists(kept):
        return []
    return [l.strip() for l in open(kept) if l.strip() and not l.startswith('#')]


def write_kept(paths):
    head = ('# Files of src/main/java kept out of the build because they do not compile yet (tools/keepout.py).\n'
            '# One path relative to src/main/java a line; the list only shrinks as files come to compile.\n')
    open(kept, 'w').write(head + ''.join(p + '\n' for p in sorted(set(paths))))


def make_view():
    subprocess.run([sys.executable, os.path.join(root, 'tools', 'src_view.py'), src, kept, view], check=True)


def files_in(ext):
    out = []
    for d, _, fs in os.walk(view):
        out += [os.path.join(d, f) for f in fs if f.endswith(ext)]
    return out


def rel_of(path):
    path = path.replace('file://', '')
    if path.startswith(view + '/'):
        return os.path.relpath(path, view)
    if path.startswith(src + '/'):
        return os.path.relpath(path, src)
    return None


def kotlinc(out):
    args = ['java', '-Xmx12g', '-Xss64m', '-XX:+UseParallelGC', '-cp', ':'.join(m2 + '/' + j for j in KJARS),
            'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-Xplugin=' + PLUGIN, '-Xplugin=' + PARCELIZE, '-jvm-target', '17', '-no-stdlib',
            '-no-reflect', '-Xskip-metadata-version-check', '-Xskip-prerelease-check', '-Xfriend-paths=' + FRIENDS, '-nowarn',
            '-classpath', cp, '-d', out, view, rdir]
    r = subprocess.run(args, capture_output=True, text=True, cwd=root)
    return r.returncode, r.stdout + r.stderr


def javac(kout, out):
    files = files_in('.java')
    for d, _, fs in os.walk(rdir):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    argf = os.path.join(out, 'javac.args')
    open(argf, 'w').write('\n'.join(files) + '\n')
    r = subprocess.run(['javac', '-J-Xmx6g', '--release', '17', '-proc:none', '-nowarn', '-Xmaxerrs', '100000',
                        '-encoding', 'UTF-8', '-cp', cp + ':' + kout, '-d', out, '@' + argf], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def bad_files(log, pat):
    bad = set()
    for m in re.finditer(pat, log, re.M):
        path = os.path.join(root, m.group(1).replace('file://', ''))
        if os.path.realpath(path).startswith(os.path.join(root, 'stubs') + '/'):
            sys.exit('keepout.py: a stand-in in stubs/java does not compile: ' + os.path.realpath(path))
        r = rel_of(path) or rel_of(os.path.realpath(path))
        if r is None:
            sys.exit('keepout.py: error outside the sources:\n' + m.group(0))
        bad.add(r)
    return bad


def main():
    kept_now = read_kept()
    if '--retry' in sys.argv:
        cand = [l.strip() for l in sys.stdin if l.strip()]
        kept_now = [] if cand == ['-'] else [p for p in kept_now if p not in set(cand)]
        write_kept(kept_now)
    logdir = os.path.join(root, 'app', 'target', 'keepout')
    os.makedirs(logdir, exist_ok=True)
    n = 0
    while True:
        n += 1
        make_view()
        with tempfile.TemporaryDirectory() as kout, tempfile.TemporaryDirectory() as jout:
            t = time.time()
            rc, log = kotlinc(kout)
            open(os.path.join(logdir, f'kotlinc-{n}.log'), 'w').write(log)
            bad = bad_files(log, r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+:? error: ')
            print(f'round {n}: kotlinc exit {rc}, {len(bad)} files with errors, {time.time() - t:.0f} s', flush=True)
            if rc != 0 and not bad:
                sys.exit('keepout.py: kotlinc failed without a located error; see ' + logdir)
            if not bad:
                t = time.time()
                rc, log = javac(kout, jout)
                open(os.path.join(logdir, f'javac-{n}.log'), 'w').write(log)
                bad = bad_files(log, r'^([^:\s]+\.java):\d+: error:')
                print(f'round {n}: javac exit {rc}, {len(bad)} files with errors, {time.time() - t:.0f} s', flush=True)
                if rc != 0 and not bad:
                    sys.exit('keepout.py: javac failed without a located error; see ' + logdir)
                if not bad:
                    print(f'keepout.py: clean; {len(read_kept())} files kept out')
                    return
        write_kept(read_kept() + sorted(bad))


main()
