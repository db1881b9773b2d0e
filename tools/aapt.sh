#!/bin/bash
# Builds R (the app's package, the R packages the code reads, and each AAR's package) and the resource apk
# (target/resources.ap_) that Robolectric loads, with Debian's aapt. Args: framework-res.apk, extra R packages.
set -e
cd "$(dirname "$0")/.."
framework="$1"; extra="$2"
python3 tools/aar-res.py target/aar-res target/aar-res-ok > target/aar-res.args
pkgs="$extra"
for m in target/aar-res/*/AndroidManifest.xml; do
  [ -s "$(dirname "$m")/R.txt" ] || continue
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)"
done
rm -rf target/generated-sources/aapt && mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/aapt -M src/main/AndroidManifest.xml -A src/main/assets \
  -S src/main/res $(cat target/aar-res.args) -I "$framework" -F target/resources.ap_ --extra-packages "$pkgs"
# The API-29 framework has no android:lStar (tools/aar-res.py leaves it out); androidx.core's colour-state-list
# inflater reads ColorStateListItem_android_lStar, which then points at the library's own lStar attribute.
find target/generated-sources/aapt -name R.java -exec sed -i -E \
  's/^( *public static final int ColorStateListItem_)lStar( *= *[0-9]+;)$/&\n\1android_lStar\2/' {} +
