#!/usr/bin/env python3
"""Find the set of src/main/java files that compile (javac + kotlinc), given the current
build-tools/excluded-sources.txt (its non-'**' lines stay excluded) and stubs/.
Developer tool, not run by the build. Usage: build-tools/fixpoint.py REPO [--write] [--fresh: after a pom change, re-read class path and AARs]   (needs `mvn test-compile` run once so that target/ has R + AARs)
Prints the files that fail (with the first error) and with --write rewrites excluded-sources.txt
as the header + fixed patterns + one line per failing file."""
import os, re, subprocess, sys, shutil, tempfile, fnmatch

repo = os.path.abspath(sys.argv[1]); write = '--write' in sys.argv
fresh = '--fresh' in sys.argv
# --keep P (repeatable): files matching P are never dropped (their own errors are reported, not acted on), so that
# the files around an unfinished hub (BaseApplication, GlobalVariable, PushDistributeUtils, the start) can be judged
# by their own errors. For analysis only: --write is refused with --keep.
keep = [sys.argv[i + 1] for i, a in enumerate(sys.argv) if a == '--keep']
if keep and write: sys.exit('--keep is for analysis; run without --write')
os.chdir(repo)
JAVA = 'src/main/java'
cp_file = '/tmp/cp-' + repo.replace('/', '_') + '.txt'
if fresh:
    shutil.rmtree('/tmp/aarclasses-' + repo.replace('/', '_'), ignore_errors=True)
    if os.path.exists(cp_file): os.remove(cp_file)
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file],
                   check=True, stdout=subprocess.DEVNULL)
cp = open(cp_file).read().strip()
aar = '/tmp/aarclasses-' + repo.replace('/', '_')
if not os.path.exists(aar):
    os.makedirs(aar)
    for d in sorted(os.listdir('target/aar')):
        for j in [os.path.join('target/aar', d, 'classes.jar')] + \
                 [os.path.join('target/aar', d, 'libs', x) for x in os.listdir(os.path.join('target/aar', d, 'libs'))
                  if x.endswith('.jar')] if os.path.isdir(os.path.join('target/aar', d, 'libs')) else \
                 [os.path.join('target/aar', d, 'classes.jar')]:
            if os.path.exists(j):
                subprocess.run(['unzip', '-q', '-o', j, '-d', aar], check=True)
if not os.path.exists('/tmp/kc/cp.txt'):   # class path of the Kotlin compiler, resolved once through Maven
    os.makedirs('/tmp/kc', exist_ok=True)
    open('/tmp/kc/pom.xml', 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>'
        'org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.2.21</version>'
        '</dependency></dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', '/tmp/kc/pom.xml', 'dependency:build-classpath',
                    '-Dmdep.outputFile=/tmp/kc/cp.txt'], check=True, stdout=subprocess.DEVNULL)
kc = open('/tmp/kc/cp.txt').read().strip()

lines = open('build-tools/excluded-sources.txt').read().splitlines()
header = [l for l in lines if l.startswith('#')]
fixed = [l for l in lines if l and not l.startswith('#') and '*' in l and l != '**']
def excluded(rel):
    return any(fnmatch.fnmatch(rel, p.replace('**', '*')) for p in fixed)
allfiles = []
for root, _, fs in os.walk(JAVA):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            rel = os.path.relpath(os.path.join(root, f), JAVA)
            if not excluded(rel):
                allfiles.append(rel)
extra = []
for root, _, fs in os.walk('target/generated-sources/r'):
    extra += [os.path.join(root, f) for f in fs if f.endswith('.java')]
stubs = []
for root, _, fs in os.walk('stubs'):
    if '/server' in root: continue
    stubs += [os.path.join(root, f) for f in fs if f.endswith(('.java', '.kt'))]

good = set(allfiles); failed = {}; kept_errors = {}
def kept(f, e):
    if any(fnmatch.fnmatch(f, p) for p in keep):
        kept_errors.setdefault(f, e); return True
    return False
tmp = tempfile.mkdtemp()
ERR_J = re.compile(r'^(\S+\.java):(\d+): error: (.*)$', re.M)
ERR_K = re.compile(r'^(?:e: (?:file://)?)?(\S+\.kt):(\d+):\d+:? (?:error: )?(.*)$', re.M)

def rel(p):
    p = os.path.abspath(p)
    base = os.path.abspath(JAVA) + '/'
    return p[len(base):] if p.startswith(base) else None

def run_kotlin():
    kts = [f for f in good if f.endswith('.kt')] + [s for s in stubs if s.endswith('.kt')]
    if not kts: return set()
    out = os.path.join(tmp, 'kout'); shutil.rmtree(out, ignore_errors=True)
    srcs = [os.path.join(JAVA, f) for f in good] + extra + stubs
    argf = os.path.join(tmp, 'kargs'); open(argf, 'w').write('\n'.join(srcs))
    r = subprocess.run(['java', '-Xmx3g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '-no-stdlib', '-no-reflect',] + (['-Xnullability-annotations=@android.annotation:warn'] if 'Xnullability-annotations' in open('pom.xml').read() else []) + [ '-jvm-target', '17', '-nowarn', '-d', out,
                        '-cp', cp + ':' + aar, '@' + argf], capture_output=True, text=True)
    bad = {}
    for m in ERR_K.finditer(r.stdout + r.stderr):
        f = rel(m.group(1))
        if f and f in good: bad.setdefault(f, m.group(3))
    bad = {f: e for f, e in bad.items() if not kept(f, e)}
    if r.returncode and not bad and not keep:
        print((r.stdout + r.stderr)[-3000:]); sys.exit('kotlinc failed without file errors')
    return bad

def run_java():
    out = os.path.join(tmp, 'jout'); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    srcs = [os.path.join(JAVA, f) for f in good if f.endswith('.java')] + extra + \
           [s for s in stubs if s.endswith('.java')]
    argf = os.path.join(tmp, 'jargs'); open(argf, 'w').write('\n'.join(srcs))
    r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                        '-d', out, '-cp', cp + ':' + aar + ':' + os.path.join(tmp, 'kout'), '@' + argf],
                       capture_output=True, text=True)
    bad = {}
    for m in ERR_J.finditer(r.stdout + r.stderr):
        f = rel(m.group(1))
        if f and f in good: bad.setdefault(f, m.group(3))
        elif f is None and r.returncode:
            print('error outside src/main/java:', m.group(0))
    bad = {f: e for f, e in bad.items() if not kept(f, e)}
    if r.returncode and not bad and not keep:
        print((r.stdout + r.stderr)[-3000:]); sys.exit('javac failed without file errors')
    return bad

while True:
    kb = run_kotlin()
    for f, e in kb.items(): good.discard(f); failed[f] = e
    if kb: print('kotlin dropped', len(kb), 'left', len(good), flush=True); continue
    jb = run_java()
    for f, e in jb.items(): good.discard(f); failed[f] = e
    print('java dropped', len(jb), 'left', len(good), flush=True)
    if not jb: break

for f in sorted(failed): print('FAIL', f, '::', failed[f][:150])
for f in sorted(kept_errors): print('KEPT', f, '::', kept_errors[f][:150])
print('compiling:', len(good), 'failing:', len(failed))
if write:
    with open('build-tools/excluded-sources.txt', 'w') as h:
        h.write('\n'.join(header + fixed + sorted(failed)) + '\n')
