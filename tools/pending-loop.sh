#!/usr/bin/env bash
# Developer tool: compiles; moves each first-commit source that fails to pending/ (git mv, same path below
# src/main/java); repeats until the build is green. Run `mvn clean` first after moving files by hand: a class
# compiled from a source that has left src/main/java would otherwise still satisfy its callers.
# Stops at a failing file that the first commit did not hold.
# usage: tools/pending-loop.sh [max-rounds]   (run from the checkout; log in target/pending-loop.log)
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD)
LOG=target/pending-loop.log; mkdir -p target
for i in $(seq 1 "${1:-40}"); do
  mvn -B -o -q compile > "$LOG" 2>&1 && { echo "green after $i rounds"; exit 0; }
  bad=$(grep -oE '^\[ERROR\] (file://)?'"$PWD"'/src/main/java/[^:]+\.(kt|java)' "$LOG" | sed -E 's#^\[ERROR\] (file://)?'"$PWD"'/##' | sort -u)
  [ -z "$bad" ] && { echo "no source errors to act on:"; grep ERROR "$LOG" | head -20; exit 1; }
  echo "round $i: $(echo "$bad" | wc -l) failing files"
  for f in $bad; do
    if git cat-file -e "$first:$f" 2>/dev/null; then
      d=pending/${f#src/main/java/}; mkdir -p "$(dirname "$d")"; git mv "$f" "$d"
      c=target/classes/${f#src/main/java/}; c=${c%.*}; rm -f "$c.class" "$c"\$*.class "${c}Kt.class"  # no stale class
    else echo "new file fails: $f"; grep -F "$f" "$LOG" | head -5; exit 1; fi
  done
done
exit 1
