#!/usr/bin/env bash
# Run by Maven before compiling, with the JDK's home as its argument. Unpacks the AARs that Maven
# copied to target/aar (classes where javac and surefire see them, Robolectric's own under
# test-classes), compiles their resources with the manifest into R.java (target/r) and a resource
# package for Robolectric, and builds the stand-ins' native libraries (target/native).
set -euo pipefail
cd target
rm -rf aar-x && mkdir -p aar-x r classes test-classes native
res=() pkgs=()
for aar in aar/*.aar; do
  d=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=classes; [[ $aar == aar/androidx.test.* ]] && out=test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J r -F resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" ../stubs/native/runtime.c -o native/libmonoruntime.so
for lib in IAL SDL barcodereader44; do gcc -shared -x c /dev/null -o native/lib$lib.so; done
