#!/usr/bin/env bash
# Stub server (replacement for the Parse server and the research bridge): `run.sh start` makes sure
# PostgreSQL runs with the stub's role and database, installs the node packages if missing, starts
# server.js in the background and waits for its health route; `run.sh stop` stops it. Run as root.
set -euo pipefail
cd "$(dirname "$0")"
RUN_DIR="${STUB_DATA_DIR:-/tmp/stub-server}"
PID="$RUN_DIR/server.pid"
HEALTH="http://127.0.0.1:${STUB_PORT:-1337}/parse/health"

running() { [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; }

start_postgres() {
  pg_isready -q -h 127.0.0.1 || service postgresql start
  for _ in $(seq 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
  [ -n "${DATABASE_URI:-}" ] && return # a database named by the caller is the caller's to create
  local sql="runuser -u postgres -- psql -qtAX -c"
  [ "$($sql "SELECT 1 FROM pg_roles WHERE rolname='respiratory'")" = 1 ] ||
    $sql "CREATE ROLE respiratory LOGIN PASSWORD 'respiratory'"
  [ "$($sql "SELECT 1 FROM pg_database WHERE datname='respiratory'")" = 1 ] ||
    runuser -u postgres -- createdb -O respiratory respiratory
}

case "${1:-}" in
  start)
    running && { echo "stub server already runs (pid $(cat "$PID"))"; exit 0; }
    start_postgres
    [ -d node_modules ] || npm ci --no-audit --no-fund --loglevel=error
    mkdir -p "$RUN_DIR"
    nohup node server.js > "$RUN_DIR/server.log" 2>&1 &
    echo $! > "$PID"
    for _ in $(seq 60); do
      curl -sf "$HEALTH" > /dev/null && { echo "stub server up (log $RUN_DIR/server.log)"; exit 0; }
      running || break
      sleep 1
    done
    echo "stub server did not start; its log:" >&2
    tail -n 30 "$RUN_DIR/server.log" >&2
    exit 1
    ;;
  stop)
    if running; then
      kill "$(cat "$PID")"
      for _ in $(seq 10); do running || break; sleep 1; done
    fi
    rm -f "$PID"
    ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
