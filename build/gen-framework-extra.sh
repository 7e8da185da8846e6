#!/usr/bin/env bash
# Run once (and again if a library names another new @android: resource): writes
# build/framework-extra/res/values/public.xml, the framework resources newer than Debian's API 29
# framework-res.apk that the libraries' res/ refer to, with their real public ids from android-all.
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd)
JAR=$(find ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2 -name '*.jar' | head -1)
FW=/usr/share/android-framework-res/framework-res.apk
have=$(aapt dump resources "$FW" | sed -n -E 's/.* android:color\/([A-Za-z0-9_]+):.*/\1/p' | sort -u)
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  echo '  <attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>'
  javap -constants -cp "$JAR" 'android.R$color' | sed -n -E 's/.* int ([A-Za-z0-9_]+) = (-?[0-9]+);/\1 \2/p' |
  while read -r n v; do
    grep -qx "$n" <<<"$have" && continue
    printf '  <color name="%s">#ff000000</color><public type="color" name="%s" id="0x%08x"/>\n' "$n" "$n" "$v"
  done
  echo '</resources>'
} > "$B/build/framework-extra/res/values/public.xml"
