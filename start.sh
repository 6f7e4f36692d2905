#!/usr/bin/env bash
# The start command: starts the stub server (stubs/server) and runs the start example
# (src/test/java/com/demo/respiratoryhealthstudy/StartExample.java): the app starts from its manifest
# on Robolectric, goes where it goes by itself, and the screen in front is printed and saved as
# target/start-screen.png. The server is stopped afterwards.
set -euo pipefail
cd "$(dirname "$0")"
server=stubs/server/run.sh
if [ -x "$server" ]; then
  trap '"$server" stop' EXIT
  "$server" start || echo "stub server not started; the app starts without it" >&2
fi
mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
