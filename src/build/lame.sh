#!/usr/bin/env bash
# Compiles the JNI glue of SimpleLame (src/main/jni) into <folder>/libmp3lame.so, linked against the
# system's LAME by its soname, so that loading ours never resolves to itself.
set -euo pipefail
out=$1
java_home=$2
src=$(cd "$(dirname "$0")/../main/jni" && pwd)
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$out/libmp3lame.so" \
  "$src"/*.c -l:libmp3lame.so.0
