#!/usr/bin/env bash
# Build step (run by exec-maven-plugin at generate-sources): unpacks the .aar libraries that
# maven-dependency-plugin copied to target/aars (classes.jar into target/classes, res/ into a folder
# per library), then runs aapt once to make R for every package that uses it and the resource
# package that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
res_args=(-S src/main/res)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
    unzip -qo -p "$aar" classes.jar > "$target/aar-res/$name.jar"
    unzip -qo "$target/aar-res/$name.jar" -d "$target/classes"
    rm "$target/aar-res/$name.jar"
  fi
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    mkdir -p "$target/aar-res/$name"
    unzip -qo "$aar" 'res/*' -d "$target/aar-res/$name"
    res_args+=(-S "$target/aar-res/$name/res")
  fi
done
packages=com.tordatec.privacy:com.tordatec.baseconfig:com.tordatec.permission:com.tordatec.popwindow
packages+=:com.tencent.tmgp.yybtestsdk:android.support.v7.appcompat:android.support.compat
packages+=:android.support.coordinatorlayout
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tordatec.jjsjs
PROPS
