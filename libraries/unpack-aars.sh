#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files into target/aar/<file name>/.
# Maven's dependency plugin has no unarchiver for the aar type; the JDK's jar tool reads them.
set -euo pipefail
target="$1"
rm -rf "$target/aar"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
done
