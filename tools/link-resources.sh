#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# links the app's and their resources with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"

# Each AAR into its own folder; its classes onto the class paths.
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  # Exit code 11: an empty classes.jar (legacy-support-v4 has no classes of its own).
  unzip -qn "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
for aar in "$T"/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > "$T/aar/test.jar"
  unzip -qn "$T/aar/test.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]
done

# aapt2-only syntax that aapt1 rejects.
find "$T/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
find "$T/aar" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

res=() packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

cp -r src/main/assets/. "$T/assets/"
cp "$T"/webjar/META-INF/resources/webjars/bootstrap/*/css/bootstrap.css "$T/assets/"

aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A "$T/assets" --extra-packages "$(IFS=:; echo "${packages[*]}")" -m \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# These two R classes are the committed ones in src/main/java.
rm -f "$T/generated-sources/r/mileno/spoilers/soapopera/R.java" "$T/generated-sources/r/androidx/cardview/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=mileno.spoilers.soapopera
EOF
