#!/usr/bin/env bash
# Starts the app at its launcher activity under Robolectric (AppLauncher), against the backend
# replacement in stubs/backend on 127.0.0.1. The user's actions come on standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${BACKEND_PORT:-18080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test < /dev/null
exec java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Drobolectric.usePreinstrumentedJars=false -Dbackend.port="$PORT" -Dcollege.server="http://127.0.0.1:$PORT" \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.bradelin.college.AppLauncher
