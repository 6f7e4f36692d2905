#!/usr/bin/env bash
# The one test command: starts PostgreSQL and the stub server, builds and runs the tests, then stops
# what it started. Run as root on a machine prepared as .ci/run prepares it.
cd "$(dirname "$0")"
pg_was_up=0; pg_isready -q -h 127.0.0.1 2>/dev/null && pg_was_up=1
bash stubs/server/run.sh start || exit 1
mvn -B test "$@"; rc=$?
bash stubs/server/run.sh stop
[ "$pg_was_up" = 1 ] || service postgresql stop > /dev/null
exit $rc
