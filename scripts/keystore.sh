#!/usr/bin/env bash
# Makes the backend stand-in's key (target/stub-key.jks) for the https hosts of stubs/hosts, and a
# trust store holding its certificate (target/stub-trust.jks) for the JVMs that run the app.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/stub-trust.jks ] && exit 0
mkdir -p target
san=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext "SAN=${san%,}" -keystore target/stub-key.jks -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias stub -keystore target/stub-key.jks -storepass changeit -file target/stub.crt
keytool -importcert -alias stub -file target/stub.crt -keystore target/stub-trust.jks -storetype PKCS12 \
  -storepass changeit -noprompt
