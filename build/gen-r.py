"""Writes R.java for each library package with just that library's symbols (its AAR's R.txt), valued
from the app's R.txt as aapt linked it, and a full copy of the app's R for each package in
build/r-packages.txt. Usage: gen-r.py <app R.txt> <out dir> <r-packages.txt> <pkg>=<lib R.txt> ..."""
import os, re, sys

app_txt, out, aliases = sys.argv[1], sys.argv[2], sys.argv[3]
values = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, value)

app_r = open(os.path.join(out, "church/life/app/R.java"), encoding="utf-8").read()
for pkg in open(aliases).read().split():
    os.makedirs(os.path.join(out, *pkg.split(".")), exist_ok=True)
    open(os.path.join(out, *pkg.split("."), "R.java"), "w", encoding="utf-8").write(
        app_r.replace("package church.life.app;", f"package {pkg};", 1))

symbols = {}
for arg in sys.argv[4:]:
    pkg, txt = arg.split("=", 1)
    for line in open(txt):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols.setdefault(pkg, set()).add((parts[1], parts[2]))

for pkg, syms in symbols.items():
    if pkg == "church.life.app" or pkg in open(aliases).read().split():
        continue
    types = {}
    for typ, name in sorted(syms):
        if (typ, name) in values:
            kind, value = values[(typ, name)]
            types.setdefault(typ, []).append(f"        public static final {kind} {name} = {value};")
    body = "".join(f"    public static final class {t} {{\n" + "\n".join(lines) + "\n    }\n" for t, lines in types.items())
    os.makedirs(os.path.join(out, *pkg.split(".")), exist_ok=True)
    open(os.path.join(out, *pkg.split("."), "R.java"), "w", encoding="utf-8").write(
        f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
