#!/bin/sh
# Maven puts no AAR on a class path: unpack each AAR's classes (Robolectric's androidx test AARs onto the
# test class path), make R with Debian's aapt, and tell Robolectric where the manifest and resources are.
T=target
mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
    d=${a%.aar}
    rm -rf $d && unzip -qo $a -d $d
    case $a in */androidx.*) o=$T/test-classes ;; *) o=$T/classes ;; esac
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $o; fi
    if [ -d $d/res ]; then S="$S -S $d/res"; fi
    if [ -s $d/R.txt ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages ${P#:} || exit 1
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.braratia.rajasthanisong\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
