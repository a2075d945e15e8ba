#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files: classes.jar (and libs/*.jar) into the
# module's classes, res/ and AndroidManifest.xml into $1/aar/<name>/ for aapt.
# aapt (API 29) needs two edits to the libraries' values: <id name="x"/> becomes
# <item type="id" name="x"/>, format="…" goes from <attr name="android:…"> in declare-styleable,
# and layouts' @id/ references become @+id/.
set -euo pipefail
target=$1
classes=$target/classes
mkdir -p "$classes" "$target/aar"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" > /dev/null
  done
  rm -rf "$dir"/classes.jar "$dir"/libs
  # aapt (unlike aapt2) wants an id declared before a layout names it with @id/.
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
  # aapt also wants formatted="false" on strings with several non-positional %s/%d.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E '/<string [^>]*>[^<]*%[sd][^<]*%[sd]/ s#<string #<string formatted="false" #' {} + 2>/dev/null || true
  if [ -d "$dir/res/values" ]; then
    for f in "$dir"/res/values/*.xml; do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$f"
    done
  fi
done
