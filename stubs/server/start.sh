#!/bin/sh
# Starts the stub backend (stubs/server/server.py), the stand-in for the app's server, for the tests and the start
# command: Maven runs it before the tests. It makes, under target/stub/, a self-signed certificate for the app's host
# names, a PKCS12 trust store holding it and a hosts file mapping those names to 127.0.0.1 (the test JVM reads both,
# see pom.xml), then starts the server on 127.0.0.1:80 and :443. The server stops when the process that ran this
# script (Maven) ends.
set -e
cd "$(dirname "$0")/../.."
dir=target/stub
hosts="server.example api.carhire.example api.rental.example api.example app.example app-server.example housecar.example service.example rental-api.example"
mkdir -p $dir
echo "127.0.0.1 $hosts" > $dir/hosts
if [ ! -f $dir/truststore.p12 ]; then
    san=$(echo $hosts | sed 's/\([^ ]*\)/DNS:\1/g; s/ /,/g')
    openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj "/CN=server.example" -addext "subjectAltName=$san" \
        -keyout $dir/key.pem -out $dir/cert.pem 2>/dev/null
    keytool -importcert -noprompt -alias stub -file $dir/cert.pem -keystore $dir/truststore.p12 \
        -storetype PKCS12 -storepass stubstore >/dev/null
fi
[ -f $dir/server.pid ] && kill "$(cat $dir/server.pid)" 2>/dev/null && sleep 1
rm -f $dir/server.pid
nohup python3 stubs/server/server.py --http-port 80 --https-port 443 --cert $dir/cert.pem --key $dir/key.pem \
    --watch-pid "${WATCH_PID:-$PPID}" < /dev/null > $dir/server.log 2>&1 &
echo $! > $dir/server.pid
for i in $(seq 50); do
    grep -q "stub server ready" $dir/server.log && exit 0
    kill -0 "$(cat $dir/server.pid)" 2>/dev/null || break
    sleep 0.2
done
cat $dir/server.log
echo "stub server did not start" >&2
exit 1
