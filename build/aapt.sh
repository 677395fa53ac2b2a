#!/usr/bin/env bash
# Makes R.java for the app and for every library package, and the resource APK that Robolectric
# reads, with Debian's aapt (it knows the framework of API 29). Run by the build (antrun) from the
# project's root, after Maven has copied the AARs to target/aar-files. Each AAR is unpacked under
# target/aars; its classes.jar and libs/*.jar go into target/classes, where the compilers and the
# tests read them.
set -euo pipefail
T=target
mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done
rm -rf "$T/aapt-res" "$T/generated-sources/r" "$T/merged-assets"
mkdir -p "$T/aapt-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools" src/main/assets "$T/merged-assets"
# The app's assets and the libraries' (the phone-number metadata of libphonenumber, for example).
cp -r src/main/assets/. "$T/merged-assets"
for a in "$T"/aars/*/assets; do [ -d "$a" ] && cp -r "$a"/. "$T/merged-assets"; done
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" "$T/aapt-res/$name"
    res+=(-S "$T/aapt-res/$name")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# What this aapt does not read: resources for API 30 and up (it knows the framework of API 29),
# android:lStar (API 31), the <id> shorthand, a format given again to a framework attribute, a
# percentage as a dimen, a layout's reference to an id declared further down.
find "$T/aapt-res" -mindepth 2 -maxdepth 2 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
find "$T/aapt-res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -e '/android:lStar/d' \
  -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|'
find "$T/aapt-res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
# The app's resources are also read as R of these packages (the design-system modules' names).
pkgs+=(uids br.com.velrerix.uids designsystem)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'br.com.velrerix' | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$extra"
# androidx.core reads ColorStateListItem_android_lStar, dropped above: it reads the item's lStar.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 sed -i \
  's/public static int ColorStateListItem_lStar = \([0-9]*\);/&\n        public static int ColorStateListItem_android_lStar = \1;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/merged-assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=br.com.velrerix
PROPS
