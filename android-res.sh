#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that Maven copied into
# target/aar, puts their classes where javac and the tests see them (target/classes), and links the
# app's resources with theirs through Debian's aapt: R.java for the app and for every library
# package, and the resource APK that Robolectric loads (named in test_config.properties).
set -euo pipefail
base=$1
out=$2
work=$out/aar-unpacked
gen=$out/generated-sources/r
config=$out/test-classes/com/android/tools
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$out/classes" "$config" "$base/src/main/res"
res=()
pkgs=()
for aar in "$out"/aar/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    # Debian's aapt (Android 10's) refuses <id name="x"/> in values: write it as <item type="id"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.tordatro.fingershipowner
PROPS
