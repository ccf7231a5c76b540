#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their
# classes on the class path, and runs Debian's aapt over src/main/res and the
# AARs' res to make R and target/resources.ap_ (shared/GUIDE.md §1).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"
resargs=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  rm -rf "$x"; mkdir -p "$x"
  unzip -qo "$aar" -d "$x"
  # Robolectric's own AARs (androidx.*) are for the tests alone
  case "$name" in
    androidx.*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  if [ -f "$x/classes.jar" ]; then
    unzip -qqo "$x/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    resargs+=(-S "$x/res")
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
  fi
done
mkdir -p src/main/res
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelmevia.seller
P
