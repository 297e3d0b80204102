#!/usr/bin/env bash
# Unpacks the AARs in target/deps onto the class path and links their resources and the app's into
# target/resources.apk, under the ids that the two committed R classes hold. Usage: link-resources.sh ANDROID_JAR
set -euo pipefail
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/classes
overlays=() packages=()
for aar in $t/deps/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
  [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$d.zip" && overlays+=(-R "$d.zip")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done

# Each field of the two R classes with its id, and each attr that a styleable array holds.
awk '
function hex(s,  n, i) { for (i = 3; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1; return n }
/static final class/ { type = $5 }
/static int / { sub(";", "", $6) }
/static int / && type != "styleable" { name = $4; if (type == "style") gsub("_", ".", name); print "ru.ixbetro.calendarius:" type "/" name " = " $6 }
/static int / && type == "styleable" { at[$4] = hex($6) }
/static int\[\]/ { n = split(substr($0, index($0, "{") + 1), ids, /[^0-9a-fx]+/); for (i = 1; i < n; i++) held[$4, i - 1] = ids[i] }
END {
  for (field in at) {
    array = field; sub(/_.*/, "", array); attr = substr(field, length(array) + 2)
    if (attr !~ /^android_/) print "ru.ixbetro.calendarius:attr/" attr " = " held[array, at[field]]
  }
}' src/main/java/ru/ixbetro/calendarius/R.java src/main/java/androidx/fragment/ktx/R.java | sort -u > $t/stable-ids.txt

aapt2 compile --dir src/main/res -o $t/app.zip
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids $t/stable-ids.txt --auto-add-overlay \
  "${overlays[@]}" -R $t/app.zip --java $t/gen --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $t/resources.apk
rm $t/gen/ru/ixbetro/calendarius/R.java
find $t/gen -name R.java -print0 | xargs -0 javac -d $t/classes
