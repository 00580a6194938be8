#!/usr/bin/env bash
# Run by Maven in generate-sources: jetifies the old support-library AARs, puts every AAR's classes
# into target/classes, copies their res/ with the rewrites Debian's aapt needs, and makes R.
# Arguments: target folder, framework-res.apk, class path of the jetifier.
set -eu
target=$1; framework=$2; jetcp=$3
aars=$target/aars; classes=$target/classes; resdir=$target/aar-res
mkdir -p "$classes" "$resdir" "$target/generated-sources/r"

for aar in "$aars"/com.thoughtbot.expandablerecyclerview-*.aar "$aars"/com.yanzhenjie.recyclerview-swipe-*.aar; do
  if ! unzip -p "$aar" classes.jar | python3 -c 'import sys,zipfile,io;z=zipfile.ZipFile(io.BytesIO(sys.stdin.buffer.read()));sys.exit(0 if any(b"android/support" in z.read(n) for n in z.namelist() if n.endswith(".class")) else 1)'; then
    continue
  fi
  java -cp "$jetcp" tools/Jetify.java "$aar" "$aar.jetified"
  mv "$aar.jetified" "$aar"
done

packages="org.litepal:cn.bertsir.zbar:com.facebook:com.fenrozo.sport.amap"
resargs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  out=$resdir/$name
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out/x"
    unzip -q -o "$aar" -d "$out/x"
    if [ -f "$out/x/classes.jar" ]; then unzip -q -o "$out/x/classes.jar" -d "$classes"; fi
    for jar in "$out"/x/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ -d "$out/x/res" ] && [ -n "$(ls -A "$out/x/res")" ]; then
      mv "$out/x/res" "$out/res"
      find "$out/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$out/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/x/AndroidManifest.xml" | head -n 1 > "$out/package"
    rm -rf "$out/x"
    touch "$out/.done"
  fi
  if [ -d "$out/res" ]; then
    resargs+=(-S "$out/res")
    packages="$packages:$(cat "$out/package")"
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resargs[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
