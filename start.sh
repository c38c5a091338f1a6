#!/bin/bash
# Starts the app on this host (Robolectric): the replacement server if none answers on 18080, then the manifest's
# launcher activity (src/test/java/com/hw/telphonecall/StartApp.java); prints the texts on the screen it reaches, saves
# it as target/start-screen.png, and stops (with the server, if it started it).
cd "$(dirname "$0")"
if ! curl -s -o /dev/null http://127.0.0.1:18080/; then
    java stubs/server/MockServer.java 18080 > /dev/null 2>&1 &
    server=$!
    trap 'kill $server' EXIT
    for i in $(seq 60); do
        curl -s -o /dev/null http://127.0.0.1:18080/ && break
        sleep 1
    done
fi
mvn -B -q test -Dtest=StartApp "$@"
