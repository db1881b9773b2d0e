#!/bin/bash
# Links src/main/java into target/staged/java, less the first-commit files named in build/not-compiled.txt.
set -e
cd "$(dirname "$0")/.."
rm -rf target/staged && mkdir -p target/staged/java
grep -v '^#' build/not-compiled.txt | sed '/^$/d' | sort > target/not-compiled.sorted
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) \
  | comm -23 - target/not-compiled.sorted | sed 's|^src/main/java/||' \
  | (cd src/main/java && xargs -r cp -l --parents -t ../../../target/staged/java)
