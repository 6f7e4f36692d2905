#!/usr/bin/env bash
# Build step: links the app's and the AARs' resources with Debian's aapt into the resource APK that
# Robolectric reads, and writes com.study.respiratory.R, com.study.wearlink.R and each library's R.
set -euo pipefail
BASE=$1; OUT=$2; FW=$3
AARS=$OUT/aars/main; GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/aapt"
# aapt 1 can't read two aapt2 forms found in AAR values files
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
find "$AARS" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +   # aapt 1 wants ids declared before use
res_args=(-S "$BASE/src/main/res")   # the app first: the first -S wins
pkgs=(com.study.wearlink com.ixderel.createpneucoughalg)
for d in "$AARS"/*/; do d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" --auto-add-overlay \
  "${assets[@]}" -I "$FW" -J "$GEN" --extra-packages "$extra" -F "$OUT/aapt/resources.ap_"
