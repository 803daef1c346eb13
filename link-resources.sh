#!/usr/bin/env bash
# يفك مكتبات AAR ويربط الموارد بأداة aapt من Debian (يستدعيه pom.xml في مرحلة generate-sources)
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=() packages=()
for aar in "$t"/aars-test/*.aar; do
  name=$(basename "$aar" .aar) dir="$t/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  # مكتبات الاختبار وحدها (androidx.test) تذهب إلى test-classes
  out="$t/classes"; [ -f "$t/aars/$name.aar" ] || out="$t/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  if [ -d "$dir/res" ] && [ -f "$t/aars/$name.aar" ]; then
    # aapt لا يقبل الصيغة القصيرة <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/aapt" -F "$t/tv2026als.ap_"
# R.java الخاص بالتطبيق مصدر محفوظ في المستودع بأرقامه
rm "$t/generated-sources/aapt/com/example/tv2026als/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/tv2026als.ap_
android_custom_package=com.example.tv2026als
EOF
