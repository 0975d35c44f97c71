#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, compiles src/main/res with their res/ through aapt into every R class and a
# resources package, and writes the config through which Robolectric reads that package.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
out=$target/aar-unpacked
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=()
packages=com.yo.cool.infinity
for aar in "$target"/aar/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    classes=$target/classes
    case "$aar" in */androidx.test*) classes=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$classes"
    done
    rm -rf "$classes/META-INF"
    if [ -s "$dir/R.txt" ]; then
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -I "$framework" --extra-packages "$packages" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lorvanex.forandroid
PROPS
