#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: $1 = target dir, $2 = app package
set -euo pipefail
T="$1"; PKG="$2"; B="$(cd "$(dirname "$0")" && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
AARS="$T/aars"; CLASSES="$T/classes"; GEN="$T/generated-sources/r"
mkdir -p "$AARS" "$CLASSES" "$GEN" "$T/test-classes/com/android/tools"
RES_ARGS=(-S "$B/src/main/res"); ASSET_ARGS=(); PKGS=()
[ -d "$B/src/main/assets" ] && ASSET_ARGS+=(-A "$B/src/main/assets")
# the stand-ins in stubs/ bring their own resources and assets, as their libraries would
[ -d "$B/stubs/res" ] && RES_ARGS+=(-S "$B/stubs/res")
[ -d "$B/stubs/assets" ] && ASSET_ARGS+=(-A "$B/stubs/assets")
IFS=":" read -r -a LIST < "$T/aars.txt" || true
for aar in "${LIST[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); d="$AARS/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # classes.jar (+ libs/*.jar) -> target/classes so javac/kotlinc/surefire all see them
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || true
    done
    # aapt v1 compatibility fix-ups of AAR resources (aapt2-only syntax)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
      # aapt2 allows forward @id/ references inside a layout; aapt v1 needs @+id/
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
done
# com.quexin.pickmedialib: the media-picker classes live in the app; its R ids are the app's
PKGS+=(com.quexin.pickmedialib com.zero.magicshow)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -f "$T/resources.ap_"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -m -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOP
