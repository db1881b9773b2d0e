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
