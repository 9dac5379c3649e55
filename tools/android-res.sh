#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: unpacks the AARs that Maven resolved,
# puts their classes on the class path (target/classes, target/test-classes),
# runs aapt over the app's and the libraries' res/ (R.java for every package + resources.ap_),
# and writes Robolectric's com/android/tools/test_config.properties.
# Called by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote
# target/aar/main-aars.txt and target/aar/test-aars.txt (colon-separated AAR paths, Maven order).
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:?app package}
# further packages that get an R class with the same ids as the app's (the code imports two)
EXTRA_PACKAGES=${3:-}
T=$BASEDIR/target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# unzip is much faster than one JVM per archive (jar xf); fall back to jar where unzip is missing
if command -v unzip >/dev/null; then extract() { unzip -q -o "$1" -d "$2"; }
else extract() { (cd "$2" && jar xf "$1"); }
fi

# a readable, unique folder name for an AAR in the local repository: <last group segment>.<artifact>-<version>
# (com.google.android.play:core:1.9.0 -> play.core-1.9.0, androidx.core:core:1.9.0 -> core.core-1.9.0)
aar_dir_name() { awk -F/ '{ print $(NF-3) "." $(NF-2) "-" $(NF-1) }' <<< "$1"; }

read_list() { [ -s "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }

# aapt (v1) rejects some things that aapt2 accepts in AAR res files; rewrite them to the
# equivalent aapt1 form: <id name="x"/> -> <item type="id" name="x"/>, and
# <attr format=".." name="android:x"/> (a reference to a framework attr) -> <attr name="android:x"/>,
# <attr name="android:lStar"/> (API 31, absent from framework-res 29; androidx.core >= 1.7.0 has it in
# ColorStateListItem) -> <attr name="android_lStar" format="float"/>: same R field name
# (R.styleable.ColorStateListItem_android_lStar), so the library code links;
# and (layouts etc.) ="@id/x" -> ="@+id/x"
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
  # aapt1 also rejects a forward reference @id/x to an id that the same file declares later
  # with @+id/x; "@+id/x" is the same id, declared on first use
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}

# explode AAR $1 into dir $2, then its jars into class dir $3
explode() {
  local aar=$1 dir=$2 classes=$3 j
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    fix_res "$dir/res"
    touch "$dir/.stamp"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$classes"
  done
  return 0
}

res_args=()
libs=()   # "package<TAB>R.txt" of every library whose code has an R class
while read -r aar; do
  d=$T/aar/main/$(aar_dir_name "$aar")
  explode "$aar" "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && libs+=("$pkg	$d/R.txt")
  fi
done < <(read_list "$T/aar/main-aars.txt")

while read -r aar; do
  explode "$aar" "$T/aar/test/$(aar_dir_name "$aar")" "$T/test-classes"
done < <(read_list "$T/aar/test-aars.txt")

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

rm -rf "$T/generated-sources/r" "$T/aapt-symbols"
mkdir -p "$T/generated-sources/r" "$T/aapt-symbols"
# the app's R.java (all resources, final ids) and R.txt (the same symbols as text)
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -S "$BASEDIR/src/main/res" "${res_args[@]}" "${asset_args[@]}"
  -I "$FRAMEWORK_RES"
  --custom-package "$APP_PACKAGE"
  ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"}
  -J "$T/generated-sources/r"
  --output-text-symbols "$T/aapt-symbols"
  -F "$T/resources.ap_")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"
log=$T/aapt.log
if ! "${cmd[@]}" > "$log" 2>&1; then
  cat "$log" >&2
  echo "aapt failed (full output: $log)" >&2
  exit 1
fi

# each library's R class, as the Android Gradle plugin makes it: the fields its own R.txt lists,
# with the final values from the app's R.txt (aapt --extra-packages would put every resource into
# every package's R: 30-40 copies of ~36k lines, 20+ s of javac)
for entry in "${libs[@]}"; do
  pkg=${entry%%$'\t'*}; rtxt=${entry#*$'\t'}
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue   # two AARs of one package: the first wins
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v logfile="$log" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END {
      printf "/* generated by tools/android-res.sh from R.txt */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      printf "}\n"
      # symbols of an older dependency version that the resolved one no longer has: left out, as
      # --extra-packages would leave them out too
      if (missing) printf "%s: %d symbols of its R.txt are not in the app'"'"'s R.txt\n", pkg, missing >> logfile
    }' "$T/aapt-symbols/R.txt" "$rtxt" | sed -E 's/= \{ (.*) \};$/= { \1 };/' > "$out"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
