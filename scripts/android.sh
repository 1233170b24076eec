#!/usr/bin/env bash
# Called by Maven in the initialize phase with the build directory (target/).
# Unpacks the AARs that maven-dependency-plugin copied (their classes.jar and libs/*.jar) into
# target/classes and target/test-classes, then makes R.java for the app and every library and the
# resource package that Robolectric loads, in one run of Debian's aapt.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=()
for kind in main test; do
    classes=$target/classes
    [ "$kind" = test ] && classes=$target/test-classes
    for aar in "$target/aars/$kind"/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$work/$name
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # exit 11: a jar that holds nothing but its manifest
            [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$classes" || [ $? -eq 11 ]; }
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res_dirs+=(-S "$dir/res")
        fi
        if [ "$kind" = main ] && [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

# aapt v1 knows neither the <id name=".."/> shorthand nor android:lStar (API 31). androidx.core
# reads R.styleable.ColorStateListItem_android_lStar, which a local attr android_lStar keeps.
find "$work" -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
    -e 's| android:lStar="[^"]*"||g'

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_dirs[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# Robolectric reads these keys from the class path.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.example
PROPS
