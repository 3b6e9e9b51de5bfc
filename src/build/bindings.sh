#!/usr/bin/env bash
# Drops the generated ButterKnife bindings whose class has a committed new-style binding, so that the
# committed one is compiled.
set -euo pipefail
gen=$1
src=$(cd "$(dirname "$0")/../main/java" && pwd)
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*_ViewBinding.java' | while IFS= read -r f; do
  if [ -f "$src/$f" ] && ! grep -q 'butterknife.internal.Finder' "$src/$f"; then rm "$f"; fi
done
