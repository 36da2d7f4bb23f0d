#!/usr/bin/env bash
# Android part of the Maven build (exec-maven-plugin, phase generate-sources).
# Environment (set in pom.xml): AAPT FRAMEWORK_RES MANIFEST APP_RES APP_ASSETS TARGET CLASSES TEST_CLASSES
#  in : $TARGET/aar-files/{main,test}/*.aar   (maven-dependency-plugin copy-dependencies)
#  out: $TARGET/aars/<group.artifact>/...     (each AAR unzipped: classes.jar, res/, AndroidManifest.xml, ...)
#       $CLASSES, $TEST_CLASSES              (the AARs' classes.jar + libs/*.jar unzipped: main / test)
#       $TARGET/generated-sources/r          (R.java: app package + every AAR package with res/, final ints)
#       $TARGET/android/resources.ap_        (compiled resources + binary manifest, loaded by Robolectric)
set -euo pipefail
: "${AAPT:=aapt}"
command -v "$AAPT" >/dev/null || { echo "android-prep.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep.sh: unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars
mkdir -p "$AARS" "$CLASSES" "$TEST_CLASSES"

# --- 1. unzip AARs, merge their classes into the output dirs (marker per AAR lives in the
#        output dir, so deleting target/classes alone re-extracts)
unpack() {   # $1 = dir of .aar files, $2 = class output dir
  local aar name d j mark
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$AARS/$name; mark=$2/.aars/$name
    if [ ! -f "$mark" ] || [ "$aar" -nt "$mark" ]; then
      rm -rf "$d"; mkdir -p "$d" "$2/.aars"
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
      touch "$mark"
    fi
  done
}
unpack "$TARGET/aar-files/main" "$CLASSES"
unpack "$TARGET/aar-files/test" "$TEST_CLASSES"

# --- 2. aapt. App res first: with several -S the leftmost wins, the libraries' res are overlays.
res_args=(-S "$APP_RES")
pkgs=()
for aar in "$TARGET/aar-files/main"/*.aar; do
  d=$AARS/$(basename "$aar" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] || { echo "android-prep.sh: no package in $d/AndroidManifest.xml" >&2; exit 1; }
  res_args+=(-S "$d/res")
  pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "${APP_ASSETS:-}" ] && asset_args=(-A "$APP_ASSETS")

R_OUT=$TARGET/generated-sources/r
AP_OUT=$TARGET/android/resources.ap_
STAMP=$TARGET/android/inputs.stamp
# Up to date? Then keep R.java's timestamps, so javac isn't rerun for nothing. The AAR list is
# compared by name/size/mtime (copy-dependencies keeps the repository's mtimes, so -newer can't see a new AAR).
stamp=$( { ls -l --time-style=+%s "$TARGET/aar-files/main"; echo "$AAPT $FRAMEWORK_RES $extra"; } | md5sum)
if [ -f "$AP_OUT" ] && [ -d "$R_OUT" ] && [ "$(cat "$STAMP" 2>/dev/null)" = "$stamp" ] \
   && [ -z "$(find "$APP_RES" "$MANIFEST" "${asset_args[@]:1}" -newer "$AP_OUT" -print -quit)" ]; then
  exit 0
fi
rm -rf "$R_OUT" "$STAMP"; mkdir -p "$R_OUT" "$(dirname "$AP_OUT")"
echo "$AAPT" package -f -m --no-crunch --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" --extra-packages "$extra" -J "$R_OUT" -F "$AP_OUT" > "$TARGET/android/aapt-command.txt"
"$AAPT" package -f -m --no-crunch --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$R_OUT" \
  -F "$AP_OUT"
echo "$stamp" > "$STAMP"
