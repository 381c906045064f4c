#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the copied aars and the viewpagerindicator apklib, puts
# their classes on the class path, and runs aapt to make R and target/resources.ap_.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  # test-only aars go to the test classes, the rest to the app's classes
  out=$target/classes
  [ "$name" = test-monitor ] && out=$target/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
vpi=$aars/viewpagerindicator
if [ ! -f "$vpi/.unpacked" ]; then
  rm -rf "$vpi" && mkdir -p "$vpi"
  unzip -qo "$aars"/library.apklib -d "$vpi"
  touch "$vpi/.unpacked"
fi
src=$target/generated-sources/viewpagerindicator/com/viewpagerindicator
mkdir -p "$src"
cp "$vpi/src/com/viewpagerindicator/CirclePageIndicator.java" "$vpi/src/com/viewpagerindicator/PageIndicator.java" "$src/"
res_args+=(-S "$vpi/res")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" -A "$base/src/main/assets" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:android.support.graphics.drawable:android.support.graphics.drawable.animated:com.viewpagerindicator
