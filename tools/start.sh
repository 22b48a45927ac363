#!/usr/bin/env bash
# Starts the app: the services and stand-ins first (tools/services.sh all), then the app under
# Robolectric through launcher/.../Launcher for the given seconds (default 30), printing the
# screen on top and its texts each time they change.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/services.sh all
mvn -B test -Dtest=Launcher -Dlaunch.seconds="${1:-30}"
