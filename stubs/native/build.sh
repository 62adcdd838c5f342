#!/usr/bin/env bash
# Builds the stand-in native libraries of stubs/native (see each .c file's header) into OUT_DIR
# (default: stubs/native/build). Needs gcc and a JDK (JAVA_HOME or the javac on PATH) for jni.h.
# Use: java -Djava.library.path=<OUT_DIR> ... (Robolectric tests: surefire argLine).
set -eu
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/build}
if [ -z "${JAVA_HOME:-}" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -Wextra -Werror \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$out/libproto-jni.so" "$here/proto-jni.c" -lpthread
echo "build.sh: $out/libproto-jni.so"
gcc -shared -fPIC -O2 -Wall -Wextra -Werror \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$out/libapm-encryption.so" "$here/apm-encryption.c" -lpthread
echo "build.sh: $out/libapm-encryption.so"
