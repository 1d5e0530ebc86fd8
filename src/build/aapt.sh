#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their jars' classes on the class path,
# runs Debian's aapt once for R and the resource file, and tells Robolectric where they are.
set -e
t=$PWD/target g=$PWD/target/generated-sources/r
rm -rf "$t/aar" "$t/assets" "$g"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$g" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$t/assets"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$g" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/directwhmsg.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/directwhmsg.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=bid.drmedia.directwhmsg
PROPS
