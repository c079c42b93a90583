#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), links the app's and the AARs' resources with
# Debian's aapt into target/resources.ap_ and the R classes, and writes Robolectric's
# test_config.properties. Facts behind each step: ../shared/BUILD-NOTES.md.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# One build at a time in this tree; AARs already unpacked are kept.
exec 9>"$T/.android-resources.lock"
flock 9
res_args=()
# The game shell's base package (com.obraren.game.base.R) besides the manifest's.
packages=(com.obraren.game.base)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ ! -f "$T/classes/.aars-unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    # This aapt predates aapt2: <id name="x"/> and android:lStar need rewriting before it links.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
touch "$T/classes/.aars-unpacked"
packages+=(com.torrerix.component com.torrerix.page_travel com.talratra.guang.antiaddictionsdk com.talratra.guang)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# This aapt only takes attr as type 0x01, but R.java of com.torrerix.wdtzs fixes its anims there:
# swap types 0x01 and 0x02 (attr and anim) in the linked table, compiled XML and R classes.
python3 build/swap-res-types.py "$T"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.obraren.game.commongamenew
PROPS
