#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the aars and the apklib that Maven copied to
# target/aar-files, puts their classes on the class path (target/aar-classes copied to target/classes, test-only ones to
# target/test-classes),
# (the apklib's own old support jar stays out: its sources are compiled instead), runs Debian's aapt over src/main/res and the libraries' res to make R and the resources apk, and writes
# com/android/tools/test_config.properties so that Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.elvaria.core
for f in $t/aar-files/*.aar $t/aar-files/*.apklib $t/aar-files/test/*.aar; do
  [ -e "$f" ] || continue
  d=$t/aars/$(basename "${f%.*}")
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
  case "$f" in */test/*) out=$t/aar-test-classes ;; *) out=$t/aar-classes ;; esac
  case "$f" in *.apklib) rm -rf "$d/libs" ;; *) for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done ;; esac
  # The Gimbal SDK's class files say Java 7 but carry no stack map frames (made for dex, which needs none); the JVM
  # verifies such files only as Java 6 class files, so their version is set to 50 (nothing else changes).
  case "$f" in */gimbal-sdk-*) unzip -Z1 "$d/classes.jar" '*.class' | sed "s|^|$out/|" | xargs perl -0777 -pi -e 's/\A(\xCA\xFE\xBA\xBE\x00\x00)\x00\x33/$1\x00\x32/' ;; esac
  case "$f" in */test/*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
mkdir -p $t/aar-classes $t/aar-test-classes
cp -r $t/aar-classes/. $t/classes/
cp -r $t/aar-test-classes/. $t/test-classes/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elvaria.android.gameday
PROPS
