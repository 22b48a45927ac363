#!/usr/bin/env bash
# Starts on 127.0.0.1 what a run needs, each only when nothing listens on its port yet:
#   tools/services.sh       mosquitto on 1883 (tools/mosquitto.conf): all the tests need
#   tools/services.sh all   also the account stand-in (stubs/standin/AccountService, HTTP 8080) and
#                           the station stand-in (stubs/standin/Station, TCP 50007, readings from
#                           $STATION_READINGS or stubs/standin/station.json); logs in target/logs
set -euo pipefail
cd "$(dirname "$0")/.."

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() {
    for _ in $(seq 100); do listening "$1" && return 0; sleep 0.2; done
    echo "nothing listens on 127.0.0.1:$1" >&2
    return 1
}

if ! listening 1883; then
    mosquitto -c tools/mosquitto.conf -d
    wait_for 1883
fi
[ "${1:-}" = all ] || exit 0

mkdir -p target/logs
mvn -B -q compile dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/standin.classpath
classpath="target/classes:$(cat target/standin.classpath)"
if ! listening 8080; then
    nohup java -cp "$classpath" standin.AccountService 8080 "${FIRMWARE_VERSION:-2}" > target/logs/account.log 2>&1 &
    wait_for 8080
fi
if ! listening 50007; then
    nohup java -cp "$classpath" standin.Station "${STATION_READINGS:-stubs/standin/station.json}" > target/logs/station.log 2>&1 &
    wait_for 50007
fi
