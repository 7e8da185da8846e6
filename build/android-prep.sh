#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs (classes onto the class path, res/ linked), then Debian's aapt
# makes R for the app's packages, the resource APK Robolectric loads, and a thin R for each library from its R.txt.
set -euo pipefail
B=$1; APP_PKG=$2; APP_EXTRA=$3; JETIFIER_CP=$4; T=$B/target; U=$T/aar/unpacked; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$U" "$GEN" "$T/resources.ap_"; mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes" "$B/src/main/res"
S=(); declare -A RTXT=()
JET=(com.andkulikov.transitionseverywhere.aar com.daimajia.swipelayout.library.aar com.appsflyer.af-android-sdk.aar)  # on android.support
java -cp "$JETIFIER_CP" "$B/build/Jetify.java" "${JET[@]/#/$T/aar/main/}"  # rewritten to androidx
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue; d=$U/$(basename "$aar" .aar); [ -d "$d" ] && continue
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi; done
    [ $scope = test ] && continue                       # test AARs: classes only
    r=$d/res
    if [ -d "$r" ] && [ -n "$(ls -A "$r")" ]; then
      mac=$(grep -rl --include='*.xml' '<macro name=' "$r" || true)      # aapt2 macros: inline, then drop
      if [ -n "$mac" ]; then
        sed -n -E 's#^[[:space:]]*<macro name="([^"]+)">([^<]*)</macro>[[:space:]]*$#s|@macro/\1\\b|\2|g#p' $mac > "$d/macros.sed"
        { grep -rl --include='*.xml' '@macro/' "$r" || true; } | xargs -r sed -i -E -f "$d/macros.sed"; sed -i -E '/<macro name=/d' $mac
      fi
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      S+=(-S "$r")
    fi
    if [ -s "$d/R.txt" ]; then
      pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1); RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"
    fi
  done
done
aapt package -f -x -M "$B/build/framework-extra/AndroidManifest.xml" -S "$B/build/framework-extra/res" -F "$T/framework-extra.apk"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
if ! aapt package -f -m --non-constant-id --auto-add-overlay --no-version-vectors \
    -M "$B/src/main/AndroidManifest.xml" -I "$FW" -I "$T/framework-extra.apk" -S "$B/src/main/res" "${S[@]}" "${ASSETS[@]}" \
    --custom-package "$APP_PKG" --extra-packages "$APP_EXTRA" --output-text-symbols "$T" \
    -J "$GEN" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1; then cat "$T/aapt.log" >&2; exit 1; fi
grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' -e 'is larger than entry count' \
  -e 'Package not found for resource #0101' "$T/aapt.log" || true
for pkg in "${!RTXT[@]}"; do                             # thin library R: names from R.txt, values from app R
  case ":$APP_PKG:$APP_EXTRA:" in *":$pkg:"*) continue;; esac
  mkdir -p "$GEN/${pkg//.//}"
  cat ${RTXT[$pkg]} | sort -u -k2,3 | sort -s -k2,2 | awk -v pkg="$pkg" -v app="$APP_PKG" '
    FNR == NR { have[$2 " " $3] = 1; next }
    FNR == 1  { print "package " pkg ";\npublic final class R {" }
    !(($2 " " $3) in have) { next }
    $2 != cur { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
    { print "    public static " $1 " " $3 " = " app ".R." $2 "." $3 ";" }
    END { if (cur != "") print "  }"; print "}" }' "$T/R.txt" - > "$GEN/${pkg//.//}/R.java"
done
# pom.xml's compiler <excludes> (the first commit's src/main/java/com/fennenex/lib/R.java) match this path in every
# source root: the generated com.fennenex.lib.R is moved out of it (javac takes a file's package from its text).
mkdir -p "$GEN/generated-lib" && mv "$GEN/com/fennenex/lib/R.java" "$GEN/generated-lib/R.java"
