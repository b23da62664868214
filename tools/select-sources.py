#!/usr/bin/env python3
"""Files join the build as they compile: links src/main/java minus the paths in app/excluded-sources.txt
(one file or folder a line, relative to src/main/java; '#' starts a comment) into <out>.
usage: select-sources.py <source root> <exclusion list> <out> extra=<include list> tests=<test prefixes> <test out>
                         kapt=<prefixes> <kapt out>
- extra include list (optional, may be empty): a file of paths that are built although excluded (work in progress)
- test prefixes (optional, ':'-separated paths under src/test/java): only those tests are linked into <test out>
- kapt prefixes (':'-separated): the built files under them are linked into <kapt out>, the sources Room's processor
  reads (its annotated classes are self-contained; analysing the whole tree there costs time and memory)"""
import os, shutil, sys

def read(path):
    if not path or not os.path.isfile(path):
        return []
    out = []
    for line in open(path, encoding='utf-8'):
        line = line.split('#', 1)[0].strip().strip('/')
        if line:
            out.append(line)
    return out

def under(rel, prefixes):
    return any(rel == p or rel.startswith(p + '/') for p in prefixes)

def link_tree(src, out, keep):
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for root, _, files in os.walk(src):
        for f in files:
            p = os.path.join(root, f)
            rel = os.path.relpath(p, src)
            if not keep(rel):
                continue
            q = os.path.join(out, rel)
            os.makedirs(os.path.dirname(q), exist_ok=True)
            try:
                os.link(p, q)
            except OSError:
                shutil.copy2(p, q)
            n += 1
    return n

root, excl, out = sys.argv[1], sys.argv[2], sys.argv[3]
extra = read(sys.argv[4].split('=', 1)[1])
excluded = read(excl)
built = lambda rel: not under(rel, excluded) or under(rel, extra)
n = link_tree(os.path.join(root, 'src/main/java'), out, built)
print(f'select-sources: {n} main files built, {len(excluded)} exclusion lines')
tests = [t.strip('/') for t in sys.argv[5].split('=', 1)[1].split(':') if t.strip()]
m = link_tree(os.path.join(root, 'src/test/java'), sys.argv[6],
              lambda rel: not tests or under(rel, tests))
print(f'select-sources: {m} test files built')
kapt = [t.strip('/') for t in sys.argv[7].split('=', 1)[1].split(':') if t.strip()]
link_tree(os.path.join(root, 'src/main/java'), sys.argv[8], lambda rel: built(rel) and under(rel, kapt) and rel.endswith('.kt'))
