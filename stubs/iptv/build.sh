#!/usr/bin/env bash
# Builds the stand-in native library "iptv" (iptv.c) into target/native/libiptv.so, where
# -Djava.library.path=target/native finds it. Run from the project root (the pom's basedir).
set -euo pipefail
cd "$(dirname "$0")/../.."
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p target/native
if [ ! target/native/libiptv.so -nt stubs/iptv/iptv.c ]; then
  gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o target/native/libiptv.so stubs/iptv/iptv.c -lpthread
fi
