#!/bin/bash
# Unpacks the AARs' classes onto the class path, links the resources with Debian's aapt (one R per
# package that code imports R from).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}; case $T in /*) ;; *) T=$PWD/$T;; esac; rm -rf $T/aar $T/gen-r; mkdir -p $T/aar $T/classes $T/gen-r
S=""; P=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); mkdir -p $T/aar/$n; unzip -q -o $a -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -q -o $T/aar/$n/classes.jar -d $T/classes
  [ -d $T/aar/$n/res ] && find $T/aar/$n/res -name "*.xml" -path "*values*" -exec sed -i -e "s/<id name=/<item type=\"id\" name=/g" -e "s/<attr format=\"[^\"]*\" name=\"android:/<attr name=\"android:/g" {} +
  [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res" && P="$P:$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | cut -d'"' -f2)"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/gen-r --output-text-symbols $T/gen-r
for p in ru.cytalin.mobile app res modern.payments.ecomAndroid ${P//:/ }; do
  d=$T/gen-r/src/${p//.//}; mkdir -p $d; sed "s/^package .*;/package $p;/" $T/gen-r/R.java > $d/R.java
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=ru.cytalin.mobile
android_merged_assets=$PWD/src/main/assets
EOT
