#!/bin/bash
# Run by exec-maven-plugin (phase generate-sources) from the project folder, after
# maven-dependency-plugin copied the AARs to target/aars (compile scope) and target/aars-test (test only).
# Puts the AARs' classes on the class path and makes R (sipl.chaquejourfo.R and the libraries' R) with aapt.
set -euo pipefail
shopt -s nullglob
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aars/*.aar "$T"/aars-test/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  # Maven puts no AAR on a class path: put its classes into target/classes (test-only AARs: target/test-classes)
  case "$aar" in */aars-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  # androidx.* AARs repeat support-compat's resources (aapt: attribute already defined): classes only
  case "$aar" in */androidx.*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # a library whose R.txt is not empty uses R: generate an R class in its package too
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
# Robolectric (binary resources, its default) reads this from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=sipl.chaquejourfo
PROPS
