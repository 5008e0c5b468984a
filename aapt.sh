#!/bin/bash
# Run by exec-maven-plugin (generate-sources) with $1 = class path of its plugin dependency
# jetifier-processor, after maven-dependency-plugin copied every AAR of the project (all scopes)
# to target/aar/.  It unpacks the AARs (jetifying those still built against android.support),
# puts their classes on the class path (target/classes), links the AARs', the stand-ins' (stubs/*/res)
# and the app's res/ with Debian's aapt2 into one resources apk, writes the R classes and
# Robolectric's test_config.properties.
set -euo pipefail
T=target; R=$T/generated-sources/r; F=$T/aapt2; J=$T/jetified; CFG=$T/test-classes/com/android/tools
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29 android: resources
rm -rf "$R" "$F" "$J"; mkdir -p "$R" "$F" "$J" $T/classes "$CFG"
jet=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  # jetify what refers to android.support but not yet to androidx (androidx.core keeps some
  # android.support.v4 AIDL classes on purpose).  No grep -q: under pipefail its early exit
  # fails the pipe through unzip's SIGPIPE.
  if [ -f "$d"/classes.jar ] && unzip -p "$d"/classes.jar | grep -a android/support/ >/dev/null \
     && ! unzip -p "$d"/classes.jar | grep -a androidx/ >/dev/null; then jet+=("$a" "$J/${a##*/}"); fi
done
if [ ${#jet[@]} -gt 0 ]; then
  java -cp "$1" Jetify.java "${jet[@]}"
  for ((i = 0; i < ${#jet[@]}; i += 2)); do d=${jet[i]%.aar}; rm -rf "$d"; unzip -qo "${jet[i+1]}" -d "$d"; done
fi
overlays=(); assets=(); pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for a in $T/aar/*.aar; do
  d=${a%.aar}; n=${d##*/}
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d"/res ] && aapt2 compile --dir "$d"/res -o "$F/$n.zip" && overlays+=(-R "$F/$n.zip")
  [ -d "$d"/assets ] && assets+=(-A "$d"/assets)
  pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
done
# stand-ins with resources: stubs/<name>/res, their R package named in stubs/<name>/package
for s in stubs/*/res; do
  [ -d "$s" ] || continue; d=${s%/res}; n=stub-${d##*/}
  aapt2 compile --dir "$s" -o "$F/$n.zip" && overlays+=(-R "$F/$n.zip")
  pkgs+=("$(cat "$d"/package)")
done
# Umeng's and the WeChat SDK's classes are Java 7 class files without stack map frames (Android
# doesn't check them, the JVM does): marked as Java 6 they go through the JVM's older verifier,
# which needs no frames
python3 - $T/classes/com/umeng $T/classes/com/tencent/mm <<'PY'
import os, sys
for d, _, fs in (w for a in sys.argv[1:] for w in os.walk(a)):
    for f in fs:
        if f.endswith('.class'):
            p = os.path.join(d, f); b = bytearray(open(p, 'rb').read())
            if b[6:8] == b'\x00\x33': b[6:8] = b'\x00\x32'; open(p, 'wb').write(b)
PY
aapt2 compile --dir src/main/res -o $F/app.zip
# AAR res are overlays (the later wins, the app's last) so duplicates between libraries don't fail
aapt2 link -o $T/resources.ap_ -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R $F/app.zip "${assets[@]}" --java "$R"
# Each library's R (androidx.appcompat.R, ...) inherits the app's R instead of repeating every id
# (--extra-packages would write a 2 MB R.java per library).  Library bytecode reads R$styleable.X
# with getstatic, which the JVM resolves through the superclass.  The app's own ids stay constants.
app=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
sed -i 's/^  public static final class/  public static class/' "$R/${app//.//}/R.java"
types=$(sed -n 's/^  public static class \([a-z_]*\) {.*/\1/p' "$R/${app//.//}/R.java")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app"); do
  mkdir -p "$R/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done; echo "}"
  } > "$R/${p//.//}/R.java"
done
# read by org.robolectric.internal.DefaultManifestFactory (assets travel inside the apk)
cat > "$CFG"/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
