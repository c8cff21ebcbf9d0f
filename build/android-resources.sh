#!/usr/bin/env bash
# Unpacks the support library AARs (classes to target/classes, androidx test AARs to target/test-classes)
# and runs Debian's aapt: R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
base="$1"; target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
out="$target/aar"; gen="$target/generated-sources/aapt"
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs=()
while IFS= read -r aar; do
  name=$(basename "$aar" .aar); dir="$out/$name"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */androidx/*) dest="$target/test-classes" ;; *) dest="$target/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  [ "$dest" = "$target/classes" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(find "$target/aars" -name '*.aar' | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
rm -f "$gen/com/ralbero/causelist/Manifest.java"
