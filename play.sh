#!/usr/bin/env bash
# Builds the game and starts it under Robolectric, reading typed lines from standard input
# (see README.md). Example: printf 'tap 240 352\nframes 40\n' | ./play.sh
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B process-test-classes </dev/null
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/classes:target/test-classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore com.brarotra.bomber.Launcher
