#!/usr/bin/env bash
# Android build step, run by pom.xml (maven-antrun-plugin, generate-sources) from the project root.
# Maven copies the AARs to target/aars (main: compile scope, all: test scope too) but puts none on a
# class path: this unpacks each one, adds its classes (classes.jar, libs/*.jar) to target/classes,
# or target/test-classes for the test-only ones, and runs Debian's aapt over src/main/res and the
# AARs' res to make R (final ids) and target/resources.ap_, which Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
T=target
PKG=free.music.musicdownloader.mp3.download
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

RES_ARGS=()
EXTRA=()
unpack() { # $1 aar root dir, $2 aar path relative to it, $3 classes dir
  local d=$T/aar/$(echo "$2" | tr '/' '_')
  d=${d%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$1/$2" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$3" -x 'META-INF/MANIFEST.MF'
  done
  if [ "$3" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -mindepth 2 -type f | head -1)" ]; then
    RES_ARGS+=(-S "$d/res")
    EXTRA+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for a in $(cd $T/aars/main && find . -name '*.aar' | sed 's|^\./||' | sort); do
  unpack $T/aars/main "$a" $T/classes
done
for a in $(cd $T/aars/all && find . -name '*.aar' | sed 's|^\./||' | sort); do
  [ -f "$T/aars/main/$a" ] || unpack $T/aars/all "$a" $T/test-classes
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
