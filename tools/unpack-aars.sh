#!/bin/bash
# Puts each AAR's classes.jar and libs/*.jar on the class path (target/classes), and its res/ and manifest
# under target/aar-res/NAME for tools/aapt.sh. Maven puts no AAR on a class path itself.
set -e
cd "$(dirname "$0")/.."
python3 - <<'PY'
import glob, io, os, zipfile
os.makedirs('target/classes', exist_ok=True)
for aar in sorted(glob.glob('target/aar/*.aar')):
    name = os.path.basename(aar)[:-4]
    stamp = f'target/aar-res/{name}/.unpacked'
    if os.path.exists(stamp):
        continue
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.endswith(('/', '.SF', '.RSA', '.DSA', 'MANIFEST.MF')):
                            jar.extract(member, 'target/classes')
            elif entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
                z.extract(entry, f'target/aar-res/{name}')
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()
PY
