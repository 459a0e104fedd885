#!/usr/bin/env bash
# Android resource + AAR glue for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied, and its classes.jar (+ libs/*.jar) onto the class path:
#       target/aar-files/*.aar      -> target/aar/NAME/      -> target/classes       (compile/runtime AARs)
#       target/aar-files-test/*.aar -> target/aar-test/NAME/ -> target/test-classes  (test-scope AARs: androidx.test:monitor...)
#  2. runs Debian's aapt (v1) once over src/main/res + every AAR's res/ to produce
#       target/generated-sources/r/**/R.java  for the manifest package, EXTRA_PKGS and every AAR package
#       target/android/resources.ap_          the binary resource APK that Robolectric loads
# Usage: android-res.sh BASEDIR BUILDDIR EXTRA_PKGS(colon-separated, may be empty) [STUB_RES_DIR]
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?builddir}; EXTRA=${3:-}; STUB_RES=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_aars() { # $1 = dir of .aar files (from dependency:copy-dependencies), $2 = unpack root, $3 = class output dir
  local f dir jar
  rm -rf "$2"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    dir="$2/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$dir"
    # aapt2 writes <id name="x"/> into AAR values; aapt v1 only knows <item type="id" name="x"/>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
    done
  done
  return 0
}
unpack_aars "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
unpack_aars "$OUT/aar-files-test" "$OUT/aar-test" "$OUT/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")
[ -n "$STUB_RES" ] && [ -d "$STUB_RES" ] && RES_ARGS+=(-S "$STUB_RES")
PKGS=()
[ -n "$EXTRA" ] && PKGS+=("$EXTRA")
for aar in "$OUT"/aar/*/; do
  [ -d "$aar" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "${aar}res"); fi
  # an AAR whose R.txt is non-empty has code that reads <its package>.R at run time
  if [ -s "$aar/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
# the resource APK serves Robolectric only, so the tests' assets go into it too
[ -d "$BASE/src/test/assets" ] && ASSET_ARGS+=(-A "$BASE/src/test/assets")

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/android"
PKG_ARGS=()
if [ ${#PKGS[@]} -gt 0 ]; then IFS=: ; PKG_ARGS=(--extra-packages "${PKGS[*]}"); unset IFS; fi
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" "${PKG_ARGS[@]}" \
  -F "$OUT/android/resources.ap_"
echo "android-res: R.java for $(find "$GEN" -name R.java | wc -l) packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $OUT/android/resources.ap_"
