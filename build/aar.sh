#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
# 1. unpacks every AAR that maven-dependency-plugin copied to target/aar/<scope>, jetifying the
#    ones built on the support library (and moving SmartRefreshLayout v2 to the v1 names);
# 2. puts their classes.jar and libs/*.jar into target/classes (compile, runtime) or
#    target/test-classes (provided, test), the folders Maven keeps on its class paths;
# 3. runs Debian's aapt over the app's res and every AAR's res: R classes with final ids in
#    target/generated-sources/r and the resources APK target/resources.ap_ that Robolectric reads.
set -euo pipefail
FW=$1
cd "$(dirname "$0")/.."
T=${2:-target}
U=$T/aar-unpacked
JET="$T/jetifier/*"
jet() { java -cp "$JET" build/Jetify.java "$@" 2>$T/jetify.log || { cat $T/jetify.log; exit 1; }; }

if [ ! -f $T/aar.stamp ] || [ pom.xml -nt $T/aar.stamp ] || [ build/aar.sh -nt $T/aar.stamp ] || [ build/Jetify.java -nt $T/aar.stamp ]; then
  rm -rf $U && mkdir -p $U $T/classes $T/test-classes $T/jetified
  for scope in compile runtime provided test; do
    [ -d $T/aar/$scope ] || continue
    case $scope in compile|runtime) out=$T/classes ;; *) out=$T/test-classes ;; esac
    for aar in $T/aar/$scope/*.aar; do
      name=$(basename "$aar" .aar)
      case $name in
        rxlifecycle-components-*|refresh-*)
          jet jetify "$aar" $T/jetified/$name.aar
          aar=$T/jetified/$name.aar ;;
      esac
      d=$U/$scope/$name
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      case $name in
        refresh-layout-kernel-*|refresh-header-classics-*|refresh-footer-classics-*)
          jet relocate "$d/classes.jar" "$d/classes-v1.jar"
          mv "$d/classes-v1.jar" "$d/classes.jar" ;;
      esac
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
      done
      # aapt v1 does not know <id name=".."/> (aapt2 syntax)
      if [ -d "$d/res/values" ]; then
        { grep -rlE '<id ' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      fi
    done
  done
  touch $T/aar.stamp
fi

res=(-S src/main/res)
pkgs=com.pelvilin.app.uiframework:wss.www.ycode.cn.rxandroidlib
for d in $(ls -d $U/compile/* $U/runtime/* 2>/dev/null | sort); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_ 2> >(grep -v 'libpng warning' >&2)
