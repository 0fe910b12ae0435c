#!/usr/bin/env python3
"""Temporary helper while the tree doesn't compile whole: compiles src/main/java + stubs/java with javac,
drops every file with an error until the rest compiles, and writes the dropped ones into pom.xml's
<excludes> (with --write; --log FILE keeps the first round's full javac output). Run after
`mvn generate-sources` (it needs target/classes and the generated R)."""
import glob, os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
tmp = tempfile.mkdtemp()
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + tmp + "/cp.txt"], check=True,
               stdout=subprocess.DEVNULL)
cp = "target/classes:" + open(tmp + "/cp.txt").read().strip()
roots = ["src/main/java", "stubs/java", "target/generated-sources/r"]
files = sorted(f for r in roots for f in glob.glob(r + "/**/*.java", recursive=True))
out = tmp + "/classes"
excluded = set()
while True:
    todo = [f for f in files if f not in excluded]
    os.makedirs(out, exist_ok=True)
    with open(tmp + "/files.txt", "w") as fh:
        fh.write("\n".join(todo))
    p = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-Xmaxerrs", "100000", "-d", out,
                        "-cp", cp, "@" + tmp + "/files.txt"], capture_output=True, text=True)
    if "--log" in sys.argv and not excluded:
        open(sys.argv[sys.argv.index("--log") + 1], "w").write(p.stdout + p.stderr)
    bad = set(m for m in re.findall(r"^(\S+\.java):\d+: error", p.stdout + p.stderr, re.M))
    if p.returncode == 0:
        break
    if not bad:
        sys.exit(p.stdout + p.stderr)
    if any(b.startswith("stubs/") or b.startswith("target/") for b in bad):
        print("errors outside src/main/java:", *[b for b in bad if not b.startswith("src/")], sep="\n  ")
    excluded |= {b for b in bad if b.startswith("src/main/java/")}
    if not {b for b in bad if b.startswith("src/main/java/")}:
        sys.exit(p.stdout + p.stderr)
    print(f"round: {len(bad)} files with errors, {len(excluded)} excluded")
rel = sorted(f[len("src/main/java/"):] for f in excluded)
print(f"{len(rel)} of {len([f for f in files if f.startswith('src/')])} files don't compile")
if "--write" not in sys.argv:
    sys.exit(0)
pom = open("pom.xml").read()
body = "".join(f"\n            <exclude>{f}</exclude>" for f in rel)
pom = re.sub(r"<excludes>.*?</excludes>", f"<excludes>{body}\n          </excludes>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
