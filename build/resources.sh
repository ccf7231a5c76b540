#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their
# classes on the class path, and runs Debian's aapt over src/main/res and the
# AARs' res to make R and target/resources.ap_ (shared/GUIDE.md §1).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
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
    unzip -qqo "$x/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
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

# The backend stand-in's names and certificate (stubs/server, shared/GUIDE.md §4): a hosts file that
# sends the app's host names to this machine, a self-signed certificate for the https names, and a
# trust store of the JDK's certificates plus that one, for the app's JVM.
S=$T/standin
mkdir -p "$S"
names="www.shop-platform.example www.seller-api.example www.seller.example www.shop-api.example www.seller-shop.example"
echo "127.0.0.1 localhost $names" > "$S/hosts"
# one more per test JVM that the build runs side by side (surefire's fork number N: 127.0.0.N)
for n in 1 2 3 4; do echo "127.0.0.1 localhost
127.0.0.$n $names" > "$S/hosts$n"; done
if [ ! -f "$S/trust.jks" ]; then
  jhome=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.home = //p')
  keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=www.seller-api.example" -ext "SAN=dns:www.seller-api.example,dns:www.shop-platform.example" \
    -keystore "$S/server.jks" -storetype JKS -storepass standin -keypass standin >/dev/null 2>&1
  keytool -exportcert -alias standin -keystore "$S/server.jks" -storepass standin -file "$S/standin.cer" >/dev/null 2>&1
  cp "$jhome/lib/security/cacerts" "$S/trust.jks"
  chmod u+w "$S/trust.jks"
  keytool -importcert -noprompt -alias standin -file "$S/standin.cer" -keystore "$S/trust.jks" -storepass changeit >/dev/null 2>&1
fi
