#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes (classes.jar and libs/*.jar) into
# target/classes, their res/ into target/aar-res. Then aapt links the app's manifest and res with
# the libraries' res against Debian's framework-res.apk: R.java for the app (gen-r.py writes each
# library package's R from it), and the packaged resources that Robolectric reads through
# com/android/tools/test_config.properties.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/aar-stamps $T/generated-sources/r
libs=()
res_dirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  stamp=$T/aar-stamps/$name
  if [ ! -e "$stamp" ]; then
    work=$(mktemp -d)
    unzip -q -o "$aar" -d "$work"
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' -d $T/classes 2>/dev/null || true
    done
    rm -rf "$T/aar-res/$name"
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
      mkdir -p "$T/aar-res/$name"
      cp -r "$work"/res/. "$T/aar-res/$name/"
      # aapt and Debian's framework-res know API 29 at most: leave out what newer APIs alone declare
      rm -rf "$T/aar-res/$name"/*-v3[0-9]*
      python3 build/fix-res.py "$T/aar-res/$name"
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 > "$stamp.pkg"
    cp "$work/R.txt" "$stamp.rtxt" 2>/dev/null || : > "$stamp.rtxt"
    rm -rf "$work"
    touch "$stamp"
  fi
  [ -d "$T/aar-res/$name" ] && res_dirs+=(-S "$T/aar-res/$name")
  pkg=$(cat "$stamp.pkg")
  [ -n "$pkg" ] && [ -s "$stamp.rtxt" ] && libs+=("$pkg=$stamp.rtxt")
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I $FRAMEWORK --output-text-symbols $T -J $T/generated-sources/r -F $T/app.ap_
python3 build/gen-r.py $T/R.txt $T/generated-sources/r build/r-packages.txt "${libs[@]}"
python3 build/fix-r.py $T/generated-sources/r
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(realpath $T/app.ap_)
android_custom_package=church.life.app
PROPS
