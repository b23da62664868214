#!/usr/bin/env python3
"""Rewrites references to the old support library (android/support/...) in the unpacked library classes to
their AndroidX names, as Jetifier does in a Gradle build (a few served AARs, e.g. the refresh layout kernel,
are published without it). Only constant-pool strings of .class files outside android/support/ change.
usage: jetify.py <classes dir>"""
import os, struct, sys

MAP = [  # longest prefixes first
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/util/', 'androidx/collection/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/app/', 'androidx/appcompat/app/'),
    ('android/support/v7/view/', 'androidx/appcompat/view/'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/', 'androidx/appcompat/widget/'),
    ('android/support/annotation/', 'androidx/annotation/'),
]

def rewrite(s):
    for old, new in MAP:
        s = s.replace(old, new)
    return s

def jetify(data):
    if data[:4] != b'\xca\xfe\xba\xbe':
        return None
    out = bytearray(data[:10]); i = 10
    count = struct.unpack('>H', data[8:10])[0]
    changed = False; k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + n]
            if b'android/support/' in raw:
                new = rewrite(raw.decode('utf-8', 'surrogateescape')).encode('utf-8', 'surrogateescape')
                if new != raw:
                    changed = True
                    raw = new
            out += bytes([1]) + struct.pack('>H', len(raw)) + raw
            i += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[i:i + 1 + size]; i += 1 + size
            if tag in (5, 6):
                k += 1
        k += 1
    out += data[i:]
    return bytes(out) if changed else None

root = sys.argv[1]; n = 0
for d, _, files in os.walk(root):
    if os.path.relpath(d, root).startswith('android/support'):
        continue
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(d, f)
            data = open(p, 'rb').read()
            if b'android/support/' in data:
                new = jetify(data)
                if new:
                    open(p, 'wb').write(new); n += 1
print(f'jetify: {n} classes rewritten')
