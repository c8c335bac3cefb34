#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs (and the PullToRefresh apklib) to target/aar/{main,test}. It
#  1. explodes each AAR and unzips its classes.jar and libs/*.jar into target/classes (main) or
#     target/test-classes (test scope), since Maven puts no AAR on a class path; an apklib's
#     sources go to target/generated-sources/apklib;
#  2. runs Debian's aapt: R.java for the app package, for every library package with resources
#     and for the other R packages the code imports (--extra-packages), plus a binary resource
#     APK for Robolectric's binary resources mode;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
base=$1 out=$2
manifest=$base/src/main/AndroidManifest.xml
pkgof() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

explode() { # $1 = folder of *.aar / *.apklib files, $2 = class output folder
  mkdir -p "$2"; local aar d j
  for aar in "$1"/*.aar "$1"/*.apklib; do
    [ -e "$aar" ] || continue
    d=${aar%.*}
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ] || [ ! -f "$2/.aar-stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && [ "$(stat -c %s "$j")" -gt 22 ] || continue   # absent, or an empty zip (some AARs keep classes in libs/)
        unzip -qqo "$j" -d "$2"
      done
      if [ -d "$d/src" ]; then mkdir -p "$out/generated-sources/apklib"; cp -r "$d/src/." "$out/generated-sources/apklib/"; fi
      rm -f "$2/META-INF/MANIFEST.MF"
      touch "$d/.stamp"
    fi
  done
  touch "$2/.aar-stamp"
}
explode "$out/aar/main" "$out/classes"
explode "$out/aar/test" "$out/test-classes"

# Resource folders: the app's first (it wins), then each library's; R for each library package with resources.
S=(-S "$base/src/main/res"); # the R packages the code imports besides the app's (library modules merged into this app)
pkgs=(com.zenvafen.yunplatform.heibeijiaoyuan com.zenvafen.lib.ui com.zenvafen.lib.utils com.zenvafen.lib.view.common
  com.zenvafen.lib.retrofit.yunzai com.zenvafen.lib.update com.zenvafen.appupdate com.velsaza.adapter com.velsaza.page.activity com.velsaza.view)
for d in "$out"/aar/main/*/; do
  [ -d "$d/res" ] && S+=(-S "${d}res")
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then pkgs+=("$(pkgof "$d/AndroidManifest.xml")"); fi
done
A=(); [ -d "$base/src/main/assets" ] && A=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]:-}" | sort -u | paste -sd:)
res="$out/android"; rm -rf "$res/r.new"; mkdir -p "$res/r.new"
aapt package -f -m --auto-add-overlay --no-crunch -M "$manifest" "${S[@]}" "${A[@]}" \
  -I "$fw" -J "$res/r.new" -F "$res/resources.ap_" --output-text-symbols "$res" ${extra:+--extra-packages "$extra"}
# Replace generated R sources only when they changed, so javac/kotlinc can stay incremental.
gen="$out/generated-sources/r"; mkdir -p "$out/generated-sources"
if ! diff -rq "$res/r.new" "$gen" >/dev/null 2>&1; then rm -rf "$gen"; mv "$res/r.new" "$gen"; else rm -rf "$res/r.new"; fi

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$res/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$(pkgof "$manifest")
PROPS
