#!/usr/bin/env python3
"""Builds the source tree (with the stand-ins of stubs/java) the compilers see: a tree of symlinks to every .kt/.java file under SRC,
less the files listed in KEPT_OUT (one path relative to SRC a line, '#' comments) and the decompiled
R$<type>.java files (their binary names clash with the generated R classes).

usage: src_view.py SRC KEPT_OUT VIEW
"""
import os, re, shutil, sys

src, kept_out, view = (os.path.abspath(p) for p in sys.argv[1:4])
out = set()
copies = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'library-copies.txt')
for listed in (kept_out, copies):
    if not os.path.exists(listed):
        continue
    for line in open(listed, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            out.add(line)
shutil.rmtree(view, ignore_errors=True)
n = 0
for d, _, fs in os.walk(src):
    for f in fs:
        if not f.endswith(('.kt', '.java')) or re.match(r'R\$\w+\.java$', f):
            continue
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel in out:
            continue
        dst = os.path.join(view, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.join(d, f), dst)
        n += 1
# the stand-ins for outside code (stubs/java) always build with the app
stubs = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'stubs', 'java')
for d, _, fs in os.walk(stubs):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            dst = os.path.join(view, os.path.relpath(os.path.join(d, f), stubs))
            if os.path.lexists(dst):
                sys.exit(f'src_view.py: stubs/java/{os.path.relpath(dst, view)} stands in src/main/java too')
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, f), dst)
print(f'src_view.py: {n} files in the build, {len(out)} kept out')
