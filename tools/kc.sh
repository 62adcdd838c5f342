#!/usr/bin/env bash
# Compiles the given .kt/.java files with K2 (Kotlin 2.0.21 + Compose plugin) against the app's class path
# and the classes of the last Maven build (app/target/classes), printing the errors. Java files are read for
# their declarations only; with -j, javac then checks the given .java files too.
# usage: tools/kc.sh [-j] FILE...
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
m2=${M2:-$HOME/.m2/repository}
java_check=0
[ "${1:-}" = "-j" ] && { java_check=1; shift; }
kcp=$m2/org/jetbrains/kotlin/kotlin-compiler/2.0.21/kotlin-compiler-2.0.21.jar
for j in org/jetbrains/kotlin/kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar \
         org/jetbrains/kotlin/kotlin-script-runtime/2.0.21/kotlin-script-runtime-2.0.21.jar \
         org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar \
         org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar \
         org/jetbrains/annotations/13.0/annotations-13.0.jar \
         org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar; do
  kcp=$kcp:$m2/$j
done
plugin=$m2/org/jetbrains/kotlin/kotlin-compose-compiler-plugin/2.0.21/kotlin-compose-compiler-plugin-2.0.21.jar
parcelize=$m2/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.0.21/kotlin-parcelize-compiler-2.0.21.jar
cp=$(cat "$root/app/target/classpath.txt"):$root/app/target/classes
# as app/pom.xml: the decompiled Compose output reaches the inlined internals of these libraries
friends=$(tr ':' '\n' < "$root/app/target/classpath.txt" | grep -E 'compose\.(ui|foundation|runtime|animation|material3|material)__|constraintlayout-compose-android' | paste -sd,)
[ -d "$root/app/target/classes" ] || echo "kc.sh: no last build (app/target/classes) yet: errors about other project classes are expected" >&2
# at most 3 compiles at once on this machine
slot=""; while [ -z "$slot" ]; do for i in 1 2 3; do
  exec {fd}>"/tmp/kc.lock.$i"; if flock -n $fd; then slot=$i; break; fi; exec {fd}>&-; done
  [ -z "$slot" ] && sleep 3; done
out=$(mktemp -d /tmp/kc.XXXXXX)
java -Xmx2500m -Xss32m -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xplugin="$plugin" -Xplugin="$parcelize" -jvm-target 17 -no-stdlib -no-reflect -Xskip-metadata-version-check \
  -Xskip-prerelease-check -Xfriend-paths="$friends" -nowarn -classpath "$cp" -d "$out" "$@" 2>&1 | grep -v '^warning:'
rc=${PIPESTATUS[0]}
if [ $java_check = 1 ] && [ $rc = 0 ]; then
  javas=(); for f in "$@"; do case $f in *.java) javas+=("$f");; esac; done
  if [ ${#javas[@]} -gt 0 ]; then
    javac --release 17 -proc:none -nowarn -Xmaxerrs 500 -cp "$cp:$out" -d "$out" "${javas[@]}" 2>&1 | grep -v '^Note:'
    rc=${PIPESTATUS[0]}
  fi
fi
rm -rf "$out"
echo "kc.sh: exit $rc"
exit $rc
