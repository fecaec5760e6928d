#!/bin/bash
# Builds R.java and the resource package from src/main/res and the AARs' res folders.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
args=() pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d" classes.jar "res/*" AndroidManifest.xml 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solriza.yinzipu
P
