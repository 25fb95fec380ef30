#!/usr/bin/env bash
# Starts the app as its users would, in Robolectric with the member API stand-in (see README):
#   ./start.sh [step ...]   a step is the text of a view to tap, hint=text, label=option or BACK
set -e
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
rm -rf target/screens
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.graphicsMode=$mode "-Dstart.steps=$(printf '%s\n' "$@")"
