#!/usr/bin/env bash
# Links the app's manifest, res/ and assets/ with the res/ of the unpacked libraries through
# Debian's aapt (AAPT1), the way the Android build would:
#  - writes R.java for the app's package and for each library package whose code reads its own R
#    (a library with a non-empty R.txt), except androidx.cardview, whose R is committed;
#  - writes the resource package that Robolectric loads, and test_config.properties naming it.
# AAPT1 needs three mechanical rewrites of copies of library res files (see below).
set -euo pipefail
app_dir="$1"        # the project root: src/main/AndroidManifest.xml, src/main/res, src/main/assets
aar_dir="$2"        # libraries/target/aar
out="$3"            # app/target/aapt
framework_res="$4"  # Debian's framework-res.apk
committed_r="androidx.cardview"

rm -rf "$out"
mkdir -p "$out/lib-res" "$out/gen" "$out/test-config/com/android/tools"
res_args=(-S "$app_dir/src/main/res")
packages=()
for lib in "$aar_dir"/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    copy="$out/lib-res/$name"
    cp -r "$lib/res" "$copy"
    # <id name="x"/> in values files becomes <item type="id" name="x"/>
    find "$copy" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # format="..." is dropped from <attr name="android:..."> in declare-styleable
    find "$copy" -path '*/values*/*.xml' -exec sed -i -E -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    # "@id/ becomes "@+id/ in layout files
    find "$copy" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$copy")
  fi
  if [ -s "$lib/R.txt" ]; then
    package=$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    if [ "$package" != "$committed_r" ]; then packages+=("$package"); fi
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$app_dir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$app_dir/src/main/assets" \
  -I "$framework_res" \
  -J "$out/gen" \
  -F "$out/res.ap_" \
  --extra-packages "$extra"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/res.ap_
android_merged_manifest=$app_dir/src/main/AndroidManifest.xml
android_merged_assets=$app_dir/src/main/assets
android_custom_package=com.zalmemex.feedreader
PROPS
