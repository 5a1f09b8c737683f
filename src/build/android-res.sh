#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  - copies src/main/java, less the files in src/build/excluded-sources.txt, and stubs/ to target/generated-sources/app;
#  - unpacks the AndroidX/Material AARs: classes into target/classes (test-only AARs into target/test-classes),
#    SmartRefreshLayout's remapped from the old support library to androidx by jarjar (rules below),
#    res/ into target/android/res/<aar>, rewritten for aapt 1 by fix-aar-res.pl;
#  - builds a framework supplement apk with the SDK 35 attr/color ids that API 29's framework-res lacks;
#  - runs Debian's aapt over the app's res and the AARs' res: R.java and target/android/resources.ap_;
#  - writes the R classes of the library and extra packages and Robolectric's test_config.properties.
# Usage: android-res.sh PROJECT_DIR [EXTRA_R_PACKAGES colon-separated]
set -euo pipefail
base="$1"
extra="${2:-}"
cd "$base"
t=target
out=$t/android
src=$t/generated-sources/app
gen=$src
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/res" "$t/classes" "$t/test-classes"

# 1. sources less the exclusion list
rm -rf "$src"; mkdir -p "$src"
{ grep -v '^\s*\(#\|$\)' src/build/excluded-sources.txt || true; } | sed 's/\s*#.*$//' | sort -u > "$out/excluded.txt"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$out/all-sources.txt"
comm -23 "$out/all-sources.txt" "$out/excluded.txt" > "$out/included.txt"
(cd src/main/java && xargs -a "../../../$out/included.txt" cp --parents -t "../../../$src")
# stand-ins for outside code that can't be had (see README)
[ -d stubs ] && cp -r stubs/. "$src/"

# 2. AARs
tr ':' '\n' < "$out/aar-main.txt" | grep '\.aar$' | sort -u > "$out/aar-main.lst" || true
tr ':' '\n' < "$out/aar-all.txt" | grep '\.aar$' | sort -u > "$out/aar-all.lst" || true
comm -13 "$out/aar-main.lst" "$out/aar-all.lst" > "$out/aar-test.lst"
res_args=()
rpkgs=()
cat > "$out/support-to-androidx.rules" <<'RULES'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat
rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.NestedScrollView androidx.core.widget.NestedScrollView
rule android.support.v7.widget.RecyclerView* androidx.recyclerview.widget.RecyclerView@1
rule android.support.design.widget.AppBarLayout* com.google.android.material.appbar.AppBarLayout@1
rule android.support.design.widget.CoordinatorLayout* androidx.coordinatorlayout.widget.CoordinatorLayout@1
RULES
unpack() { # aar classesdir
  local aar="$1" dest="$2" name d
  name=$(basename "$aar" .aar); d="$out/aar/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # built against the old support library: its class references are remapped to androidx
    case "$name" in refresh-layout-kernel-*)
      java -cp "$out/jarjar/*" org.pantsbuild.jarjar.Main process "$out/support-to-androidx.rules" "$d/classes.jar" "$d/classes-androidx.jar"
      mv "$d/classes-androidx.jar" "$d/classes.jar" ;;
    esac
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
}
while read -r aar; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$t/classes"
  name=$(basename "$aar" .aar); d="$out/aar/$name"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$out/res/$name.done" ]; then
      rm -rf "$out/res/$name"; cp -r "$d/res" "$out/res/$name"
      perl src/build/fix-aar-res.pl "$out/res/$name"
      touch "$out/res/$name.done"
    fi
    res_args+=(-S "$out/res/$name")
  fi
  if [ -s "$d/R.txt" ]; then
    rpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < "$out/aar-main.lst"
while read -r aar; do
  [ -n "$aar" ] && unpack "$aar" "$t/test-classes"
done < "$out/aar-test.lst"
rm -f "$t/classes/META-INF/MANIFEST.MF" "$t/test-classes/META-INF/MANIFEST.MF"

# 3. framework supplement: SDK 35 android attrs/colors missing from API 29's framework-res
sup="$out/fw-supplement"
if [ ! -f "$sup/fw-supplement.apk" ]; then
  rm -rf "$sup"; mkdir -p "$sup/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$sup/AndroidManifest.xml"
  aapt dump resources "$fw" | sed -n 's/.* android:\(attr\|color\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' | sort -u > "$sup/have.txt"
  jar=$(tr ':' '\n' < "$out/android-all.txt" | grep android-all | head -1)
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for type in attr color; do
      javap -cp "$jar" -constants "android.R\$$type" | sed -n 's/.* int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/\1 \2/p' |
      while read -r n v; do
        grep -qx "$type $n" "$sup/have.txt" && continue
        id=$(printf '0x%08x' "$v")
        if [ "$type" = attr ]; then echo "<attr name=\"$n\"/>"; else echo "<color name=\"$n\">#ff808080</color>"; fi
        echo "<public type=\"$type\" name=\"$n\" id=\"$id\"/>"
      done
    done
    echo '</resources>'
  } > "$sup/res/values/values.xml"
  aapt package -f -x -M "$sup/AndroidManifest.xml" -S "$sup/res" -F "$sup/fw-supplement.apk"
fi

# 4. the app's resources
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -I "$sup/fw-supplement.apk" \
  -F "$out/resources.ap_" -J "$gen" 2>&1 |
  grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'larger than entry count' -e 'beyond type entryCount' -e 'Package not found for resource' || true
[ -f "$out/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
rjava="$gen/${pkg//.//}/R.java"
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$rjava"
types=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$rjava")
IFS=':' read -r -a extras <<< "$extra"
for p in "${rpkgs[@]}" "${extras[@]}"; do
  [ -n "$p" ] && [ "$p" != "$pkg" ] || continue
  f="$gen/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for ty in $types; do echo "  public static final class $ty extends $pkg.R.$ty {}"; done
    echo "}"; } > "$f"
done

# 5. Robolectric's view of the app
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$pkg
PROPS
