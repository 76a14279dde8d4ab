#!/usr/bin/env bash
# Build step that Maven runs before compiling (generate-sources): unpacks the Android libraries
# (AARs) that maven-dependency-plugin copied, puts their classes on the class path, links the app's
# resources with theirs through Debian's aapt into R classes and a resource package, and writes the
# test_config.properties that tells Robolectric where they lie.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
target=$PWD/target
manifest=$PWD/src/main/AndroidManifest.xml
# The app's own R packages besides the manifest's.
packages=app:app.core:app.media:app.media.cleaner:app.media.core:app.stickers

res_dirs=(-S "$PWD/src/main/res")
unpack() { # $1 = folder of AARs, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
for aar in "$target"/aars/main/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
# Test-only AARs (Robolectric's androidx.test monitor) go to the test class path.
mkdir -p "$target/aars/test-only"
for aar in "$target"/aars/test/*.aar; do
  [ -e "$target/aars/main/$(basename "$aar")" ] || cp "$aar" "$target/aars/test-only/"
done
unpack "$target/aars/test-only" "$target/test-classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_dirs[@]}" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$packages"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/app.ap_
android_custom_package=com.fancyclean.solvivik.memorybooster
EOF
