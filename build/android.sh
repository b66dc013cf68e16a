#!/usr/bin/env bash
# Puts the AAR libraries on the class path and links the app's resources with Debian's aapt:
# R classes for the app and every library package go to target/generated-sources/aapt, the
# resource table to target/resources.ap_, and Robolectric's test_config.properties points at both.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/aapt" "$T/ids"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/ids/values"
res_dirs=() packages=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$T/aar/$name" ] && continue
  out="$T/classes"; [ -f "$T/aars/main/$name.aar" ] || out="$T/test-classes"
  unzip -qo "$aar" -d "$T/aar/$name"
  for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
    res_dirs+=(-S "$T/aar/$name/res")
  fi
  if [ -d "$T/aar/$name/res" ] || [ -s "$T/aar/$name/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
  fi
done
# aapt1 can't read three aapt2 forms found in library resources.
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T"/aar/*/res 2>/dev/null | sort -u \
    | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_dirs[@]}" -S "$T/ids" \
  -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.prirelin.qinglijing
PROPS
