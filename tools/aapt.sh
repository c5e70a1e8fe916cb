#!/bin/bash
# Runs in Maven's generate-sources: unpacks each AAR that Maven copied to target/aars (test-only ones to
# target/test-aars), puts its classes.jar into target/classes (test-classes), runs Debian's aapt over
# src/main/res + the AARs' res into R classes (target/aapt/gen) and a resource package, and writes
# Robolectric's com/android/tools/test_config.properties with absolute paths.
set -e
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target
APP=com.alvifen.quranemajeedapp.org.ibneabbas
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  case $a in "$T"/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar" && rm -rf META-INF)
    touch "$d/.done"
  fi
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$T/aapt" && mkdir -p "$T/aapt/gen"
app_res=() assets=()
[ -d src/main/res ] && app_res=(-S src/main/res)
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${app_res[@]}" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/aapt/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/aapt/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP
P
