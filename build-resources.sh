#!/usr/bin/env bash
# Run by the Maven build (generate-sources): Maven puts no AAR on a class path, so each AAR's
# classes.jar is unzipped onto it (androidx.test's onto the test class path only), then Debian's
# aapt links the app's resources with those of the AARs whose classes use their own R, writing
# R.java (in com.cat.ysmix, which MainActivity uses, and in the manifest's package) and the
# resource apk that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/classes"
    case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
    unzip -p "$aar" classes.jar > "$target/aar-res/$name.jar"
    unzip -qo "$target/aar-res/$name.jar" -d "$out" -x 'META-INF/*'
done
res=()
for lib in appcompat-v7 support-compat coordinatorlayout; do
    aar=$(ls "$target"/aars/com.android.support.$lib-*.aar)
    unzip -qo "$aar" 'res/*' -d "$target/aar-res/$lib"
    res+=(-S "$target/aar-res/$lib/res")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" --custom-package com.cat.ysmix \
    --extra-packages com.tencent.tmgp.yongshi.cat:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -F "$target/resources.ap_"
