#!/usr/bin/env python3
"""Jetifier for ARouter 1.5.2: points its Support Library references at AndroidX, as Android's build does.

ARouter's runtime (arouter-api) calls android.support.v4 ActivityCompat/ActivityOptionsCompat/Fragment, and its
route compiler accepts only android.app or android.support.v4 fragments. The Support Library is not on Maven
Central, so every class file given is rewritten in place (constant-pool strings), or a jar is copied rewritten.
usage: jetify.py FILE.class...   |   jetify.py --jar IN.jar OUT.jar
"""
import struct
import sys
import zipfile

MAP = [(b"android/support/v4/app/ActivityOptionsCompat", b"androidx/core/app/ActivityOptionsCompat"),
       (b"android/support/v4/app/ActivityCompat", b"androidx/core/app/ActivityCompat"),
       (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
       (b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for old, new in MAP:
                s = s.replace(old, new)
            out += b"\x01" + struct.pack(">H", len(s)) + s
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


if sys.argv[1] == "--jar":
    with zipfile.ZipFile(sys.argv[2]) as src, zipfile.ZipFile(sys.argv[3], "w", zipfile.ZIP_DEFLATED) as dst:
        for entry in src.infolist():
            body = src.read(entry)
            dst.writestr(entry, jetify(body) if entry.filename.endswith(".class") else body)
else:
    for path in sys.argv[1:]:
        with open(path, "rb") as f:
            body = f.read()
        with open(path, "wb") as f:
            f.write(jetify(body))
