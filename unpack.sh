#!/usr/bin/env bash
# Unpacks the support library's AARs (copied by maven-dependency-plugin) onto the class paths
# and makes R and the resource package with Debian's aapt.
set -euo pipefail
t="$PWD/target"
rm -rf "$t/aar"
mkdir -p "$t/generated-sources/r" "$t/android" "$t/classes" "$t/test-classes"
res=()
packages=()
for scope in main test; do
    classes="$t/classes"
    [ "$scope" = test ] && classes="$t/test-classes"
    for aar in "$t/aar-files/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$t/aar/$scope/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$lib" ] && (cd "$classes" && jar xf "$lib")
        done
        if [ "$scope" = main ]; then
            [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
            [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/android/resources.ap_"
