#!/bin/bash
# Runs Debian's prosody as the chat (XMPP) server for the program and its tests, on loopback, as the
# calling user, from a config and data dir under target/prosody (no system service).
#   tools/prosody.sh start   write the config, create the test users, start prosody, wait for its port
#   tools/prosody.sh stop    stop the prosody this script started
# Settings (environment): CHAT_HOST (127.0.0.1), CHAT_PORT (15222), CHAT_DOMAIN (localhost),
# CHAT_USERS ("name:password ..." created with prosodyctl), CHAT_COMPONENT_PORT (15347) and
# CHAT_COMPONENT_SECRET (search-secret) for the "search" and "call" components (the search service
# and call server stand-ins),
# CHAT_ADMIN ("name:password", admin:admin-secret) the server's admin, whose ad-hoc admin commands
# (XEP-0133: add-user, change-user-password, ...) the backend stand-in makes the users' accounts with.
set -e
cd "$(dirname "$0")/.."
DIR="$(pwd)/target/prosody"
HOST="${CHAT_HOST:-127.0.0.1}"
PORT="${CHAT_PORT:-15222}"
DOMAIN="${CHAT_DOMAIN:-localhost}"
USERS="${CHAT_USERS:-alice:alice-secret bob:bob-secret}"
COMPONENT_PORT="${CHAT_COMPONENT_PORT:-15347}"
COMPONENT_SECRET="${CHAT_COMPONENT_SECRET:-search-secret}"
ADMIN="${CHAT_ADMIN:-admin:admin-secret}"
CFG="$DIR/prosody.cfg.lua"
PIDFILE="$DIR/prosody.pid"

running() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }

case "$1" in
start)
    if running; then echo "prosody already running (pid $(cat "$PIDFILE"))"; exit 0; fi
    mkdir -p "$DIR/data" "$DIR/certs"
    cat > "$CFG" <<CFG
-- written by tools/prosody.sh
run_as_root = true
data_path = "$DIR/data"
pidfile = "$PIDFILE"
interfaces = { "$HOST" }
c2s_ports = { $PORT }
c2s_direct_tls_ports = { }
s2s_ports = { }
http_ports = { }
https_ports = { }
component_ports = { $COMPONENT_PORT }
component_interfaces = { "$HOST" }
admin_socket = "$DIR/admin.sock"
certificates = "$DIR/certs"
authentication = "internal_hashed"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
admins = { "${ADMIN%%:*}@$DOMAIN" }
log = { info = "$DIR/prosody.log" }
modules_enabled = { "roster", "saslauth", "disco", "ping", "time", "lastactivity", "version", "presence", "message", "iq", "offline", "carbons", "private", "vcard", "blocklist", "adhoc", "admin_adhoc" }
modules_disabled = { "s2s", "tls" }
VirtualHost "$DOMAIN"
Component "conference.$DOMAIN" "muc"
Component "search"
    component_secret = "$COMPONENT_SECRET"
Component "call"
    component_secret = "$COMPONENT_SECRET"
CFG
    for u in $USERS $ADMIN; do
        prosodyctl --config "$CFG" register "${u%%:*}" "$DOMAIN" "${u#*:}" >/dev/null
    done
    nohup prosody --config "$CFG" -F >"$DIR/prosody.out" 2>&1 &
    echo $! > "$PIDFILE"
    i=0
    until (exec 3<>"/dev/tcp/$HOST/$PORT") 2>/dev/null; do
        i=$((i + 1))
        if [ $i -gt 100 ] || ! running; then echo "prosody did not start:"; cat "$DIR/prosody.out" "$DIR/prosody.log" 2>/dev/null; exit 1; fi
        sleep 0.1
    done
    echo "prosody on $HOST:$PORT, domain $DOMAIN (pid $(cat "$PIDFILE"))"
    ;;
stop)
    if running; then kill "$(cat "$PIDFILE")"; echo "prosody stopped"; fi
    rm -f "$PIDFILE"
    ;;
*)
    echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
