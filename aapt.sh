#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR, puts its classes into
# target/classes, links their res with the app's through Debian's aapt into R.java and
# target/resources.ap_, and tells Robolectric where that APK and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
out=target
mkdir -p $out/classes $out/aars $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for file in $out/aar-files/*.aar; do
    aar=$out/aars/$(basename "$file" .aar)/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $out/classes
    for jar in "$aar"libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $out/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.calvevan.yfoo.fastCloud
PROPS
