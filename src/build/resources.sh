#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) after the AARs are copied to target/aars: puts each
# AAR's classes into target/classes and links the app's resources with theirs into R and an apk.
set -euo pipefail
target="$PWD/target"
res=() packages=com.zalrivan.moonbatterycharger
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/app.apk"
# Robolectric reads the theme, manifest and assets from this apk.
echo "android_resource_apk=$target/app.apk" > "$target/test-classes/com/android/tools/test_config.properties"
