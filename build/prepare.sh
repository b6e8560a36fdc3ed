#!/usr/bin/env bash
# Runs before compiling: copies the sources that build/left-out.txt doesn't name to target/src, unpacks the
# AARs that Maven copied to target/aars (classes into target/classes, res/ for aapt), runs aapt over the app's
# and the AARs' resources, compiles the R classes and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
app_packages="com.fennorio.home com.fennorio.onboarding com.fennorio.core_module com.fennorio.profile_module app app.colors app.navigation app.binding app.offset.ui ui.binding footprint.ui"

# 1. Sources less the left-out files.
rm -rf "$t/src"
mkdir -p "$t/src" "$t/classes"
left=$(mktemp)
grep -v '^\s*\(#\|$\)' build/left-out.txt 2>/dev/null | sed 's/\s*$//' | sort -u > "$left" || true
find $(ls -d src/main/java stubs 2>/dev/null) -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - "$left" |
    while read -r f; do mkdir -p "$t/src/$(dirname "$f")"; cp "$f" "$t/src/$f"; done
rm -f "$left"

# 2. AARs: classes on the class path, res/ for aapt, which reads <id name=".."/> only as <item type="id" ...>
# and takes no format on an android: attribute.
res_args=()
packages=""
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"; done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        fi
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages $pkg"
done

# 3. One resource table; R classes for the app, the packages that the code imports R from, and each library.
extra=$(echo $app_packages $packages | tr ' ' '\n' | grep -vx com.fennorio | sort -u | paste -sd:)
stamp=$(cat src/main/AndroidManifest.xml $(find src/main/res src/main/assets -type f 2>/dev/null | sort) | md5sum | cut -c1-32)
if [ "$(cat "$t/aapt.stamp" 2>/dev/null)" != "$stamp$extra" ]; then
    rm -rf "$t/r" && mkdir -p "$t/r"
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" -M src/main/AndroidManifest.xml \
        -S src/main/res "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" -J "$t/r" -F "$t/resources.ap_"
    javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
    echo "$stamp$extra" > "$t/aapt.stamp"
fi

# 4. Robolectric finds the compiled resources, manifest and assets through this file.
mkdir -p "$t/test-config/com/android/tools" "$top/src/main/assets"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.fennorio
PROPS
