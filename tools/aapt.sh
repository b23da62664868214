#!/bin/bash
# app module: aapt1 (Debian, API 29) over the app's manifest + res and the AAR res/ folders prepared by android-libs.
# Writes R.java for the app package, the extra packages ($3, colon separated) and every AAR package,
# target/resources.apk, and com/android/tools/test_config.properties for Robolectric (binary resources).
# usage: aapt.sh <app build dir> <source root (holds src/main)> <extra packages> <android-libs module dir>
set -euo pipefail
mod="$1"; src="$2"; extra="${3:-}"; libs="$4"
t="$mod"; out_r="$t/generated-sources/r"; manifest="$src/src/main/AndroidManifest.xml"
rm -rf "$out_r"; mkdir -p "$out_r" "$t/assets"
args=(-S "$src/src/main/res")
all="$extra"
for d in "$libs"/target/aars/*/; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"   # library assets (robototextview's fonts)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
  [ -n "$p" ] && all="${all:+$all:}$p"
done
[ -d "$src/src/main/assets" ] && cp -r "$src/src/main/assets/." "$t/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${args[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out_r" ${all:+--extra-packages "$all"} -F "$t/resources.apk"
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | sed 's/package="//;s/"//')
mkdir -p "$t/generated-test-resources/com/android/tools"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.apk
android_merged_assets=$t/assets
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, R for $app_pkg + $(echo "$all" | tr ':' '\n' | grep -c .) packages"
