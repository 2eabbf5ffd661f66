#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would do, with no Android SDK (run by exec-maven-plugin at generate-sources):
#  1. merges the classes of all AAR dependencies (classes.jar, libs/*.jar) into target/aar-classes.jar,
#     which the POM puts on every class path as a system-scoped dependency
#  2. compiles app + AAR resources with aapt2 (from Maven Central) and links them against android-all's framework
#     resources: R.java for the app's R package, a resources apk for Robolectric, R classes for the other packages
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where manifest, resources and apk are
# usage: android-prep.sh <basedir> <build dir> <platform jar (android-all)> <R package> [extra R packages, space-separated]
# needs: bash, unzip, zip
set -euo pipefail
base=$1 out=$2 platform=$3 rpkg=$4; shift 4
aapt2=$out/aapt2/aapt2; chmod +x "$aapt2"
work=$out/android; gen=$out/generated-sources/r
rm -rf "$work" "$gen" "$out/generated-sources/kapt-java" "$out/kapt"; mkdir -p "$work/flat" "$work/classes" "$gen" "$out/test-classes/com/android/tools"
overlays=(); pkgs=($*)
x() { local rc=0; unzip -qo "$@" 2>/dev/null || rc=$?; [ $rc = 0 ] || [ $rc = 1 ] || [ $rc = 11 ]; }  # 11: a named entry is absent

for aar in $(tr ':' ' ' < "$out/aars.txt"); do  # AAR paths in Maven's order (dependents before their dependencies)
  n=$(basename "$aar" .aar); d=$work/aar/$n; mkdir -p "$d"
  x "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' -d "$work/classes"; fi
  done
  if [ -d "$d/res" ]; then  # aapt2 -R: the last one given wins, so dependencies go before their dependents
    "$aapt2" compile --dir "$d/res" -o "$work/flat/$n.zip"
    overlays=(-R "$work/flat/$n.zip" "${overlays[@]}")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -f "$out/aar-classes.jar"; (cd "$work/classes" && zip -qr "$out/aar-classes.jar" .)

"$aapt2" compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
"$aapt2" link -o "$out/resources.ap_" -I "$platform" --manifest "$base/src/main/AndroidManifest.xml" \
  --custom-package "$rpkg" --auto-add-overlay "${overlays[@]}" -R "$work/flat/app.zip" "${assets[@]}" \
  --java "$gen" --output-text-symbols "$work/R.txt"

# One full R (the app's). Every other package gets an R whose nested classes extend the app's, so R.id.x,
# R.string.y ... of any package are the same ids (javac and the JVM look static fields up in superclasses).
r=$gen/${rpkg//.//}/R.java
types=$(sed -n 's/^  public static final class \([a-z_]*\) {$/\1/p' "$r")
sed -i 's/^  public static final class/  public static class/' "$r"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if [ "$p" = "$rpkg" ]; then continue; fi
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $rpkg.R.$t {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$rpkg
PROPS
