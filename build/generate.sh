#!/usr/bin/env bash
# Before compiling the app: copies ../src/main/java less the files listed in
# build/excluded-sources.txt (one path under src/main/java a line; # starts a comment) to
# target/java, and runs Debian's aapt over src/main/res and every library's res/ to make R.java
# for the app (com.calnotor.auto.uid) and each library package, and the resource APK that
# Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
root=$1 target=$2 aars=$3
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/java"; mkdir -p "$target/java"
(cd "$root/src/main/java" && find . -name '*.java' | sed 's|^\./||' | sort) > "$target/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$root/build/excluded-sources.txt" | sort -u > "$target/excluded.txt"
comm -23 "$target/all-sources.txt" "$target/excluded.txt" > "$target/included.txt"
(cd "$root/src/main/java" && cp --parents -p $(cat "$target/included.txt") "$target/java/")

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -I "$framework" "${args[@]}" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# Assets go in stored, as aapt would; Debian's aapt refuses the non-ASCII asset names itself.
python3 - "$target/resources.ap_" "$root/src/main/assets" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_STORED) as apk:
    for name in sorted(os.listdir(sys.argv[2])):
        apk.write(os.path.join(sys.argv[2], name), "assets/" + name)
PY

config=$target/robolectric/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calnotor.auto.uid
PROPS
