#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars-main.txt, target/aars-test.txt) into the class
# folders, then runs aapt once: R classes for the app and every library package, and target/resources.ap_.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/../.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
rm -rf "$target/generated-sources/bk"   # the ButterKnife pass writes it anew
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_list=$(split "$target/aars-main.txt")
test_list=$(comm -13 <(printf '%s\n' "$main_list" | sort) <(split "$target/aars-test.txt" | sort))

unpack() { # aar, index, class folder
  local dir="$aars/$2-$(basename "$1" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$3" > /dev/null 2>&1 || [ $? -eq 11 ]   # 11: nothing to extract
  done
  echo "$dir"
}

res_args=(); packages=()
i=0
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir=$(unpack "$aar" "$i" "$target/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done <<< "$main_list"
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  unpack "$aar" "$i" "$target/test-classes" > /dev/null
done <<< "$test_list"

packages+=(com.wang.avi)   # R for the AVLoadingIndicatorView stand-in in stubs/java (the app reads R.string.app_name)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
rm -f "$gen/com/pelretor/lwb/Manifest.java"   # committed as src/main/java/com/pelretor/lwb/Manifest.java

# Robolectric reads this to load the app's binary resources
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelretor.lwb
PROPS
