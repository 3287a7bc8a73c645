#!/bin/sh
# Runs BCOEncoder from the jar that "mvn package" builds, with the given arguments.
exec java -jar "$(dirname "$0")/target/cpit-util.jar" "$@"
