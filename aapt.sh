#!/usr/bin/env bash
# Run by Maven with target/ as $1: unpacks the copied AARs' classes, makes R for the app and the
# AARs with Debian's aapt, and packs the resource APK that Robolectric loads.
set -eu
src=$(cd "$(dirname "$0")" && pwd)/src/main
cd "$1"
res=() pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
for a in test-aar/*.aar; do
  unzip -qo "$a" classes.jar -d test-aar && unzip -qo test-aar/classes.jar -x 'META-INF/*' -d test-classes
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" -S "$src/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$src/AndroidManifest.xml
android_custom_package=com.jallerio.djmarshmellowallpapers
PROPS
