# Makes R and the resource apk with Debian's aapt from src/main/res and the aars' res, and puts the aars' classes
# and Robolectric's test_config.properties into target/classes (run by pom.xml before kotlinc).
set -e
t=target
res=() pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ]; then
    unzip -qo $a -d $d
    # aapt 1 rejects these aapt2-isms
    [ -d $d/res ] && find $d/res -name '*.xml' | xargs -r perl -pi -e 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g; s/"\@id\//"\@+id\//g'
  fi
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d $d/res ] || continue
  res+=(-S $d/res)
  pk+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
mkdir -p $t/gen $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pk[*]}") -J $t/gen -F $t/app.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.xg.tianfan\n' \
  "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
