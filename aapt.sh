set -e
C=node_modules/@capacitor/android/capacitor/src/main
for a in $(sed -n 's/.*:aar=//p' target/deps); do
  d=target/$(basename $a)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /g' target/*.aar/res/values/values.xml
mkdir -p target/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $C/res $(printf ' -S %s' target/*.aar/res) -A $C/assets -A src/main/assets -J target/gen -F target/app.apk \
  --custom-package com.getcapacitor.android --extra-packages ${P#:}
