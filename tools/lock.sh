#!/usr/bin/env bash
# Regenerates the flat Android dependency list (paste into pom.xml between the markers).
# Dev-time only (needs python3 + mvn); the build itself does not run it.
cd "$(dirname "$0")/.."
python3 tools/aarlock.py $(cat tools/align.txt) \
  androidx.appcompat:appcompat:1.8.0 androidx.fragment:fragment:1.9.1 androidx.recyclerview:recyclerview:1.4.0 \
  androidx.lifecycle:lifecycle-viewmodel:2.11.1 androidx.lifecycle:lifecycle-livedata:2.11.1 \
  androidx.lifecycle:lifecycle-runtime:2.11.1 androidx.lifecycle:lifecycle-process:2.11.1 \
  com.google.android.material:material:1.14.0 androidx.constraintlayout:constraintlayout:2.2.1 \
  androidx.cardview:cardview:1.0.0 androidx.viewpager:viewpager:1.1.0 \
  androidx.swiperefreshlayout:swiperefreshlayout:1.1.0 androidx.drawerlayout:drawerlayout:1.2.0 \
  androidx.webkit:webkit:1.14.0 androidx.camera:camera-core:1.5.3 androidx.camera:camera-camera2:1.5.3 \
  androidx.camera:camera-lifecycle:1.5.3 androidx.camera:camera-view:1.5.3 \
  io.reactivex.rxjava2:rxjava:2.2.21 io.reactivex.rxjava2:rxandroid:2.1.1 io.reactivex.rxjava3:rxjava:3.1.12 \
  io.reactivex.rxjava3:rxandroid:3.0.2 com.jakewharton.rxbinding2:rxbinding:2.2.0 \
  com.jakewharton.rxbinding3:rxbinding:3.1.0 com.jakewharton.rxbinding4:rxbinding:4.0.0 \
  com.jakewharton.rxbinding4:rxbinding-material:4.0.0 com.jakewharton.rxbinding4:rxbinding-recyclerview:4.0.0 \
  com.airbnb.android:lottie:6.4.0 com.google.code.gson:gson:2.13.1 \
  com.squareup.okhttp3:okhttp:4.12.0 com.squareup.retrofit2:retrofit:2.11.0 \
  com.squareup.retrofit2:converter-gson:2.11.0 com.squareup.retrofit2:adapter-rxjava2:2.11.0 \
  com.squareup.retrofit2:adapter-rxjava3:2.11.0 com.github.bumptech.glide:glide:4.16.0 \
  de.hdodenhof:circleimageview:3.1.0 me.relex:circleindicator:2.1.6 com.jakewharton:process-phoenix:3.0.0 \
  com.getkeepsafe.relinker:relinker:1.4.5 org.androidannotations:androidannotations-api:4.8.0 \
  javax.inject:javax.inject:1 org.apache.logging.log4j:log4j-api:2.24.3 \
  commons-codec:commons-codec:1.17.1 org.apache.commons:commons-lang3:3.17.0 \
  com.google.guava:guava:33.4.0-android com.google.zxing:core:3.5.3 \
  com.jakewharton.rxbinding4:rxbinding-swiperefreshlayout:4.0.0 com.jakewharton.rxrelay3:rxrelay:3.0.1 \
  com.google.mlkit:barcode-scanning:17.3.0
